// Stand-in for ExoPlayer 2.4's C: only the constants the app uses (the real library isn't served in this API).
package com.google.android.exoplayer2;

import android.media.MediaCodec;

public final class C {

    /** An unknown time or duration; negative, so it compares below any real position. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING =
            MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
