// Stand-in for ExoPlayer 2.4's ExoPlaybackException: wraps the source's load error (the real
// library isn't served in this API).
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(IOException cause) {
        super(cause);
    }
}
