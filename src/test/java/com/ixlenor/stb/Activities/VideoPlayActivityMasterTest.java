/*
 * Tests VideoPlayActivityMaster, the channel-list player, and provides the video, uri and plays
 * helpers that the favourites test reuses. open(row) opens group 1 (Entertainment) and starts the
 * player with that row's URL from ChannelsCatergoryScreen.arrayListcat. It then waits for the
 * static programme list and creates the video view's surface. The tests follow live play, zapping
 * with wrap-around over the full channel list, the channel pop-up, pause, the two-step Back, a
 * pending programme load racing a reopened player, and a recording that runs to its end.
 */
package com.ixlenor.stb.Activities;

import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.press;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.stream;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The players run the platform VideoView over the host's media player: live streams play on, recordings for their length. */
@Config(shadows = PlatformVideoView.class)
public class VideoPlayActivityMasterTest extends LiveTvTest {

    /** Nothing in the app starts it: the host starts it on a row of the channel list, with the extras it reads. */
    private static VideoPlayActivityMaster open(int row) throws Exception {
        openGroup(1, ENTERTAINMENT);
        // pos goes as a string holding the row index, and url is that row's channel URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivityMaster.class)
                .putExtra("pos", "" + row).putExtra("url", ChannelsCatergoryScreen.arrayListcat.get(row).getChannel_url());
        VideoPlayActivityMaster player = Robolectric.buildActivity(VideoPlayActivityMaster.class, intent).setup().get();
        idleUntil("the channel's programmes", () -> !VideoPlayActivityMaster.arrayList.isEmpty());
        // The surface is created only after the programme list has had 100 ms to lay out and
        // select its first row.
        idle(Duration.ofMillis(100));                               // their list is laid out, its first row selected
        PlatformVideoView.createSurface(video(player));             // as showing the screen does
        return player;
    }

    static VideoView video(android.app.Activity player) {
        return player.findViewById(R.id.videoview);
    }

    /** The stream the video view was last given. */
    static String uri(android.app.Activity player) {
        // mUri is read through reflection. Casting to Object selects String.valueOf(Object), which
        // turns a null field into "null" instead of throwing.
        return String.valueOf((Object) ReflectionHelpers.getField(video(player), "mUri"));
    }

    /** The video view's media player has prepared what it was given last and plays it. */
    static void plays(android.app.Activity player) {
        // Runs everything pending on the main looper first, so the video view has finished
        // preparing before isPlaying is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video(player).isPlaying());
    }

    @Test
    public void playsTheChannelWithItsProgrammesZapsPicksAndPauses() throws Exception {
        VideoPlayActivityMaster player = open(1);
        // Row 1 of the Entertainment group is channel 202.
        assertEquals(stream(202), uri(player));
        assertEquals("Cinema One", text(player, R.id.channelname));
        ListView rows = player.findViewById(R.id.vodlist);
        ChannelListClass live = VideoPlayActivityMaster.arrayList.get(0);
        assertEquals(live.getProgramm_name(), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.programname)).getText().toString());
        assertFalse(live.getProgramm_name().isEmpty());

        plays(player);
        assertEquals(View.GONE, player.findViewById(R.id.progressbar).getVisibility());
        idle(Duration.ofSeconds(4));                                // a live stream plays on
        assertTrue(video(player).isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());

        // Up moves from 202 to 301 and shows the overlay again. The programmes for 301 load only
        // after the two-second idle.
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Arena Sports", text(player, R.id.channelname));
        assertEquals(stream(301), uri(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.vod_lay).getVisibility());
        idle(Duration.ofSeconds(2));
        idleUntil("the new channel's programmes", () -> !VideoPlayActivityMaster.arrayList.isEmpty());
        assertEquals("Arena Sports", VideoPlayActivityMaster.arrayList.get(0).getChannel_name());
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(stream(202), uri(player));

        // Left opens a pop-up listing every channel. Its last entry, at ALL_CHANNELS - 1, is 214,
        // and Up from there wraps to 101, the first.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        ListView channels = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.innerlist);
        assertEquals(ALL_CHANNELS, channels.getCount());
        channels.performItemClick(null, ALL_CHANNELS - 1, 0);
        assertEquals(stream(214), uri(player));
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // past the end: the first channel
        assertEquals(stream(101), uri(player));

        plays(player);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video(player).isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.pauseimage).getVisibility());
        // After resuming, the pause image stays on screen and is gone once 2.5 s have passed.
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video(player).isPlaying());
        idle(Duration.ofMillis(2500));
        assertEquals(View.GONE, player.findViewById(R.id.pauseimage).getVisibility());

        player.onBackPressed();                                     // first Back: the overlay goes
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // current_channel_name is static and still holds the last channel's name after the
        // activity finishes, here 101's.
        assertEquals("Metro News 24", VideoPlayActivityMaster.current_channel_name);
    }

    @Test
    public void backSoonAfterAZapLeavesTheReopenedPlayersProgrammesAlone() throws Exception {
        VideoPlayActivityMaster player = open(1);
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // Arena Sports: its programmes load in 2 s
        player.onBackPressed();
        player.onBackPressed();
        // The zap's two-second programme load is still pending when the player closes and reopens
        // on row 1. Once that time has passed, the static list must still hold the reopened
        // channel's programmes, not 301's from the closed player.
        open(1);
        idle(Duration.ofSeconds(2));
        idleUntil("the programmes", () -> !VideoPlayActivityMaster.arrayList.isEmpty());
        assertEquals("Cinema One", VideoPlayActivityMaster.arrayList.get(0).getChannel_name());
    }

    @Test
    public void aRecordingFromTheOverlayStopsZappingAndItsEndPlaysThePreviousItem() throws Exception {
        VideoPlayActivityMaster player = open(0);                    // Family Stage keeps recordings
        ListView rows = player.findViewById(R.id.vodlist);
        // More than two rows guarantees that row 2 exists. Row 2 is an older recording; index 1,
        // saved as latest beforehand, is the recording the player must fall back to when row 2
        // ends.
        assertTrue(rows.getCount() > 2);
        ChannelListClass latest = VideoPlayActivityMaster.arrayList.get(1);
        rows.performItemClick(null, 2, 2);
        assertTrue(uri(player).endsWith("_rec.m3u8"));
        plays(player);
        assertEquals(VideoPlayActivityMaster.arrayList.get(2).getChannel_description(), text(player, R.id.programm_disc));
        // The description must be non-empty so that the equality above cannot pass on two blanks.
        assertFalse(text(player, R.id.programm_disc).isEmpty());
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // recorded: no zapping
        assertEquals("Family Stage", text(player, R.id.channelname));
        idle(Duration.ofMillis(video(player).getDuration()));      // the recording runs to its end
        assertEquals(latest.getChannel_url(), uri(player));
        plays(player);
    }
}
