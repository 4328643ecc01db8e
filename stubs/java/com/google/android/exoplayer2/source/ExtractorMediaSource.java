// Stand-in for ExoPlayer 2.4's ExtractorMediaSource: only HLS is played by the stand-ins, so
// preparing this one reports an error (the real library isn't served in this API).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Every prepare fails with an IOException. The error is posted to eventListener when both a
 * handler and a listener are given, and it goes straight to the player's listener. ExoPlayer's
 * ExtractorMediaSource loads and extracts the media instead.
 */
public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(Listener listener) {
        final IOException error = new IOException("Only HLS is played by this stand-in: " + uri);
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        }
        listener.onSourceError(error);
    }

    @Override
    public void releaseSource() {
    }
}
