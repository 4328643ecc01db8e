/*
 * Checks VodEpisodeCategoryScreen as the Drama genre screen opens it for its two-part item, using
 * the Intent that VodVideoPlayActivityTest.openRow captures for row 1. One test walks the part
 * list, the detail rows that hide and show with each part's data, and the Intent a clicked part
 * starts, which is then run in VodVideoPlayActivity. The other tears the screen down and checks
 * that its clock thread ends.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.VodVideoPlayActivity;
import com.ixlenor.stb.Vod.VodVideoPlayActivityTest;
import com.ixlenor.stb.feeds.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Parts (subtype 1) open the episode list directly, as tracks (subtype 2) do in the same branch. */
public class VodEpisodeCategoryScreenTest extends FeedServerTest {

    @Before
    public void logIn() {
        // As in VodCategoryScreenTest, the box is registered after the base class has reset
        // FeedServer.
        FeedServer.register(BOX, "100200");
    }

    private static void select(ListView list, int row) {
        list.setSelection(row);
        // Idling runs the posted selection callback, which fills the episode details.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void partsOpenTheirListAndAPartPlaysWithItsItem() throws Exception {
        // Row 1 of the Drama genre is the level 1, subtype 1 item, so the genre screen starts the
        // episode list directly instead of a season list.
        Intent started = VodVideoPlayActivityTest.openRow(VodVideoPlayActivityTest.genre("Drama", 12, 2), 1);
        assertEquals(VodEpisodeCategoryScreen.class.getName(), started.getComponent().getClassName());
        // The season label for subtype 1 is "Parts".
        assertEquals("Parts", started.getStringExtra("seasonName"));
        VodEpisodeCategoryScreen e = Robolectric.buildActivity(VodEpisodeCategoryScreen.class, started).setup().get();
        // Lets the episode feed's answer reach the list before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = e.findViewById(R.id.listviewMoviesList);
        assertEquals(2, rows.getCount());
        // For parts the show-name label is hidden, and the season-name label carries the item's
        // own title.
        assertEquals(View.GONE, e.findViewById(R.id.txtTvShowName).getVisibility());
        assertEquals("The Long Field", VodCategoryScreenTest.text(e, R.id.txtSeasonName));

        select(rows, 1);                                  // no release date: its row hides
        assertEquals("Part Two: Harvest", VodCategoryScreenTest.text(e, R.id.txtEpisodeName));
        // The whole release-date row hides when a part has no date, not just its value.
        assertEquals(View.GONE, e.findViewById(R.id.linearReleaseDate).getVisibility());
        select(rows, 0);                                  // and shows again for the next that has one
        assertEquals("2020", VodCategoryScreenTest.text(e, R.id.txtReleaseDate));
        // Selecting a dated part must bring the row back, so a hide from an earlier selection
        // doesn't stick.
        assertEquals(View.VISIBLE, e.findViewById(R.id.linearReleaseDate).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.linearLength).getVisibility());

        // Clicks part two; the Intent it starts is then built into a real player activity.
        rows.performItemClick(null, 1, 1);
        Intent play = shadowOf(e).getNextStartedActivity();
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, play).setup().get();
        // The player's title shows the parent item's name, not the part's.
        assertEquals("The Long Field", VodCategoryScreenTest.text(p, R.id.channelname));
    }

    @Test
    public void leavingTheEpisodesEndsTheirClock() throws Exception {
        Intent started = VodVideoPlayActivityTest.openRow(VodVideoPlayActivityTest.genre("Drama", 12, 2), 1);
        // Built the same way as the first test, but kept as a controller so the lifecycle can be
        // driven to destroy.
        ActivityController<VodEpisodeCategoryScreen> screen = Robolectric.buildActivity(VodEpisodeCategoryScreen.class, started).setup();
        Thread clock = ReflectionHelpers.getField(screen.get(), "clockThread");
        screen.pause().stop().destroy();
        // Up to 2 seconds is allowed for the thread to notice the screen has gone.
        clock.join(2000);
        assertFalse(clock.isAlive());
    }
}
