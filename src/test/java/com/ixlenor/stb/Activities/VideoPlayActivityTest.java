/*
 * Tests VideoPlayActivity, the ExoPlayer-based full-screen player. Most tests open it the way the
 * app does: a click on an Entertainment row starts it, and the activity is built from that started
 * intent. Keys drive it, and the activity's player field is read through reflection. Shared state
 * lives in static lists: CategoryScreen.arrayListchannellist for zapping,
 * CategoryScreen.favorites, VideoPlayActivity.arrayList for programmes, and arrayListcat for the
 * error path's reload.
 */
package com.ixlenor.stb.Activities;

import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.playing;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.press;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.released;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.started;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.stream;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * openGroup, ENTERTAINMENT, ALL_CHANNELS, idle and idleUntil are all inherited.
 */
public class VideoPlayActivityTest extends LiveTvTest {

    /** Opens the Entertainment group and clicks the row, as the user opens a channel full screen. */
    private static VideoPlayActivity openRow(int row) throws Exception {
        ChannelsCatergoryScreen list = openGroup(1, ENTERTAINMENT);
        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(null, row, row);
        // started(list) returns the intent the channel list launched, so the player receives
        // exactly the extras the app sends.
        return open(started(list));
    }

    private static VideoPlayActivity open(Intent intent) throws Exception {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The programmes load asynchronously into the static arrayList; waiting here lets every
        // test start with them present.
        idleUntil("the channel's programmes", () -> !VideoPlayActivity.arrayList.isEmpty());
        return player;
    }

    /**
     * Linear search by id in the main list. It returns -1 when the id is absent, in which case the
     * callers' get() would throw.
     */
    private static int mainIndex(String channelId) {
        for (int i = 0; i < CategoryScreen.arrayListchannellist.size(); i++)
            if (CategoryScreen.arrayListchannellist.get(i).getChannel_id().equals(channelId)) return i;
        return -1;
    }

    private static void zap(VideoPlayActivity player, int key) {
        press(player, key);
        // A 10 ms idle lets the zap's pending main-looper work run, so the new stream and name are
        // in place before assertions.
        idle(Duration.ofMillis(10));
    }

