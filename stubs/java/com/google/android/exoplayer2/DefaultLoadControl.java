// Stand-in for ExoPlayer 2.4's DefaultLoadControl: keeps its buffer settings, nothing reads them
// (the real library isn't served in this API). It takes an Allocator, as VideoPlayActivity passes one.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.Allocator;

public final class DefaultLoadControl implements LoadControl {

    private final Allocator allocator;
    private final int minBufferMs;
    private final int maxBufferMs;
    private final long bufferForPlaybackMs;
    private final long bufferForPlaybackAfterRebufferMs;

    /** Nothing in the stand-in reads the buffer settings, so the defaults are left empty. */
    public DefaultLoadControl() {
        this(null, 0, 0, 0, 0);
    }

    public DefaultLoadControl(Allocator allocator, int minBufferMs, int maxBufferMs,
                              long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
