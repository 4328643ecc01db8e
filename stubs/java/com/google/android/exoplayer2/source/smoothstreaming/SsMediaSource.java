// Stand-in for ExoPlayer 2.4's SsMediaSource: only HLS is played by the stand-ins, so
// preparing this one reports an error (the real library isn't served in this API).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class SsMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory manifestDataSourceFactory;
    private final DefaultSsChunkSource.Factory chunkSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    public SsMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory,
                          DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(Listener listener) {
        // Reports an error at once, on the calling thread, without loading anything; the library's
        // SsMediaSource loads the SmoothStreaming manifest from uri and plays it.
        listener.onSourceError(new IOException("Only HLS is played by this stand-in: " + uri));
    }

    @Override
    public void releaseSource() {
    }
}
