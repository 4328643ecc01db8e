/*
 * Checks the full-screen radio player opened from the Pop category: what it plays and shows, how
 * up and down step through every station with wrap-around, the left-key station list, typed
 * station numbers, the volume toast, and release of the visualizer on leaving. Helpers open the
 * player from a clicked row, attach a surface so playback can start, send key presses and read the
 * station card with the stream address.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Radio.RadioCatergoryScreenTest;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Installs the PlatformVideoView shadow, whose createSurface is called on each player's VideoView
 * below.
 */
@Config(shadows = PlatformVideoView.class)
public class AudioPlayActivityTest extends FeedServerTest {

    private static String stream(int n) {
        // stream(2), for example, ends in /streams/radio/2.mp3 on the feed server's host.
        return "https://" + FeedServer.HOST + "/streams/radio/" + n + ".mp3";
    }

    /** The player as the Pop category opens it for a clicked row. */
    private static AudioPlayActivity play(RadioCatergoryScreen category, int row) {
        ListView rows = category.findViewById(R.id.listViewRadioStation);
        rows.performItemClick(null, row, row);
        // Takes the intent the click queued and opens the player from it.
        return start(shadowOf(category).getNextStartedActivity());
    }

    private static AudioPlayActivity start(Intent intent) {
        assertEquals(AudioPlayActivity.class.getName(), intent.getComponent().getClassName());
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        // Creates the video surface, then idles so main-thread work queued by setup runs.
        PlatformVideoView.createSurface((VideoView) player.findViewById(R.id.videoview));
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static void press(AudioPlayActivity p, int... keys) {
        // Only key-down events are sent; one idle after the whole sequence lets their handlers
        // run.
        for (int k : keys) p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Station card (number and title) and the stream the player was given. */
    private static String showing(AudioPlayActivity p) {
        // Joins station number, title and stream URI with single spaces, e.g. "2 Hit Wave"
        // followed by stream(2).
        return RadioCatergoryScreenTest.text(p.findViewById(R.id.channelNumber)) + " "
                + RadioCatergoryScreenTest.text(p.findViewById(R.id.channelname)) + " "
                + RadioCatergoryScreenTest.uri((VideoView) p.findViewById(R.id.videoview));
    }

    @Test
    public void playsTheClickedStationFullScreenAndTheListReselectsItOnReturn() throws Exception {
        ActivityController<RadioCatergoryScreen> category = RadioCatergoryScreenTest.category(RadioCatergoryScreenTest.POP, "Pop");
        AudioPlayActivity p = play(category.get(), 1);
        // The category is paused and stopped as it would be behind the player.
        category.pause().stop();
        assertEquals("2 Hit Wave " + stream(2), showing(p));
        assertEquals(View.VISIBLE, p.findViewById(R.id.channel_info_lay).getVisibility());
        VideoView video = p.findViewById(R.id.videoview);
        assertTrue(video.isPlaying());
        // Reads the visualizer view's private attached flag by reflection.
        assertTrue("the visualizer is on the player's session", ReflectionHelpers.<Boolean>getField(p.findViewById(R.id.blast), "attached"));
        assertEquals(View.GONE, p.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.pauseimage).getVisibility());

        ((ListView) category.get().findViewById(R.id.listViewRadioStation)).setSelection(5);
        p.onBackPressed();
        assertTrue(p.isFinishing());
        category.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1, the played station, not the 5 set before.
        assertEquals(1, ((ListView) category.get().findViewById(R.id.listViewRadioStation)).getSelectedItemPosition());
    }

    @Test
    public void upAndDownZapThroughAllStationsAndWrapAround() throws Exception {
        AudioPlayActivity p = play(RadioCatergoryScreenTest.open(RadioCatergoryScreenTest.POP, "Pop"), 0);
        assertEquals("1 City Pop FM " + stream(1), showing(p));
        press(p, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from the first station wraps to the last, 14.
        assertEquals("14 Night Shift " + stream(14), showing(p));
        press(p, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("1 City Pop FM " + stream(1), showing(p));
        press(p, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        // Up counts upward: 1, 2, then 3, a station outside Pop, so zapping covers every station,
        // not just the category.
        assertEquals("after Pop's two comes Talk", "3 Talk Today " + stream(3), showing(p));
    }

    @Test
    public void leftOpensTheListOfAllStationsAndAPickPlaysIt() throws Exception {
        AudioPlayActivity p = play(RadioCatergoryScreenTest.open(RadioCatergoryScreenTest.POP, "Pop"), 1);
        press(p, KeyEvent.KEYCODE_DPAD_LEFT);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        ListView rows = list.findViewById(R.id.innerlist);
        // All 14 stations, not just Pop's.
        assertEquals(14, rows.getCount());
        // Position 3 counts from 0, so the fourth station, Jazz Lounge, plays and the dialog
        // closes.
        rows.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isShowing());
        assertEquals("4 Jazz Lounge " + stream(4), showing(p));
    }

    @Test
    public void aTypedNumberRestartsThePlayerOnThatStation() throws Exception {
        AudioPlayActivity p = play(RadioCatergoryScreenTest.open(RadioCatergoryScreenTest.POP, "Pop"), 0);
        press(p, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2);
        // The two digits collect into "12" on screen before any lookup.
        assertEquals("12", RadioCatergoryScreenTest.text(p.findViewById(R.id.txtchannel_number_id)));
        // Advances the main looper's clock 1.5 s so the pending number lookup runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(p.isFinishing());
        // A known number finishes this player and starts a new one on that station.
        AudioPlayActivity next = start(shadowOf(p).getNextStartedActivity());
        assertEquals("12 Top 40 Live " + stream(12), showing(next));

        press(next, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 99 has no station: a toast shows, the player stays and the typed digits clear.
        assertEquals("Channel not found!", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isFinishing());
        assertEquals("", RadioCatergoryScreenTest.text(next.findViewById(R.id.txtchannel_number_id)));
    }

    @Test
    public void backBeforeATypedNumberIsLookedUpOpensNothingAndLeavingReleasesTheVisualizer() throws Exception {
        RadioCatergoryScreen category = RadioCatergoryScreenTest.open(RadioCatergoryScreenTest.POP, "Pop");
        ((ListView) category.findViewById(R.id.listViewRadioStation)).performItemClick(null, 0, 0);
        ActivityController<AudioPlayActivity> screen = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(category).getNextStartedActivity()).setup();
        AudioPlayActivity p = screen.get();
        PlatformVideoView.createSurface((VideoView) p.findViewById(R.id.videoview));
        press(p, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2);
        // The visualizer is attached while playing.
        assertTrue(ReflectionHelpers.<Boolean>getField(p.findViewById(R.id.blast), "attached"));
        p.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Back before the delay passes leaves the typed 12 unopened.
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        screen.pause().stop().destroy();
        // Destroying the screen clears the visualizer's attached flag.
        assertFalse(ReflectionHelpers.<Boolean>getField(p.findViewById(R.id.blast), "attached"));
    }

    @Test
    public void volumeKeysChangeTheMusicVolumeAndLightThatManyBars() throws Exception {
        AudioPlayActivity p = play(RadioCatergoryScreenTest.open(RadioCatergoryScreenTest.POP, "Pop"), 0);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starts from music volume 5 with no flags, so one press up gives 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        press(p, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume toast's view holds 15 bars; the first n are lit for volume n.
        View bars = ShadowToast.getLatestToast().getView();
        int lit = p.getResources().getColor(R.color.colorPrimaryDark);
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.ten, R.id.elleven, R.id.twelve, R.id.thirteen, R.id.fourteen, R.id.fifteen};
        for (int i = 0; i < ids.length; i++) {
            int colour = ((ColorDrawable) bars.findViewById(ids[i]).getBackground()).getColor();
            // Bar i+1 must be lit exactly when i is below 6.
            assertEquals("bar " + (i + 1), i < 6, colour == lit);
        }
        // The checks after this still read the first toast's view, so these presses must redraw
        // that same view: 6 down twice is 4, lighting bar four but not five.
        press(p, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(((ColorDrawable) bars.findViewById(R.id.five).getBackground()).getColor() == lit);
        assertTrue(((ColorDrawable) bars.findViewById(R.id.four).getBackground()).getColor() == lit);
    }
}
