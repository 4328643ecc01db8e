// Stand-in for ExoPlayer 2.4's TrackSelection type and its Factory type (the real library isn't
// served in this API).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
