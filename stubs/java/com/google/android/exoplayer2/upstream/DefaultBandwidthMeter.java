// Stand-in for ExoPlayer 2.4's DefaultBandwidthMeter: measures nothing (the real library isn't
// served in this API).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
