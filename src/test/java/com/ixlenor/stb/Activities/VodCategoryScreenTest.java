/*
 * Checks VodCategoryScreen against FeedServer. Each test opens the screen with the extras the home
 * screen passes, waits with idleUntil for Volley's answers on the main looper, then drives the
 * list by selection, clicks and the search box, and reads the detail pane, the rows and the
 * labels. Paging is watched through two pieces of private state read by reflection: the page
 * requests still in the app's Volley queue, and the screen's lastPageLoaded flag. Holding
 * FeedServer's class lock keeps an answer back, so a test can see what the screen does while a
 * request is still outstanding.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Volley.AppController;
import com.ixlenor.stb.feeds.FeedServer;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The VOD list of a menu entry with its detail pane, paging for "All", search. */
public class VodCategoryScreenTest extends FeedServerTest {

    /**
     * The tests add &categoryid= to get a category's "All" listing, which arrives ten items a
     * page, or &genreid= to get one genre, which loads whole.
     */
    public static final String FEEDS = "https://" + FeedServer.HOST + "/feeds/videoclub.php?action=getvideos";

    @Before
    public void logIn() {
        // JUnit runs the base class's @Before first, so FeedServer has already been reset and
        // ANDROID_ID set to BOX when the box is registered here.
        FeedServer.register(BOX, "100200");
    }

    /** As the home screen opens it for a sub-item of Movies / TV Shows / Music Videos. */
    public static VodCategoryScreen open(String generName, String feedUrl) {
        // categoryId is put as 0 here, while leavingTheScreenEndsItsClock builds its own Intent
        // without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodCategoryScreen.class)
                .putExtra("generName", generName).putExtra("feedUrl", feedUrl).putExtra("categoryId", 0);
        // setup() takes the screen through create, start and resume, so its first feed request is
        // already queued; the answer lands only when the main looper idles.
        return Robolectric.buildActivity(VodCategoryScreen.class, intent).setup().get();
    }

    public static ListView list(VodCategoryScreen s) {
        return s.findViewById(R.id.listviewMoviesList);
    }

