// Stand-in for ExoPlayer 2.4's SimpleExoPlayer: keeps play-when-ready, playback state, position
// and duration, renders nothing, and tells its listeners on the main looper (the real library
// isn't served in this API).
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call it from the main thread. prepare() goes to STATE_BUFFERING and asks the source for its
 * duration; the answer makes it STATE_READY (or STATE_IDLE plus onPlayerError). While READY and
 * playWhenReady, the position runs with SystemClock.uptimeMillis(); at a known duration the state
 * becomes STATE_ENDED.
 */
public final class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    private MediaSource source;
    /** Bumped by every prepare and stop, so answers from an older source are dropped. */
    private int generation;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    /** Position at clockStartMs; while playing the position runs on from there. */
    private long positionMs;
    private long clockStartMs = SystemClock.uptimeMillis();
    private int videoScalingMode;

    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * No media is loaded: the source's duration alone makes the player READY. ExoPlayer reaches
     * READY only once it has buffered enough media to play.
     */
    public void prepare(MediaSource mediaSource) {
        releaseSource();
        mainHandler.removeCallbacks(endCheck);
        source = mediaSource;
        durationMs = C.TIME_UNSET;
        positionMs = 0;
        clockStartMs = SystemClock.uptimeMillis();
        setState(STATE_BUFFERING);
        final int token = ++generation;
        mediaSource.prepareSource(new MediaSource.Listener() {
            @Override
            public void onSourcePrepared(final long sourceDurationMs) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == generation) {
                            onPrepared(sourceDurationMs);
                        }
                    }
                });
            }

            @Override
            public void onSourceError(final IOException error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == generation) {
                            onError(error);
                        }
                    }
                });
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleEndCheck();
    }

    /**
     * A seek keeps the current state, except that ENDED turns back to READY, and it tells
     * listeners nothing else. ExoPlayer reports a seek through onPositionDiscontinuity.
     */
    public void seekTo(long positionMs) {
        holdPosition();
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        if (state == STATE_ENDED && (durationMs == C.TIME_UNSET || target < durationMs)) {
            setState(STATE_READY);
        }
        scheduleEndCheck();
    }

    /**
     * The position comes only from SystemClock.uptimeMillis, so under Robolectric it advances only
     * when the main looper's clock does, as with idleFor. ExoPlayer takes its position from the
     * media it renders.
     */
    public long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying()) {
            position += SystemClock.uptimeMillis() - clockStartMs;
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    public long getDuration() {
        return durationMs;
    }

    public int getPlaybackState() {
        return state;
    }

    /**
     * The mode is only stored and has no effect, unlike in ExoPlayer, which hands it to its video
     * renderer.
     */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public void stop() {
        holdPosition();
        generation++;
        releaseSource();
        mainHandler.removeCallbacks(endCheck);
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void onPrepared(long sourceDurationMs) {
        holdPosition();
        durationMs = sourceDurationMs;
        setState(STATE_READY);
        scheduleEndCheck();
    }

    private void onError(IOException error) {
        holdPosition();
        generation++;
        releaseSource();
        final ExoPlaybackException exception = new ExoPlaybackException(error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(exception);
                }
            }
        });
        setState(STATE_IDLE);
    }

    private void checkEnded() {
        if (isPlaying() && durationMs != C.TIME_UNSET && getCurrentPosition() >= durationMs) {
            holdPosition();
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    private void scheduleEndCheck() {
        mainHandler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != C.TIME_UNSET) {
            mainHandler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    /** Stores the current position, so the clock restarts from it after a change. */
    private void holdPosition() {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.uptimeMillis();
    }

    private void releaseSource() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyState();
        }
    }

    private void notifyState() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
                }
            }
        });
    }
}
