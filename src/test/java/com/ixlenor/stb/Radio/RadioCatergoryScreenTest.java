/*
 * Checks RadioCatergoryScreen against the feed server: paging, playback of the highlighted
 * station, search, number entry, favourites and cleanup. category follows the real start order. It
 * logs the box in, lets CategoryScreen fill the static allRadiosArrayList with all 14 stations,
 * then opens the category and gives its VideoView a surface so a stream can start. Tests read
 * shared static state (RadioCatergoryScreen.radioArrayList, CategoryScreen.allRadiosArrayList) and
 * private fields by reflection. They move the main looper by set amounts to check the screen's
 * timers.
 */
package com.ixlenor.stb.Radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlenor.stb.Activities.AudioPlayActivity;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioModels.Radio;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The PlatformVideoView shadow lets the platform VideoView actually play, so isPlaying and the
 * visualizer's session can be checked.
 */
@Config(shadows = PlatformVideoView.class)
public class RadioCatergoryScreenTest extends FeedServerTest {

    /** The stand-in's Pop category: 12 stations, 10 a page, numbers 1, 2 and 5 to 14. */
    public static final String POP = "https://" + FeedServer.HOST + "/feeds/radio.php?action=getradios&categoryid=1";

    /**
     * Logs the box in and lets the home screen load all stations (as it does at start), then opens
     * the category with the extras the home screen's Radio items give. The search field has the
     * focus at first; DOWN takes it into the list, where digits reach the screen's key handler.
     */
    public static RadioCatergoryScreen open(String feedUrl, String name) throws Exception {
        return category(feedUrl, name).get();
    }