    @Test
    public void playsTheChannelWithItsCardZapsPicksFromThePopUpAndBackHidesTheOverlayFirst() throws Exception {
        VideoPlayActivity player = openRow(1);
        assertEquals(stream(202), playing(player));
        ChannelListClass cinema = CategoryScreen.arrayListchannellist.get(mainIndex("202"));
        assertEquals("Cinema One", text(player, R.id.txtChannelName));
        // The channel number and current programme shown for 202 come from its entry in the main
        // list, which mainIndex locates.
        assertEquals("4", text(player, R.id.txtChannelNumber));
        assertEquals(cinema.getProgramm_name(), text(player, R.id.txtCurrentProgramName));
        assertEquals(View.VISIBLE, player.findViewById(R.id.vod_lay).getVisibility());

        zap(player, KeyEvent.KEYCODE_DPAD_UP);                      // next in the main list: number 5
        assertEquals("Arena Sports", text(player, R.id.txtChannelName));
        assertEquals(stream(301), playing(player));
        zap(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(stream(202), playing(player));

        // In this player DPAD_CENTER opens the channel pop-up rather than pausing. The pop-up
        // lists every channel, with 101 at index 0.
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ListView channels = popup.findViewById(R.id.innerlist);
        assertEquals(ALL_CHANNELS, channels.getCount());
        channels.performItemClick(null, 0, 0);
        assertEquals("Metro News 24", text(player, R.id.txtChannelName));
        assertEquals(stream(101), playing(player));
        idle(Duration.ofSeconds(2));                                // the programmes of the new channel
        idleUntil("the new channel's programmes", () -> !VideoPlayActivity.arrayList.isEmpty()
                && VideoPlayActivity.arrayList.get(0).getChannel_name().equals("Metro News 24"));
        ListView items = player.findViewById(R.id.vodlist);          // the reloaded list's live row plays live:
        // Clicking row 0 of the reloaded list, the live row, keeps 101's live stream playing.
        // Zapping still works afterwards: Up goes to main-list index 1 and Down comes back.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals(stream(101), playing(player));
        zap(player, KeyEvent.KEYCODE_DPAD_UP);                      // Up zaps on
        assertEquals(CategoryScreen.arrayListchannellist.get(1).getChannel_name(), text(player, R.id.txtChannelName));
        zap(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Metro News 24", text(player, R.id.txtChannelName));

        // The first Back hides the overlay and the second finishes the activity;
        // current_channel_name keeps 101's name afterwards.
        player.onBackPressed();
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals("Metro News 24", VideoPlayActivity.current_channel_name);
    }

    @Test
    public void zappingWrapsAroundAtBothEndsOfTheMainList() throws Exception {
        // Row 0 opens 201. Picking the pop-up's last entry jumps to 214, Up from the end wraps to
        // 101, and Down from the start wraps back to 214.
        VideoPlayActivity player = openRow(0);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowAlertDialog.getLatestAlertDialog().<ListView>findViewById(R.id.innerlist).performItemClick(null, ALL_CHANNELS - 1, 0);
        assertEquals("Quiz Time", text(player, R.id.txtChannelName));
        zap(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Metro News 24", text(player, R.id.txtChannelName));
        assertEquals(stream(101), playing(player));
        zap(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Quiz Time", text(player, R.id.txtChannelName));
        assertEquals(stream(214), playing(player));
        idle(Duration.ofSeconds(2));
        idleUntil("Quiz Time's programmes", () -> !VideoPlayActivity.arrayList.isEmpty());
        // Up and then Right at once: the programme list reloads for the new channel. After two
        // seconds the static list must hold 101's programmes, not 214's from before the switch.
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // a switch, then at once
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);                 // into the programmes, which reload
        idle(Duration.ofSeconds(2));
        idleUntil("the programmes", () -> !VideoPlayActivity.arrayList.isEmpty());
        assertEquals("Metro News 24", VideoPlayActivity.arrayList.get(0).getChannel_name());
    }

    @Test
    public void aZapReleasesTheOldPlayerAndLeavingReleasesTheLastOne() throws Exception {
        ChannelsCatergoryScreen list = openGroup(1, ENTERTAINMENT);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, started(list)).setup();
        // The player field is read before and after a zap. The zap must release the first instance
        // and create a new one, and pause, stop and destroy must release the last one.
        SimpleExoPlayer first = ReflectionHelpers.getField(screen.get(), "player");
        zap(screen.get(), KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(released(first));
        SimpleExoPlayer last = ReflectionHelpers.getField(screen.get(), "player");
        assertFalse(released(last));
        screen.pause().stop().destroy();
        assertTrue(released(last));
    }

    @Test
    public void favouritesModeZapsThroughTheFavouritesOneByOne() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Stores 201, 205 and 301 as favourites; 205 lands at index 1 and opens in fav mode.
        // Unlike the other player tests, pos is sent here as an int.
        for (int id : new int[]{201, 205, 301}) {
            ChannelListClass c = CategoryScreen.arrayListchannellist.get(mainIndex("" + id));
            db.addfavorite(new FavoriteClass(id, c.getImage_url(), c.getFeed_url(), c.getChannel_url(), c.getChannel_description(), c.getChannel_name()));
        }
        CategoryScreen.favorites = db.getAllContacts();             // as the home screen's favourites list loads them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("url", CategoryScreen.favorites.get(1).getChannel_url()).putExtra("pos", 1)
                .putExtra("id", CategoryScreen.favorites.get(1).getChannel_id() + "").putExtra("mode", "fav");
        VideoPlayActivity player = open(intent);
        assertEquals("Drama House", text(player, R.id.txtChannelName));
        // In fav mode Down steps back through the favourites: from 205 to 201, then wrapping to
        // 301. Up steps forward: from 301 wrapping to 201, then to 205.
        zap(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Family Stage", text(player, R.id.txtChannelName));
        assertEquals(stream(201), playing(player));
        idle(Duration.ofSeconds(2));                                // the programmes of that favourite
        idleUntil("the favourite's programmes", () -> !VideoPlayActivity.arrayList.isEmpty());
        assertEquals("Family Stage", VideoPlayActivity.arrayList.get(0).getChannel_name());
        zap(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Arena Sports", text(player, R.id.txtChannelName));
        zap(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Family Stage", text(player, R.id.txtChannelName));
        zap(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Drama House", text(player, R.id.txtChannelName));
    }

    @Test
    public void aTypedNumberRestartsThePlayerOnThatChannel() throws Exception {
        VideoPlayActivity player = openRow(0);
        // The typed digit shows at once. After 1.5 s the player finishes and starts an intent with
        // mode "number"; opened as a player, that intent plays 302.
        press(player, KeyEvent.KEYCODE_6);
        assertEquals("6", text(player, R.id.txtchannel_number_id));
        idle(Duration.ofMillis(1500));
        assertTrue(player.isFinishing());
        Intent next = started(player);
        assertEquals("number", next.getStringExtra("mode"));
        VideoPlayActivity goal = open(next);
        assertEquals("Goal TV", text(goal, R.id.txtChannelName));
        assertEquals(stream(302), playing(goal));
        // A digit typed just before leaving must start nothing: after two Backs and the 1.5 s
        // wait, no intent has been started.
        press(goal, KeyEvent.KEYCODE_1);                            // left before it is looked up:
        goal.onBackPressed();                                       // the overlay goes,
        goal.onBackPressed();                                       // the screen
        idle(Duration.ofMillis(1500));
        assertEquals(null, started(goal));
    }

    @Test
    public void recordingsPlayLiveOrRecordedSeekByTheRulesAndTheEndPlaysThePreviousItem() throws Exception {
        // Row 7 is channel 208. Index 0 of arrayList is the live item and index 1 the newest
        // recording, whose end time equals the live item's start time.
        VideoPlayActivity player = openRow(7);                      // History Plus keeps 24 h of recordings
        assertEquals("History Plus", text(player, R.id.txtChannelName));
        ListView items = player.findViewById(R.id.vodlist);
        assertTrue(items.getCount() > 2);
        ChannelListClass live = VideoPlayActivity.arrayList.get(0), latest = VideoPlayActivity.arrayList.get(1);
        assertEquals("live", live.getPlayback_type());
        assertEquals(Utilities.convertToBoxTime(live.getStartTime()), text(player, R.id.txtStartTime));
        assertEquals(latest.getEndTime(), live.getStartTime());     // newest recording first

        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals(latest.getChannel_url(), playing(player));
        assertTrue(latest.getChannel_url().endsWith("_rec.m3u8"));
        assertTrue(VideoPlayActivity.arrayList.get(1).isPlaying());
        SimpleExoPlayer exo = ReflectionHelpers.getField(player, "player");
        // Start and end are parsed as seconds, so the length in ms is their difference times 1000;
        // for example, one hour gives 3,600,000, which ExoPlayer's duration must match.
        long length = (Long.parseLong(latest.getEndTime()) - Long.parseLong(latest.getStartTime())) * 1000;
        assertEquals(length, exo.getDuration());

        press(player, KeyEvent.KEYCODE_BACK);                       // hides the overlay: the arrows seek
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());
        long start = exo.getCurrentPosition();
        // Seek steps are 10 s. Left near the start has nothing to go back to; two Rights add
        // 20,000 ms and one Left removes 10,000. The 100 ms delta allows for playback moving on
        // while keys are handled.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);                  // under 10 s: nothing to go back to
        assertEquals(start, exo.getCurrentPosition(), 100);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(start + 20_000, exo.getCurrentPosition(), 100);
        Object view = player.findViewById(R.id.videoview);          // the seek showed the controller;
        ReflectionHelpers.callInstanceMethod(view, "hideController");  // when it times out, it is kept
        assertTrue(ReflectionHelpers.<Boolean>getField(view, "controllerVisible"));
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(start + 10_000, exo.getCurrentPosition(), 100);

        // Idles to 5 s before the end; for example, with a length of 3,600,000 and a position of
        // 10,000, it idles 3,585,000 ms. A Right there would pass the end, so the position stays.
        // Five seconds later the recording ends and the live item plays again, in the READY state.
        idle(Duration.ofMillis(length - 5_000 - exo.getCurrentPosition()));   // 5 s before the end
        assertEquals(length - 5_000, exo.getCurrentPosition(), 100);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);                 // 10 s on would pass the end
        assertEquals(length - 5_000, exo.getCurrentPosition(), 100);
        press(player, KeyEvent.KEYCODE_DPAD_UP);                    // no zapping in a recording
        assertEquals("History Plus", text(player, R.id.txtChannelName));
        idle(Duration.ofSeconds(5));
        assertEquals(live.getChannel_url(), playing(player));       // the item before it: live
        assertTrue(VideoPlayActivity.arrayList.get(0).isPlaying());
        assertEquals(ExoPlayer.STATE_READY, ReflectionHelpers.<SimpleExoPlayer>getField(player, "player").getPlaybackState());
    }

    @Test
    public void theGuidesModeShowsTheSeekBarFromTheStart() throws Exception {
        ChannelListClass history = CategoryScreen.arrayListchannellist.get(mainIndex("208"));
        VideoPlayActivity player = open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("url", history.getChannel_url()).putExtra("pos", 1).putExtra("id", "208").putExtra("mode", "epg"));
        assertTrue(ReflectionHelpers.<Boolean>getField(player.findViewById(R.id.videoview), "controllerVisible"));
    }

    @Test
    public void menuShowsTheOverlayForThirtySeconds() throws Exception {
        VideoPlayActivity player = openRow(0);
        View overlay = player.findViewById(R.id.vod_lay);
        // The overlay is visible after opening, so the first MENU hides it and the second shows it
        // again. It stays for 29.9 s and is gone at 30 s, together with channel_info_lay.
        press(player, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, overlay.getVisibility());
        press(player, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(Duration.ofMillis(29_900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.channel_info_lay).getVisibility());
    }

    @Test
    public void aStreamThatCannotBeReadShowsTheErrorAndTheChannelListReloadReplaysIt() throws Exception {
        ChannelsCatergoryScreen list = openGroup(1, ENTERTAINMENT);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // The url extra is replaced with an expired stream for 201. Renaming 201 in the main list
        // makes the reload find nothing to replay; the finally block restores the static name even
        // if an assertion fails.
        Intent intent = started(list).putExtra("url", "https://feeds.stream-portal.example/streams/201/expired.m3u8");
        // a name the full list doesn't know: the reload finds nothing to replay, the error stays
        CategoryScreen.arrayListchannellist.get(mainIndex("201")).setChannel_name("Family Stage (old)");
        try {
            VideoPlayActivity failed = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
            idleUntil("the full channel list", () -> VideoPlayActivity.arrayListcat.size() == ALL_CHANNELS);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.error_item).getVisibility());
            assertEquals(ExoPlayer.STATE_IDLE, ReflectionHelpers.<SimpleExoPlayer>getField(failed, "player").getPlaybackState());
        } finally {
            CategoryScreen.arrayListchannellist.get(mainIndex("201")).setChannel_name("Family Stage");
        }
        // Clearing arrayListcat makes the wait see a fresh reload rather than the list left by the
        // first activity. With the name restored, the reload finds 201 and plays its stream
        // instead of the expired URL, hiding the error and the progress bar.
        VideoPlayActivity.arrayListcat.clear();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idleUntil("the full channel list", () -> VideoPlayActivity.arrayListcat.size() == ALL_CHANNELS);
        assertEquals(stream(201), playing(player));
        assertEquals(View.GONE, player.findViewById(R.id.error_item).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.progressbar).getVisibility());
    }
}
