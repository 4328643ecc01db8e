// Stand-in for ExoPlayer 2.4's AspectRatioFrameLayout: only the resize-mode constant the app uses
// (the real library isn't served in this API).
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
