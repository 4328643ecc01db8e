/*
 * Tests the favourites player. open() stores three channels of the main channel list as favourites
 * in the SQLite database, loads them into the static CategoryScreen.favorites, and starts the
 * player on the second one with the pos and url extras. It then creates the video view's surface
 * and waits for the static programme list VideoPlayActivityFavo.arrayList to fill. The first test
 * walks through live play, a recording, zapping with wrap-around, the favourites pop-up, pause,
 * resume, the menu key and Back; the second plays a recording to its end. The press, text, stream,
 * video, uri and plays helpers come from the sibling tests.
 */
package com.ixlenor.stb.Activities;

import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.press;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.stream;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.text;
import static com.ixlenor.stb.Activities.VideoPlayActivityMasterTest.plays;
import static com.ixlenor.stb.Activities.VideoPlayActivityMasterTest.uri;
import static com.ixlenor.stb.Activities.VideoPlayActivityMasterTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Installs PlatformVideoView as a shadow, which the createSurface call in open() relies on.
 */
@Config(shadows = PlatformVideoView.class)
public class VideoPlayActivityFavoTest extends LiveTvTest {

    /** History Plus, the second of three favourites, started with its programmes loaded. */
    private static VideoPlayActivityFavo open() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The regex matches ids 201, 208 and 301 exactly, so three favourites are stored. The
        // zapping below shows their order is 201, 208, 301, with 208 at index 1.
        for (ChannelListClass c : CategoryScreen.arrayListchannellist)
            if (c.getChannel_id().matches("201|208|301"))
                db.addfavorite(new FavoriteClass(Integer.parseInt(c.getChannel_id()), c.getImage_url(), c.getFeed_url(),
                        c.getChannel_url(), c.getChannel_description(), c.getChannel_name()));
        CategoryScreen.favorites = db.getAllContacts();             // as the home screen's favourites list loads them
        // nothing in the app starts it: the host starts it with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivityFavo.class)
                .putExtra("pos", "1").putExtra("url", CategoryScreen.favorites.get(1).getChannel_url());
        VideoPlayActivityFavo player = Robolectric.buildActivity(VideoPlayActivityFavo.class, intent).setup().get();
        PlatformVideoView.createSurface(video(player));             // as showing the screen does
        // The programmes arrive asynchronously, so this waits for them. arrayList is static and
        // outlives each activity, which is why later checks also poll it after a zap.
        idleUntil("the favourite's programmes", () -> !VideoPlayActivityFavo.arrayList.isEmpty());
        return player;
    }

    @Test
    public void playsAFavouriteWithItsProgrammesZapsThroughTheFavouritesAndPauses() throws Exception {
        VideoPlayActivityFavo player = open();
        assertEquals("History Plus", text(player, R.id.channelname));
        assertEquals(stream(208), uri(player));
        plays(player);

        ListView rows = player.findViewById(R.id.vodlist);
        // Index 0 of the programme list is live and index 1 a recording. Clicking row 1 must play
        // the recording's URL and show its name and description.
        ChannelListClass recording = VideoPlayActivityFavo.arrayList.get(1);
        assertEquals(recording.getProgramm_name(), ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.programname)).getText().toString());
        rows.performItemClick(null, 1, 1);                          // the programme text comes with the item
        assertEquals(recording.getChannel_url(), uri(player));
        assertEquals(recording.getProgramm_name(), text(player, R.id.programm_name));
        assertEquals(recording.getProgramm_description(), text(player, R.id.program_discription));
        plays(player);
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // a recording: no zapping
        assertEquals("History Plus", text(player, R.id.channelname));
        rows.performItemClick(null, 0, 0);                          // back to live

        // Zapping follows the favourites order 201, 208, 301. Up from 208 goes to 301 and Up again
        // wraps to 201; Down from index 0 wraps to the last, 301.
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Arena Sports", text(player, R.id.channelname));
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // past the last favourite: the first
        assertEquals("Family Stage", text(player, R.id.channelname));
        assertEquals(stream(201), uri(player));
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);                  // below the first: the last
        assertEquals("Arena Sports", text(player, R.id.channelname));
        // The new favourite's programmes are requested after a delay that the two-second idle
        // covers; the list is then polled until it fills and checked to belong to 301.
        idle(Duration.ofSeconds(2));
        idleUntil("that favourite's programmes", () -> !VideoPlayActivityFavo.arrayList.isEmpty());
        assertEquals("Arena Sports", VideoPlayActivityFavo.arrayList.get(0).getChannel_name());

        // Left opens a dialog listing the three favourites; clicking index 1 switches back to 208.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.favtitle), ((TextView) popup.findViewById(R.id.titletv)).getText().toString());
        ListView favourites = popup.findViewById(R.id.innerlist);
        assertEquals(3, favourites.getCount());
        favourites.performItemClick(null, 1, 1);
        assertEquals("History Plus", text(player, R.id.channelname));

        plays(player);
        // In this player NUMPAD_0 pauses and DPAD_CENTER resumes. MENU hides the overlay, and Back
        // then finishes the activity.
        press(player, KeyEvent.KEYCODE_NUMPAD_0);
        assertFalse(video(player).isPlaying());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video(player).isPlaying());
        press(player, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aRecordingsEndPlaysTheItemBeforeIt() throws Exception {
        VideoPlayActivityFavo player = open();
        ((ListView) player.findViewById(R.id.vodlist)).performItemClick(null, 1, 1);
        plays(player);
        // Advancing the clock by the video's duration lets the recording at index 1 reach its end.
        // The player then plays the item before it, index 0, which is the live stream.
        idle(Duration.ofMillis(video(player).getDuration()));
        ChannelListClass live = VideoPlayActivityFavo.arrayList.get(0);
        assertEquals(live.getChannel_url(), uri(player));
        assertEquals(live.getProgramm_name(), text(player, R.id.programm_name));
    }
}
