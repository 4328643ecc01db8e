/*
 * Checks VodActivity at TV size once CategoryScreen has loaded the three VOD categories into its
 * static list. open passes the "mode" and "pos" extras that decide which category's genre rails
 * appear. rail and cards read the view holder at an adapter position, which is null until that row
 * is laid out, so tests idle before reading them.
 */
package com.ixlenor.stb.Vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** VodActivity shows the category strip and one rail per genre, on the TV screen. */
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VodActivityTest extends FeedServerTest {

    /** The home screen loads the VOD categories at start; VodActivity's strip shows them. */
    @Before
    public void openHome() throws Exception {
        FeedServer.register(BOX, "100200");
        Robolectric.buildActivity(CategoryScreen.class).setup();
        // VodActivity's strip reads this static list, so it must hold all three categories before
        // any test opens the screen.
        idleUntil("the VOD categories", () -> CategoryScreen.vodCategoryArrayList.size() == 3);
    }

    private static VodActivity open(String mode, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("mode", mode).putExtra("pos", pos);
        return Robolectric.buildActivity(VodActivity.class, intent).setup().get();
    }

    private static String rail(RecyclerView rails, int i) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers
        // idle first.
        return ((TextView) rails.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemTitle)).getText().toString();
    }

    private static RecyclerView cards(RecyclerView rails, int i) {
        return rails.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recycler_view_list);
    }

    @Test
    public void vodModeShowsTheStripAndTheRailsOfTheGivenCategory() throws Exception {
        VodActivity a = open("vod", 1);                   // the strip's second category, TV Shows (id 2)
        RecyclerView strip = a.findViewById(R.id.epgCategoryGalleryId);
        RecyclerView rails = a.findViewById(R.id.my_recycler_view);
        assertEquals(3, strip.getAdapter().getItemCount());
        // The selected category has two genres, so two rails appear.
        idleUntil("the genres", () -> rails.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Comedy", rail(rails, 0));
        assertEquals("Documentary", rail(rails, 1));
        assertEquals(1, cards(rails, 0).getAdapter().getItemCount());
    }

    @Test
    public void anotherModeShowsTheFirstCategoryAndRightOnTheLastCardLoadsItsNextPage() throws Exception {
        // "home" is not "vod", so pos is not used to pick the category, and the first one,
        // "Action", shows.
        VodActivity a = open("home", 0);
        RecyclerView rails = a.findViewById(R.id.my_recycler_view);
        idleUntil("the genres", () -> rails.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Action", rail(rails, 0));
        RecyclerView action = cards(rails, 0);
        assertEquals(10, action.getAdapter().getItemCount());    // the first page, more than the screen shows
        action.getChildAt(0).requestFocus();
        // Up to nine RIGHT presses move focus from card 0 to card 9, the last of the ten-card
        // page. The loop stops early once the count changes.
        for (int i = 0; i < 9 && action.getAdapter().getItemCount() == 10; i++) pressRight(a);
        // Reaching the last card asks for the next page, which adds one card.
        idleUntil("the next page", () -> action.getAdapter().getItemCount() == 11);
    }
}
