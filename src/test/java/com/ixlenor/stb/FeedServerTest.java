package com.ixlenor.stb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.ixlenor.stb.Volley.AppController;
import com.ixlenor.stb.feeds.FeedServer;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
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
        // the host's media player plays a music track, a VOD file or a TV recording for its length in the data, a radio station or a TV channel without end; other sources fail as unknown
        ShadowMediaPlayer.setMediaInfoProvider(ds -> FeedServer.mediaDuration(ReflectionHelpers.getField(ds, "dataSource")) < 0 ? null
                : new ShadowMediaPlayer.MediaInfo(FeedServer.mediaDuration(ReflectionHelpers.getField(ds, "dataSource")), 0));
    }

    /** A request still under way when a test ends (a logo's HEAD check, say) is cancelled: Volley drops its answer,
     *  which would otherwise reach the next test's screens. */
    @After
    public void cancelRequests() {
        RequestQueue queue = ReflectionHelpers.getField(AppController.getInstance(), "mRequestQueue");
        if (queue != null) queue.cancelAll(request -> true);
    }

    /** This machine's eth0 hardware address as the screens show it, read apart from the app: "02:FC:...", or "" without one. */
    protected static String ethMacWithColons() throws SocketException {
        NetworkInterface eth0 = NetworkInterface.getByName("eth0");
        byte[] address = eth0 == null ? null : eth0.getHardwareAddress();
        StringBuilder mac = new StringBuilder();
        for (int i = 0; address != null && i < address.length; i++) mac.append(i == 0 ? "" : ":").append(String.format("%02X", address[i]));
        return mac.toString();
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

    /** RIGHT on the remote: a key the screen doesn't take moves the focus to the right, as the framework does. */
    protected static void pressRight(Activity screen) {
        if (!screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))) {
            View next = screen.getWindow().getDecorView().findFocus().focusSearch(View.FOCUS_RIGHT);
            if (next != null) next.requestFocus(View.FOCUS_RIGHT);
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
