// Stand-in for ExoPlayer 2.4's TrackSelectionArray: only a parameter type in the app's listeners
// (the real library isn't served in this API).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
