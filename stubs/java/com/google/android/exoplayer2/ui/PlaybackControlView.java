// Stand-in for ExoPlayer 2.4's PlaybackControlView: only its VisibilityListener (the real library
// isn't served in this API).
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {

    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
