// Stand-in for ExoPlayer 2.4's HlsMediaSource: reads the playlist once, off the main thread, for
// its duration; plays nothing (the real library isn't served in this API).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The duration is the sum of the #EXTINF values when the playlist has #EXT-X-ENDLIST, else
 * C.TIME_UNSET. Load events go to the listener through eventHandler, when both are given.
 */
public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;
    private volatile boolean released;
    private boolean started;

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(final Listener listener) {
        if (started) {
            throw new IllegalStateException("An HlsMediaSource is prepared only once");
        }
        started = true;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load(listener);
            }
        }, "HlsMediaSource");
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Only raises a flag. A read already under way runs to its end, then reports onLoadCanceled
     * and never answers the player's listener. ExoPlayer stops its playlist loader on release.
     */
    @Override
    public void releaseSource() {
        released = true;
    }

    /**
     * Fetches only the playlist, never any segment, and its load events carry 0 and null for the
     * data type, track, selection and format fields.
     */
    private void load(Listener listener) {
        final DataSpec dataSpec = new DataSpec(uri);
        final long startMs = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadStarted(dataSpec, 0, 0, null, 0, null, C.TIME_UNSET,
                        C.TIME_UNSET, startMs);
            }
        });
        byte[] bytes = null;
        long durationMs = C.TIME_UNSET;
        IOException failure = null;
        try {
            bytes = read(dataSpec);
            durationMs = parseDurationMs(new String(bytes, "UTF-8"));
        } catch (IOException e) {
            failure = e;
        }
        final long endMs = SystemClock.elapsedRealtime();
        final long loadMs = endMs - startMs;
        final long bytesLoaded = bytes == null ? 0 : bytes.length;
        final IOException error = failure;
        if (released) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCanceled(dataSpec, 0, 0, null, 0, null, C.TIME_UNSET,
                            C.TIME_UNSET, endMs, loadMs, bytesLoaded);
                }
            });
        } else if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(dataSpec, 0, 0, null, 0, null, C.TIME_UNSET,
                            C.TIME_UNSET, endMs, loadMs, bytesLoaded, error, false);
                }
            });
            listener.onSourceError(error);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCompleted(dataSpec, 0, 0, null, 0, null, C.TIME_UNSET,
                            C.TIME_UNSET, endMs, loadMs, bytesLoaded);
                }
            });
            listener.onSourcePrepared(durationMs);
        }
    }

    private byte[] read(DataSpec dataSpec) throws IOException {
        InputStream in = dataSourceFactory.createDataSource().open(dataSpec);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Treats the URI as a media playlist. A master playlist has no #EXT-X-ENDLIST, so it yields
     * C.TIME_UNSET, whereas ExoPlayer would go on to load its variant playlists.
     */
    private static long parseDurationMs(String playlist) throws IOException {
        double seconds = 0;
        boolean ended = false;
        for (String line : playlist.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                if (comma >= 0) {
                    value = value.substring(0, comma);
                }
                try {
                    seconds += Double.parseDouble(value.trim());
                } catch (NumberFormatException e) {
                    throw new IOException("Bad playlist line: " + line);
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        return ended ? Math.round(seconds * 1000) : C.TIME_UNSET;
    }

    private void post(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }
}