    public static ActivityController<RadioCatergoryScreen> category(String feedUrl, String name) throws Exception {
        FeedServer.register(BOX, "100200");
        // The list is static and outlives each test. Clearing it makes the size-14 wait below see
        // only this run's stations.
        CategoryScreen.allRadiosArrayList.clear();
        Robolectric.buildActivity(CategoryScreen.class).setup();
        // 14 is every station in every category, more than Pop's 12.
        idleUntil("all stations", () -> CategoryScreen.allRadiosArrayList.size() == 14);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RadioCatergoryScreen.class)
                .putExtra("feedUrl", feedUrl).putExtra("categoryName", name).putExtra("position", "0");
        ActivityController<RadioCatergoryScreen> controller = Robolectric.buildActivity(RadioCatergoryScreen.class, in).setup();
        RadioCatergoryScreen screen = controller.get();
        PlatformVideoView.createSurface((VideoView) screen.findViewById(R.id.videoview));
        // Waits for the first page of rows before the DOWN press, so the focus has a list to move
        // into.
        idleUntil("the first page", () -> rows(screen).getCount() > 0);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the home screen's permission request
        return controller;
    }

    static ListView rows(RadioCatergoryScreen s) {
        return s.findViewById(R.id.listViewRadioStation);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The stream the VideoView was given. */
    public static String uri(VideoView v) {
        // The (Object) cast picks String.valueOf(Object). Without it, the generic getField result
        // could be inferred as char[] for the more specific overload and fail at runtime. A null
        // URI becomes "null".
        return String.valueOf((Object) ReflectionHelpers.getField(v, "mUri"));
    }

    static void press(RadioCatergoryScreen s, int... keys) {
        // Sends only ACTION_DOWN events, and idles once after all keys. Anything posted by an
        // earlier key therefore runs after the later keys have arrived.
        for (int k : keys) s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String numbers(ListView list) {
        StringBuilder b = new StringBuilder();
        // Reads station numbers from the static radioArrayList for as many rows as the ListView
        // counts, comma-joined, for example "1,2,5".
        for (int i = 0; i < list.getCount(); i++) b.append(i == 0 ? "" : ",").append(RadioCatergoryScreen.radioArrayList.get(i).getNumber());
        return b.toString();
    }

    @Test
    public void listsTheCategoryPlaysTheHighlightedStationAndOpensThePlayer() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        assertEquals("Pop", text(s.findViewById(R.id.txtGenreName)));
        assertEquals("the first page", "1,2,5,6,7,8,9,10,11,12", numbers(rows(s)));
        assertEquals(0, rows(s).getSelectedItemPosition());
        assertEquals("City Pop FM", text(s.findViewById(R.id.txtStationName)));
        assertEquals("Today's hits, all day.", text(s.findViewById(R.id.txtDescription)).trim());
        assertEquals("4", text(s.findViewById(R.id.txtMaturityRating)));
        VideoView video = s.findViewById(R.id.videoview);
        // The stream URL ends in the station's number, here station 1.
        assertEquals("https://" + FeedServer.HOST + "/streams/radio/1.mp3", uri(video));
        assertEquals(View.GONE, s.findViewById(R.id.progressbar).getVisibility());
        assertTrue(video.isPlaying());
        assertTrue("the visualizer is on the player's session", ReflectionHelpers.<Boolean>getField(s.findViewById(R.id.blast), "attached"));

        press(s, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Hit Wave", text(s.findViewById(R.id.txtStationName)));
        assertEquals("https://" + FeedServer.HOST + "/streams/radio/2.mp3", uri(video));

        // Unlike press, this sends the matching ACTION_UP as well and does not idle before the
        // started intent is read.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent player = shadowOf(s).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://" + FeedServer.HOST + "/streams/radio/2.mp3", player.getStringExtra("url"));
        // pos is the row of "Hit Wave" in the category list, row 1.
        assertEquals(1, player.getIntExtra("pos", -1));
        assertEquals("rad", player.getStringExtra("mode"));
        idleUntil("the status report", () -> FeedServer.statuses(BOX).contains("Viewing Channel-Hit Wave"));
    }

    @Test
    public void theNextPageLoadsWhenTheLastRowShowsUntilAPageComesBackEmpty() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        ListView list = rows(s);
        // Fewer than ten rows fit on screen, so reaching the last row needs scrolling, which is
        // what asks for the next page.
        assertTrue("not all rows on screen", list.getLastVisiblePosition() < 9);
        assertEquals(10, list.getCount());
        // Nine DOWN presses move the selection from row 0 to row 9, the last row of the first
        // page.
        for (int i = 0; i < 9; i++) press(s, KeyEvent.KEYCODE_DPAD_DOWN);
        // The second page adds stations 13 and 14, taking the count from 10 to 12.
        idleUntil("the second page", () -> list.getCount() == 12);
        assertEquals("1,2,5,6,7,8,9,10,11,12,13,14", numbers(list));
        // Two more presses reach row 11, the new last row, which asks for a third page.
        press(s, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // The short sleep gives the third-page request time to return before the idle delivers its
        // empty answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the third page is empty: nothing added", 12, list.getCount());
        assertEquals("Night Shift", text(s.findViewById(R.id.txtStationName)));
        assertTrue(((VideoView) s.findViewById(R.id.videoview)).isPlaying());

    }

    @Test
    public void searchShowsTheCategorysMatchesOrTheNoMatchText() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        TextView search = s.findViewById(R.id.autoCompletechannelsearch);
        search.requestFocus();
        search.setText("talk");   // a station of another category
        rows(s).requestFocus(View.FOCUS_DOWN, new Rect());   // DOWN before the answer: the focus leaves the field for the list
        // "talk" matches only a station outside this category, so the list empties and the
        // no-match text shows.
        idleUntil("no match", () -> s.findViewById(R.id.txtNoMatchFound).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(s).getCount());
        // With no row, neither MENU nor CENTER may open a dialog, so the latest dialog must be the
        // same object as before.
        Dialog before = ShadowDialog.getLatestDialog();
        press(s, KeyEvent.KEYCODE_MENU);   // no station to add or to open
        s.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Upper-case "HITS" still finds the "Hits of the…" titles.
        search.setText("HITS");
        idleUntil("the matches", () -> s.findViewById(R.id.txtNoMatchFound).getVisibility() == View.GONE);
        assertEquals("Hits of the 80s", RadioCatergoryScreen.radioArrayList.get(0).getTitle());
        assertEquals("Hits of the 90s", RadioCatergoryScreen.radioArrayList.get(1).getTitle());
        idleUntil("the search's last page", () -> ReflectionHelpers.<Boolean>getField(s, "lastPageLoaded"));
        // Once the search's last page has loaded, the list holds just the two matches, stations 6
        // and 7.
        assertEquals("the next pages hold matches only", "6,7", numbers(rows(s)));
    }

    @Test
    public void closingTheScreenStopsItsClockAndReleasesTheVisualizer() throws Exception {
        ActivityController<RadioCatergoryScreen> screen = category(POP, "Pop");
        View visualizer = screen.get().findViewById(R.id.blast);
        assertTrue(ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
        // clockThread is read directly from the screen before destroy so its end can be awaited
        // after.
        Thread clock = screen.get().clockThread;
        screen.pause().stop().destroy();
        // Waits up to two seconds for the thread to end after destroy.
        clock.join(2000);
        assertFalse("the clock has stopped", clock.isAlive());
        assertFalse("the visualizer is released", ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
    }

    @Test
    public void aTypedNumberOpensItsStationInThePlayer1500msAfterTheLastDigit() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        press(s, KeyEvent.KEYCODE_1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second digit comes 1000 ms after the first, and the field shows "13".
        press(s, KeyEvent.KEYCODE_3);
        assertEquals("13", text(s.findViewById(R.id.txtchannel_number_id)));
        // 1400 ms after the last digit nothing has started. At 1500 ms the player starts, so the
        // delay counts from the last digit, not the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull("not yet", shadowOf(s).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent player = shadowOf(s).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("number", player.getStringExtra("mode"));
        // pos indexes CategoryScreen's list of all 14 stations, not this category's rows.
        Radio station = CategoryScreen.allRadiosArrayList.get(player.getIntExtra("pos", -1));
        assertEquals(13, station.getNumber());
        assertEquals("https://" + FeedServer.HOST + "/streams/radio/13.mp3", player.getStringExtra("url"));
        assertEquals("", text(s.findViewById(R.id.txtchannel_number_id)));

        // Station 3 is not in Pop (1, 2, 5 to 14), yet it opens, because number lookup searches
        // every station.
        press(s, KeyEvent.KEYCODE_3);   // in another category
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        player = shadowOf(s).getNextStartedActivity();
        assertEquals("Talk Today", CategoryScreen.allRadiosArrayList.get(player.getIntExtra("pos", -1)).getTitle());

        // No station has number 99, so only a toast appears and the number field is cleared.
        press(s, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Channel not found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("", text(s.findViewById(R.id.txtchannel_number_id)));
    }

    @Test
    public void aLongPressOrMenuAddsTheStationToFavouritesOnce() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        // The first pass adds the station through a long press on row 0. The second uses MENU on
        // the same station and must get the "already" answer.
        for (String expected : new String[]{"City Pop FM has been added to your favorites.", "City Pop FM is already in your favorites."}) {
            if (expected.contains("already")) press(s, KeyEvent.KEYCODE_MENU);
            else rows(s).getOnItemLongClickListener().onItemLongClick(rows(s), rows(s).getChildAt(0), 0, 0);
            // Confirms the SweetAlert question. The idle lets the answer dialog replace it as the
            // latest dialog.
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog answer = ShadowDialog.getLatestDialog();
            assertEquals(expected, text(answer.findViewById(cn.pedant.SweetAlert.R.id.content_text)));
        }
    }

    @Test
    public void theOnScreenArrowsPageByTheRowsOnScreen() throws Exception {
        RadioCatergoryScreen s = open(POP, "Pop");
        // Counts the rows on screen. The right arrow moves the selection down by that many from
        // row 0, and the left arrow moves it back to 0.
        int onScreen = rows(s).getLastVisiblePosition() - rows(s).getFirstVisiblePosition() + 1;
        s.findViewById(R.id.imgRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(onScreen, rows(s).getSelectedItemPosition());
        s.findViewById(R.id.imgLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(s).getSelectedItemPosition());
    }
}
