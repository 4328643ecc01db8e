/*
 * Robolectric tests of the lean-back VOD browser, its details screen, the season list and search,
 * all answered by the test feed server. Before each test the box registers and CategoryScreen
 * starts, so its static vodCategoryArrayList holds the three categories shown in the browser's
 * Category row. browse() opens the browser for a pos and waits for the Category row and two genre
 * rows. The tests then select cards, click views and tiles, and open each started intent in the
 * activity it targets. Two tests hold the FeedServer class lock around their steps, and their
 * comments say this holds the feed's answer back.
 */
package com.ixlenor.stb.LeanVod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.VodCategoryScreenTest;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.LeanEpg.Details.DetailViewExampleFragment;
import com.ixlenor.stb.LeanEpg.Movie;
import com.ixlenor.stb.LeanVod.Details.DetailViewExampleActivity;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Search.SearchActivity;
import com.ixlenor.stb.Vod.VodModels.Category;
import com.ixlenor.stb.Vod.VodSeriesSeasonProfile;
import com.ixlenor.stb.Vod.VodVideoPlayActivity;
import com.ixlenor.stb.feeds.FeedServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The lean-back VOD browser, its details and its search. */
public class VodLeanBackFragmentTest extends FeedServerTest {

    /** The home screen loads the VOD categories at start; the browser's Category row shows them. */
    @Before
    public void openHome() throws Exception {
        FeedServer.register(BOX, "100200");
        // Only setup runs here. The categories arrive later, which is why the next line waits for
        // them.
        Robolectric.buildActivity(CategoryScreen.class).setup();
        idleUntil("the VOD categories", () -> CategoryScreen.vodCategoryArrayList.size() == 3);
    }