    /**
     * Takes any Activity, so the episode screen and the player tests read their labels with it
     * too.
     */
    public static String text(android.app.Activity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    public static void select(ListView list, int row) {
        list.setSelection(row);
        // Selection callbacks are posted, so idling is what lets the detail pane fill and a
        // last-row selection send its page request before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int visibility(VodCategoryScreen s, int id) {
        return s.findViewById(id).getVisibility();
    }

    public static String title(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
        // scrolled out of view (row 12, say) can still be read.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.category_name)).getText().toString();
    }

    /** Requests for a page (page=) still under way. */
    public static int pageRequests() {
        // Reads the app's own Volley queue and its in-flight set through reflection, since
        // RequestQueue exposes no count.
        RequestQueue queue = ReflectionHelpers.getField(AppController.getInstance(), "mRequestQueue");
        Set<Request<?>> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        // Volley adds to and removes from this set on other threads under the same monitor, so
        // counting without it could race with a delivery.
        synchronized (current) {
            // Only URLs with &page= count, so other requests in the queue, such as a logo check,
            // don't skew the number.
            return (int) current.stream().filter(r -> r.getUrl().contains("&page=")).count();
        }
    }

    /** The screen's own end-of-paging flag: once set, reaching the last row asks for no more pages. */
    private static boolean endOfPages(VodCategoryScreen s) {
        // Gives the screen's private flag, which the paging loop below polls to stop.
        return ReflectionHelpers.<Boolean>getField(s, "lastPageLoaded");
    }

    @Test
    public void allPagesThroughTheCategoryAndTheDetailPaneShowsTheRow() throws Exception {
        VodCategoryScreen s = open("All", FEEDS + "&categoryid=1");
        ListView list = list(s);
        // ten items a page: pages 1-2 hold 13, page 3 is empty and ends the paging
        idleUntil("the first page", () -> list.getAdapter() != null && list.getCount() >= 10);
        // Each round selects the last row, which should ask for the next page. With 13 items,
        // round one goes from 10 rows to 13, and round two selects row 12 and gets the empty page
        // 3, which sets the flag and ends the loop.
        while (!endOfPages(s)) {
            int before = list.getCount();
            select(list, before - 1);
            idleUntil("the next page or the end", () -> list.getCount() > before || endOfPages(s));
        }
        assertEquals(13, list.getCount());
        assertEquals("Night Runner", title(list, 0));
        assertEquals("The Long Field", title(list, 12));

        select(list, 0);
        assertEquals("Night Runner", text(s, R.id.txtMovieName));
        assertEquals("104", text(s, R.id.txtLength));
        assertEquals("2019", text(s, R.id.txtReleaseDate));
        assertEquals("Actors: Mara Quinn, Tom Adler", text(s, R.id.txtStars));
        assertEquals("Director: Lena Voss", text(s, R.id.txtDirector));
        assertEquals("Genre: Action", text(s, R.id.txtGenres));
        // For this item the parts row (linearLine1) is hidden and the length row (linearLine2)
        // shown, the reverse of the subtype-1 drama item checked in
        // detailRowsFollowLevelAndSubtype.
        assertEquals(View.GONE, visibility(s, R.id.linearLine1));
        assertEquals(View.VISIBLE, visibility(s, R.id.linearLine2));
        select(list, 1);
        // Row 1 has two directors, so the label turns plural: "Directors:" against row 0's
        // "Director:".
        assertEquals("Directors: Ana Kim, Jon Berg", text(s, R.id.txtDirector));
    }

    @Test
    public void theLastRowAsksForOnePageAtATime() throws Exception {
        VodCategoryScreen s = open("All", FEEDS + "&categoryid=1");
        ListView list = list(s);
        // Waits for exactly 10 rows, so page 2 can't have arrived before the lock is taken.
        idleUntil("the first page", () -> list.getAdapter() != null && list.getCount() == 10);
        synchronized (FeedServer.class) {                 // the page's answer is held back
            select(list, 9);
            select(list, 8);
            // The last row is reached twice while the first request is still outstanding, yet only
            // one page request may be in flight.
            select(list, 9);
            assertEquals(1, pageRequests());
        }
        // Once the lock is let go, the single held answer adds the three remaining items.
        idleUntil("the next page", () -> list.getCount() == 13);
    }

    @Test
    public void searchResultsInAllGetNoFeedPages() throws Exception {
        VodCategoryScreen s = open("All", FEEDS + "&categoryid=1");
        ListView list = list(s);
        idleUntil("the first page", () -> list.getAdapter() != null && list.getCount() == 10);
        ((AutoCompleteTextView) s.findViewById(R.id.autoCompletechannelsearch)).setText("adler");
        idleUntil("the results", () -> list.getCount() == 2);
        select(list, 1);
        // Selecting the last result row must not send a page request, so the wait ends as soon as
        // none is left under way, and the count shows that no page was appended.
        idleUntil("no page under way", () -> pageRequests() == 0);
        assertEquals(2, list.getCount());
        assertEquals("The Last Convoy", title(list, 1));
    }

    @Test
    public void aGenreLoadsWholeWithoutPages() throws Exception {
        VodCategoryScreen s = open("Action", FEEDS + "&genreid=11");
        ListView list = list(s);
        idleUntil("the genre", () -> list.getAdapter() != null && list.getCount() > 0);
        // The genre holds 11 items, one more than a page, which shows it came in one answer and
        // not through paging.
        assertEquals(11, list.getCount());                // whole: more than a page
        select(list, 10);                                 // its last row asks for no page
        // The flag is already set for a genre, so reaching row 10 appends nothing.
        assertTrue(endOfPages(s));
        assertEquals(11, list.getCount());
        // The header shows the generName extra as passed.
        assertEquals("Action", text(s, R.id.txtGenreName));
    }

    @Test
    public void detailRowsFollowLevelAndSubtype() throws Exception {
        VodCategoryScreen drama = open("Drama", FEEDS + "&genreid=12");
        ListView list = list(drama);
        idleUntil("the genre", () -> list.getAdapter() != null && list.getCount() == 2);
        // Shows the counted label with its trailing space, and a release range even when both
        // years are the same.
        select(list, 1);                                  // level 1, subtype 1: parts, length row hidden
        assertEquals("2 Parts ", text(drama, R.id.txtParts));
        assertEquals(View.VISIBLE, visibility(drama, R.id.linearLine1));
        assertEquals(View.GONE, visibility(drama, R.id.linearLine2));
        assertEquals("2020 - 2020", text(drama, R.id.txtReleaseDate));

        // A second screen on category 2 gives two level/subtype combinations for the same kind of
        // item.
        VodCategoryScreen tv = open("All", FEEDS + "&categoryid=2");
        ListView shows = list(tv);
        idleUntil("the shows", () -> shows.getAdapter() != null && shows.getCount() == 2);
        select(shows, 0);                                 // level 1, subtype 3: seasons
        assertEquals("3 Seasons ", text(tv, R.id.txtParts));
        assertEquals("2016 - 2019", text(tv, R.id.txtReleaseDate));
        select(shows, 1);                                 // level 2, subtype 3
        assertEquals("1 Season ", text(tv, R.id.txtParts));
        // With no actors the label keeps its singular prefix and is left empty after it.
        assertEquals("Actor: ", text(tv, R.id.txtStars));

        VodCategoryScreen music = open("Pop", FEEDS + "&genreid=31");
        ListView tracks = list(music);
        idleUntil("the music videos", () -> tracks.getAdapter() != null && tracks.getCount() == 1);
        // A music item shows one year instead of a range, and credits artists.
        select(tracks, 0);                                // subtype 2: tracks, artists, one year
        assertEquals("3 Tracks ", text(music, R.id.txtParts));
        assertEquals("Artist: Elin Berg", text(music, R.id.txtStars));
        assertEquals("2024", text(music, R.id.txtReleaseDate));
    }

    @Test
    public void searchReplacesTheListAndSaysWhenNothingMatches() throws Exception {
        VodCategoryScreen s = open("Action", FEEDS + "&genreid=11");
        ListView list = list(s);
        idleUntil("the genre", () -> list.getAdapter() != null && list.getCount() == 11);
        AutoCompleteTextView box = s.findViewById(R.id.autoCompletechannelsearch);
        box.setText("adler");                             // an actor's name
        idleUntil("the results", () -> list.getCount() == 2);
        assertEquals("Night Runner", title(list, 0));
        assertEquals("The Last Convoy", title(list, 1));
        assertEquals(View.GONE, visibility(s, R.id.txtNoMatchFound));

        // While the lock is held the search answer can't arrive, which shows that the old rows are
        // cleared before the results come, not swapped when they land.
        synchronized (FeedServer.class) {                 // the next search: its answer held back
            box.setText("last convoy");                   // two words
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getCount());             // the emptied list shows no rows
        }
        idleUntil("the title", () -> list.getCount() == 1);
        assertEquals("The Last Convoy", title(list, 0));

        // An unmatched search empties the list at once; the "no match" label is only set visible
        // when the answer comes.
        box.setText("zebra");                             // the rows go at once, the label with the answer
        idleUntil("no match", () -> visibility(s, R.id.txtNoMatchFound) == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void aMovieWithoutFilesClosesItsDialogAndOpensNothing() throws Exception {
        // Edits FeedServer's shared data before the screen loads it; the base class resets this
        // data before each test, so the change stays within this test.
        JSONObject data = ReflectionHelpers.getStaticField(FeedServer.class, "data");
        data.getJSONArray("vod").getJSONObject(0).put("files", new JSONArray());    // Night Runner
        VodCategoryScreen s = open("Action", FEEDS + "&genreid=11");
        ListView list = list(s);
        idleUntil("the genre", () -> list.getAdapter() != null && list.getCount() == 11);
        // Clicking row 0 opens a dialog while the item is fetched; the wait ends when that dialog
        // is no longer showing.
        list.performItemClick(null, 0, 0);
        idleUntil("the item", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With an empty files array no player or other screen is started.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenEndsItsClock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodCategoryScreen.class)
                .putExtra("generName", "Action").putExtra("feedUrl", FEEDS + "&genreid=11");
        ActivityController<VodCategoryScreen> screen = Robolectric.buildActivity(VodCategoryScreen.class, intent).setup();
        // Takes the screen's private clock thread before it is torn down, so the thread can still
        // be checked after destroy.
        Thread clock = ReflectionHelpers.getField(screen.get(), "clockThread");
        screen.pause().stop().destroy();
        // Waits at most 2 seconds, then the thread must have ended instead of ticking on after the
        // screen is gone.
        clock.join(2000);
        assertFalse(clock.isAlive());
    }
}
