// Stand-in for ExoPlayer 2.4's TrackSelector type (the real library isn't served in this API).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
