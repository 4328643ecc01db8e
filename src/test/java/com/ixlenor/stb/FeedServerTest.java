package com.ixlenor.stb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.VideoView;

import com.ixlenor.stb.feeds.FeedServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Base of the tests that reach the feed server stand-in: it runs in this JVM, fresh data each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedServerTest {

    /** The box's id, sent as mac= (Utilities.getmacaddress reads ANDROID_ID). */
    protected static final String BOX = "5a3c0e1f9b2d4c70";

    @Before
    public void startFeedServer() {
        FeedServer.start();
        FeedServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, BOX);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { Integer ms = FeedServer.mediaDuration(ReflectionHelpers.getField(ds, "dataSource")); return ms == null ? null : new ShadowMediaPlayer.MediaInfo(ms, 0); });
    }

    /** Idles the main looper, where Volley delivers its answers, until done holds (20 s at most). */
    protected static void idleUntil(String what, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Does for a VideoView what the device's VideoView does once its surface exists (Robolectric's
     * VideoView only keeps its URI and listeners): opens the platform MediaPlayer on the URI and
     * reports it prepared, or reports MEDIA_ERROR_UNKNOWN when the stream can't be opened.
     */
    protected static MediaPlayer openStream(VideoView view) {
        ShadowVideoView video = shadowOf(view);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getVideoURIString()));
            player.prepare();
        } catch (IOException | RuntimeException e) {
            video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return player;
        }
        video.getOnPreparedListener().onPrepared(player);
        return player;
    }
}