    /**
     * Runs the tasks already queued on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ObjectAdapter row(ObjectAdapter rows, int i) {
        return ((ListRow) rows.get(i)).getAdapter();
    }

    private static String header(ObjectAdapter rows, int i) {
        return ((ListRow) rows.get(i)).getHeaderItem().getName();
    }

    /**
     * A depth-first search that returns the first match or null. With a null text, any view of the
     * type matches. With a text, only an ImageCardView whose title equals it matches, so a text
     * never matches any other view class.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || (v instanceof ImageCardView && text.equals(((ImageCardView) v).getTitleText())))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static VodLeanBackFragment browse(int pos) throws Exception {
        // The extra keys "pos" and "titel" are the ones the activity reads, spelled as they are.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodLeanBackActivity.class).putExtra("pos", pos).putExtra("titel", "Movies");
        Activity a = Robolectric.buildActivity(VodLeanBackActivity.class, intent).setup().get();
        VodLeanBackFragment f = (VodLeanBackFragment) a.getFragmentManager().findFragmentById(R.id.vod_lean_back_fragment);
        // Three rows are the Category row and two genre rows. The extra idle lets tasks posted
        // after the last row run before callers search the views.
        idleUntil("the genre rows", () -> f.getAdapter().size() == 3);
        idle();
        return f;
    }

    @Test
    public void theBrowserShowsCategoriesAndGenreRowsAndPagesARow() throws Exception {
        VodLeanBackFragment f = browse(1);
        ObjectAdapter rows = f.getAdapter();
        assertEquals("Category", header(rows, 0));
        assertEquals("TV Shows", ((Category) row(rows, 0).get(1)).getName());
        assertEquals("Action", header(rows, 1));
        assertEquals("Drama", header(rows, 2));
        // A genre row starts with a first page of ten cards.
        assertEquals(10, row(rows, 1).size());

        // the last card of a row loads its next page, here of one video, into that row; the others stay
        f.setSelectedPosition(1, false, new ListRowPresenter.SelectItemViewHolderTask(9));
        // Index 9 is the last of the ten cards. Selecting it appends one card, so the row reaches
        // 11.
        idleUntil("the next page", () -> row(f.getAdapter(), 1).size() == 11);
        assertEquals("Final Signal", ((Movie) row(f.getAdapter(), 1).get(10)).getTitle());
        assertEquals("Drama", header(f.getAdapter(), 2));
        assertEquals(2, row(f.getAdapter(), 2).size());
        // The page goes into the existing row and no row is added.
        assertEquals(3, f.getAdapter().size());
    }

    @Test
    public void theLastCardAsksForOnePageAtATime() throws Exception {
        VodLeanBackFragment f = browse(1);
        synchronized (FeedServer.class) {                 // the page's answer is held back
            // The last card is selected, then left for card 8, then selected again while the first
            // request is still unanswered.
            for (int card : new int[] {9, 8, 9}) {
                f.setSelectedPosition(1, false, new ListRowPresenter.SelectItemViewHolderTask(card));
                idle();
            }
            // The page requests are counted by VodCategoryScreenTest, and only one may have gone
            // out.
            assertEquals(1, VodCategoryScreenTest.pageRequests());
        }
        // Once the lock is released the single page arrives.
        idleUntil("the next page", () -> row(f.getAdapter(), 1).size() == 11);
    }

    @Test
    public void aCategoryWithoutGenresShowsTheCategoryRowOnly() throws Exception {
        // The FeedServer's static JSON is changed by reflection, so the third category's empty
        // genre list is what the feed serves in this test.
        JSONObject data = ReflectionHelpers.getStaticField(FeedServer.class, "data");
        data.getJSONArray("vodcategories").getJSONObject(2).put("genres", new JSONArray());    // Music Videos
        ReflectionHelpers.setStaticField(VodLeanBackFragment.class, "vodVideosArrayList", null);  // nothing loaded yet
        // The test pairs pos 3 with the category at index 2 whose genres were just emptied.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodLeanBackActivity.class).putExtra("pos", 3);
        Activity a = Robolectric.buildActivity(VodLeanBackActivity.class, intent).setup().get();
        // This relies on the load showing a dialog. Its closing marks the end of the genre
        // request.
        idleUntil("the genres", () -> !ShadowDialog.getLatestDialog().isShowing());
        VodLeanBackFragment f = (VodLeanBackFragment) a.getFragmentManager().findFragmentById(R.id.vod_lean_back_fragment);
        // Without genres only the Category row remains.
        assertEquals(1, f.getAdapter().size());
    }

    @Test
    public void aCategoryTileReloadsTheGenreRows() throws Exception {
        VodLeanBackFragment f = browse(1);
        // Tile 1 of the Category row is TV Shows, as the first test shows.
        f.getOnItemViewClickedListener().onItemClicked(null, row(f.getAdapter(), 0).get(1), null, (ListRow) f.getAdapter().get(0));
        idleUntil("the TV genres", () -> "Comedy".equals(header(f.getAdapter(), 1)));
        assertEquals(3, f.getAdapter().size());
        assertEquals("Documentary", header(f.getAdapter(), 2));
        // The Category row stays at index 0 while the genre rows are replaced.
        assertEquals("Category", header(f.getAdapter(), 0));
    }

    @Test
    public void aCardOpensItsDetailsWhichPlayAFile() throws Exception {
        VodLeanBackFragment f = browse(1);
        find(f.getView(), ImageCardView.class, "Night Runner").performClick();
        Intent details = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(DetailViewExampleActivity.class.getName(), details.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing id fails this assertion.
        assertEquals(1101, details.getIntExtra("vodFileId", 0));

        DetailViewExampleFragment d = details(details);
        ArrayObjectAdapter actions = (ArrayObjectAdapter) ((DetailsOverviewRow) d.getAdapter().get(0)).getActionsAdapter();
        assertEquals(2, actions.size());
        // The actions are read by index. Index 1 is the SD action, which the next line clicks
        // directly.
        assertEquals("SD", ((Action) actions.get(1)).getLabel1());
        d.onItemClicked(null, actions.get(1), null, null);
        Intent play = shadowOf(d.getActivity()).getNextStartedActivity();
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, play).setup().get();
        // The shadow exposes the URI the player set on its VideoView.
        assertEquals("https://" + FeedServer.HOST + "/vod/110102.m3u8", shadowOf((VideoView) p.findViewById(R.id.videoview)).getVideoURIString());
    }

    private static DetailViewExampleFragment details(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(DetailViewExampleActivity.class, intent).setup().get();
        DetailViewExampleFragment d = (DetailViewExampleFragment) a.getFragmentManager().findFragmentById(R.id.vod_details_fragment);
        // The adapter is checked for null because it may not be set until the details answer
        // arrives.
        idleUntil("the details", () -> d.getAdapter() != null && d.getAdapter().size() == 1);
        return d;
    }

    @Test
    public void detailsLeftBeforeTheirAnswerCloseQuietly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewExampleActivity.class).putExtra("vodFileId", 1101);
        synchronized (FeedServer.class) {                 // the answer is held back until the screen is left
            // The activity is created and destroyed while the details answer is held back.
            Robolectric.buildActivity(DetailViewExampleActivity.class, intent).setup().pause().stop().destroy();
        }
        // The answer is still handled after the screen is gone, because the static vodItem gets
        // its title.
        idleUntil("the answer", () -> "Night Runner".equals(DetailViewExampleFragment.vodItem.getTitle()));
    }

    @Test
    public void aSeriesDetailsOpenTheChosenSeason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewExampleActivity.class).putExtra("vodFileId", 2101);
        DetailViewExampleFragment d = details(intent);
        ArrayObjectAdapter actions = (ArrayObjectAdapter) ((DetailsOverviewRow) d.getAdapter().get(0)).getActionsAdapter();
        // A series has three actions, and action 1 opens the season screen.
        assertEquals(3, actions.size());
        d.onItemClicked(null, actions.get(1), null, null);
        Intent seasons = shadowOf(d.getActivity()).getNextStartedActivity();
        assertEquals(VodSeriesSeasonProfile.class.getName(), seasons.getComponent().getClassName());
        VodSeriesSeasonProfile s = Robolectric.buildActivity(VodSeriesSeasonProfile.class, seasons).setup().get();
        idle();
        ListView list = s.findViewById(R.id.listview);
        // The season list shows three entries.
        assertEquals(3, list.getCount());
        assertEquals("Season 2", ((TextView) s.findViewById(R.id.categorylistname)).getText().toString());
        // The maturity rating arrives later, after the list, so it is waited for on its own.
        idleUntil("the item's details", () -> "12".equals(((TextView) s.findViewById(R.id.txtMaturityRating)).getText().toString()));
    }

    @Test
    public void theSearchOrbOpensTheSearchWhoseResultsOpenDetails() throws Exception {
        VodLeanBackFragment f = browse(2);
        // The search affordance is the title view's search orb.
        f.getTitleViewAdapter().getSearchAffordanceView().performClick();
        Intent search = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("vod", search.getStringExtra("mode"));

        Activity a = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        SearchFragment results = (SearchFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        ((SearchFragment.SearchResultProvider) results).onQueryTextSubmit("flat");
        idleUntil("the results", () -> find(results.getView(), ImageCardView.class, "Flat Share") != null);
        // The results hold only matching titles, so a non-matching title must have no card.
        assertTrue(find(results.getView(), ImageCardView.class, "Wild Coasts") == null);
        find(results.getView(), ImageCardView.class, "Flat Share").performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        // 2101 is the series id whose details the season test opens.
        assertEquals(2101, details.getIntExtra("vodFileId", 0));
    }
}
