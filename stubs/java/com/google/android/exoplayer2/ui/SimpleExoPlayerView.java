// Stand-in for ExoPlayer 2.4's SimpleExoPlayerView (the real library isn't served in this API).
// It is a VideoView, so the one layout that VideoPlayActivity casts to this class and two other
// screens cast to VideoView serves all three. It keeps its player, resize mode and controller
// visibility, and draws no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends VideoView {

    private SimpleExoPlayer player;
    private int resizeMode;
    private boolean controllerVisible;
    private PlaybackControlView.VisibilityListener controllerVisibilityListener;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /** Tells the listener View.VISIBLE when the controller was hidden. */
    public void showController() {
        setControllerVisible(true);
    }

    /** Tells the listener View.GONE when the controller was shown. */
    public void hideController() {
        setControllerVisible(false);
    }

    private void setControllerVisible(boolean visible) {
        if (controllerVisible == visible) {
            return;
        }
        controllerVisible = visible;
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visible ? View.VISIBLE : View.GONE);
        }
    }
}
