/*
 * Robolectric tests of the lean-back music browser, each run after the box registers with the feed
 * server. One test listens to the app's Volley queue, destroys the host before any answer arrives
 * and then fails the single queued request, so a late error must not crash. The other test walks
 * the whole flow. The feed builds the rows, a grouping tile rebuilds them, a card starts the album
 * screen, the title orb starts search in music mode, and a search result opens its album. rows()
 * flattens each row into its header and item titles, so one assertEquals compares a whole screen.
 */
package com.ixlenor.stb.LeanMusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.LeanEpg.Movie;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Search.SearchActivity;
import com.ixlenor.stb.Volley.AppController;
import com.ixlenor.stb.feeds.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The lean-back music browser in its host, as started with the pos it reads, and its search. */
public class MusicLeanBackFragmentTest extends FeedServerTest {

    /** Each row: its header, then its tiles or album titles. */
    private static List<String> rows(ObjectAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < adapter.size(); r++) {
            ListRow row = (ListRow) adapter.get(r);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < row.getAdapter().size(); i++) {
                Object item = row.getAdapter().get(i);
                // Only Movie cards are reduced to their titles. Other items, such as the Category
                // tiles, are added unchanged, so the string shows their toString.
                items.add(item instanceof Movie ? ((Movie) item).getTitle() : item);
            }
            out.add(row.getHeaderItem().getName() + " " + items);
        }
        return out;
    }

    /**
     * Both view holders are null, so the listener has to work from the item and its ListRow.
     */
    private static void click(OnItemViewClickedListener listener, ObjectAdapter adapter, int row, int item) {
        ListRow r = (ListRow) adapter.get(row);
        listener.onItemClicked(null, r.getAdapter().get(item), null, r);
    }

    @Test
    public void aRequestFailingAfterTheScreenIsLeftIsHarmless() throws Exception {
        FeedServer.register(BOX, "100200");
        List<Request<?>> sent = new ArrayList<>();
        // getRequestQueue is reached by reflection. Only REQUEST_QUEUED events are recorded, so
        // each request counts once.
        ReflectionHelpers.<RequestQueue>callInstanceMethod(AppController.getInstance(), "getRequestQueue")
                .addRequestEventListener((request, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(request); });
        ActivityController<MusicLeanBackActivity> host = Robolectric.buildActivity(MusicLeanBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicLeanBackActivity.class).putExtra("pos", 0)).setup();
        // The host is fully torn down before the feed has answered.
        host.pause().stop().destroy();
        assertEquals(1, sent.size());
        // Volley's deliverError runs the request's error listener at once on the test thread. The
        // test passes if nothing throws.
        sent.get(0).deliverError(new NoConnectionError());  // the network fails once the screen is gone
    }

    @Test
    public void rowsOfAGroupingATileRegroupsACardOpensTheAlbumAndSearchFindsAlbums() throws Exception {
        FeedServer.register(BOX, "100200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicLeanBackActivity.class).putExtra("pos", 0);
        Activity host = Robolectric.buildActivity(MusicLeanBackActivity.class, intent).setup().get();
        MusicLeanBackFragment browser = (MusicLeanBackFragment) host.getFragmentManager().findFragmentById(R.id.music_lean_back_fragment);
        // More than one row means the group rows have arrived after the Category row.
        idleUntil("the rows", () -> browser.getAdapter().size() > 1);
        assertEquals("[Category [By Genre, By Artist, By Year, By Language], Pop [Harbour Lights, Paper Moons, Verano Azul, City Static, "
                + "Neon Avenue, Luna Roja, Calle Sol, Mar Abierto, Cielo de Papel, Brisa], "
                + "Jazz [Blue Quay Sessions, Late Set], Classical [Winter Preludes, Unreleased Demos]]", rows(browser.getAdapter()).toString());

        // Tile 2 of the Category row is "By Year", as the previous assertion shows.
        click(browser.getOnItemViewClickedListener(), browser.getAdapter(), 0, 2);
        idleUntil("the years", () -> rows(browser.getAdapter()).get(1).startsWith("2022"));
        assertEquals("[Category [By Genre, By Artist, By Year, By Language], 2022 [City Static, Blue Quay Sessions, "
                + "Luna Roja, Calle Sol, Mar Abierto, Cielo de Papel, Brisa, Noches de Julio], "
                + "2023 [Paper Moons, Neon Avenue, Winter Preludes], 2024 [Harbour Lights, Verano Azul, Late Set, Unreleased Demos]]",
                rows(browser.getAdapter()).toString());

        // Row 2 is the 2023 row and its item 1 is Neon Avenue, the album id 805 in the feed URL.
        click(browser.getOnItemViewClickedListener(), browser.getAdapter(), 2, 1);
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicAlbumProfile.class.getName(), album.getComponent().getClassName());
        assertEquals("https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=805", album.getStringExtra("feedUrl"));
        assertEquals("Neon Avenue", album.getStringExtra("Album Name"));

        // The title orb is the leanback view that opens search.
        browser.getView().findViewById(androidx.leanback.R.id.title_orb).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("music", search.getStringExtra("mode"));

        Activity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // The search fragment is the activity's content, found under android.R.id.content.
        SearchFragment results = (SearchFragment) searching.getFragmentManager().findFragmentById(android.R.id.content);
        // Passing true submits the query as well as setting it.
        results.setSearchQuery("ue", true);
        // The fragment itself provides the results adapter.
        ObjectAdapter found = ((SearchFragment.SearchResultProvider) results).getResultsAdapter();
        idleUntil("the results", () -> found.size() > 0);
        assertEquals("[Results for \"ue\" [Neon Avenue, Blue Quay Sessions]]", rows(found).toString());
        // Item 1 of the results row is Blue Quay Sessions, whose album id is 806.
        click((OnItemViewClickedListener) results.getRowsFragment().getOnItemViewClickedListener(), found, 0, 1);
        Intent found0 = shadowOf(searching).getNextStartedActivity();
        assertEquals("https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=806", found0.getStringExtra("feedUrl"));
        assertEquals("Blue Quay Sessions", found0.getStringExtra("Album Name"));
    }
}
