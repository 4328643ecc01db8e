/*
 * Checks MusicPlayActivity under Robolectric on the tracks that MusicAlbumProfileTest.openAlbum
 * loads. The tests check that a track plays full screen, that each completion moves to the next
 * track and wraps around, that the info panel and list pop-up answer keys, and that leaving the
 * screen sets MusicPlayActivity.current_channel_name and detaches the visualizer. play must run
 * openAlbum first, because the intent's url comes from the static
 * MusicAlbumProfile.musicFileArryList that openAlbum fills. finishTrack moves the main looper's
 * clock forward so completion handling runs without real waiting.
 */
package com.ixlenor.stb.Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The full-screen player, started by the host with the url and pos it reads, on an album's tracks. */
@Config(shadows = PlatformVideoView.class)
public class MusicPlayActivityTest extends FeedServerTest {

    /**
     * Builds the player for index pos of the loaded album, giving it the same "url" and "pos"
     * extras the host sends, and returns the controller so a test can drive the lifecycle to
     * destroy.
     */
    private static ActivityController<MusicPlayActivity> play(int pos) throws Exception {
        MusicAlbumProfileTest.openAlbum(801, "Harbour Lights");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra("url", MusicAlbumProfile.musicFileArryList.get(pos).getUrl()).putExtra("pos", pos);
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        // The platform VideoView opens its stream only once it has a surface, so playback begins
        // here. The idle that follows runs what the player posts to the main looper.
        PlatformVideoView.createSurface((VideoView) player.get().findViewById(R.id.videoview));
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * Joins the title and length fields with a space, giving text such as "Low Tide 2:58".
     */
    private static String track(MusicPlayActivity screen) {
        return ((TextView) screen.findViewById(R.id.channelname)).getText() + " "
                + ((TextView) screen.findViewById(R.id.programm_disc)).getText();
    }

    private static void finishTrack(MusicPlayActivity screen) {
        // Idles for the current track's duration, for example 178_000 ms for "Low Tide", so its
        // end is reached. The second idle runs whatever the completion posted, such as starting
        // the next track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(((VideoView) screen.findViewById(R.id.videoview)).getDuration()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheTrackFullScreenThenTheNextAndWrapsAround() throws Exception {
        // Starts at index 1. Two completions move on to "Signal Fires" and then to the track shown
        // as "Harbour Lights", which checks the wrap-around.
        MusicPlayActivity screen = play(1).get();
        VideoView video = screen.findViewById(R.id.videoview);
        assertEquals("Low Tide 2:58", track(screen));
        assertTrue(video.isPlaying());
        assertEquals(178_000, video.getDuration());

        finishTrack(screen);
        assertEquals("Signal Fires 4:05", track(screen));
        assertTrue("the next track plays", video.isPlaying());
        assertEquals(245_000, video.getDuration());
        finishTrack(screen);
        assertEquals("Harbour Lights 3:12", track(screen));
        assertTrue(video.isPlaying());
    }

    @Test
    public void menuShowsTheTrackPanelLeftTheListPopUpBackLeavesWithTheTitleAndReleasesTheVisualizer() throws Exception {
        ActivityController<MusicPlayActivity> player = play(0);
        MusicPlayActivity screen = player.get();
        View panel = screen.findViewById(R.id.channel_info_lay);
        // Five seconds passes the panel's hide delay, so the panel is already gone before MENU is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("hidden 4 s after the start", View.GONE, panel.getVisibility());
        // Calls onKeyDown directly instead of dispatching the event, so only the activity's own
        // handler sees the key.
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, panel.getVisibility());

        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("the list pop-up shows", popup != null && popup.isShowing());
        // Dismissing the pop-up lets the following back press reach the activity rather than the
        // dialog.
        popup.dismiss();

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The static field keeps the title after the activity has finished.
        assertEquals("Harbour Lights", MusicPlayActivity.current_channel_name);
        View visualizer = screen.findViewById(R.id.blast);
        // Reads the visualizer view's private "attached" flag by reflection, so renaming that
        // field breaks this test.
        assertTrue(ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
        player.pause().stop().destroy();
        assertFalse("the visualizer lets go of the session", ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
    }
}
