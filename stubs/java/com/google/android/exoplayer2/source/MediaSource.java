// Stand-in for ExoPlayer 2.4's MediaSource type (the real library isn't served in this API).
// Its two methods are the stand-in's own link from a source to SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** Starts loading; the listener is told once, from any thread. */
    void prepareSource(Listener listener);

    /** The player no longer wants answers from this source. */
    void releaseSource();

    interface Listener {

        /** durationMs is C.TIME_UNSET when unknown (a live stream). */
        void onSourcePrepared(long durationMs);

        void onSourceError(IOException error);
    }
}
