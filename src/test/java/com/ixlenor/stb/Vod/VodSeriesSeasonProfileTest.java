/*
 * Walks a series from its seasons screen to its episode list to the player. Each screen is built
 * from the intent the previous one started. seasons opens row 0 of a Comedy genre through
 * VodVideoPlayActivityTest's helpers and expects that row to be a series. click performs a list
 * item click with no view and returns the next started intent, or null when nothing started. The
 * item's details arrive after the seasons are shown, so tests wait on the maturity rating before
 * reading them. A season with no episodes only shows a toast.
 */
package com.ixlenor.stb.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlenor.stb.Activities.VodEpisodeCategoryScreen;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A series opens its seasons, a season its episodes, an episode plays. */
public class VodSeriesSeasonProfileTest extends FeedServerTest {

    @Before
    public void logIn() {
        // Every test starts with the box logged in on the feed server.
        FeedServer.register(BOX, "100200");
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent click(android.app.Activity a, ListView list, int row) {
        // The row index doubles as the item id, and no view is passed.
        list.performItemClick(null, row, row);
        return shadowOf(a).getNextStartedActivity();
    }

    private static VodSeriesSeasonProfile seasons() throws Exception {
        Intent started = VodVideoPlayActivityTest.openRow(VodVideoPlayActivityTest.genre("Comedy", 21, 1), 0);
        assertEquals(VodSeriesSeasonProfile.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VodSeriesSeasonProfile.class, started).setup().get();
    }

    @Test
    public void aSeriesShowsItsSeasonsThenEpisodesThenPlays() throws Exception {
        VodSeriesSeasonProfile s = seasons();
        // The rating is filled only when the item's details arrive, so "12" marks that they are
        // loaded.
        idleUntil("the item's details", () -> "12".equals(text(s, R.id.txtMaturityRating)));
        ListView list = s.findViewById(R.id.listview);
        assertEquals(3, list.getCount());
        assertEquals("Flat Share", text(s, R.id.categorylisttitle));
        // Selecting a row refreshes the side panel: one episode reads "1 Episode", three read "3
        // Episodes".
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Season 2", text(s, R.id.categorylistname));
        assertEquals("1 Episode", text(s, R.id.txtLength));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 Episodes", text(s, R.id.txtLength));
        assertEquals("Moving in.", text(s, R.id.txtDescription).trim());

        // The intent carries the selected season's name for the episode screen.
        Intent episodes = click(s, list, 0);
        assertEquals(VodEpisodeCategoryScreen.class.getName(), episodes.getComponent().getClassName());
        assertEquals("Season 1", episodes.getStringExtra("season_name"));
        VodEpisodeCategoryScreen e = Robolectric.buildActivity(VodEpisodeCategoryScreen.class, episodes).setup().get();
        // The idle lets the episode list fill before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = e.findViewById(R.id.listviewMoviesList);
        assertEquals(3, rows.getCount());
        rows.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Rota", text(e, R.id.txtEpisodeName));
        assertEquals("23", text(e, R.id.txtLength));
        assertEquals("Flat Share", text(e, R.id.txtSeasonName));
        assertEquals("Season 1", text(e, R.id.txtTvShowName));

        Intent play = click(e, rows, 2);
        assertEquals(VodVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, play).setup().get();
        // With no PlatformVideoView shadow here, Robolectric's default VideoView shadow records
        // the URI it was given.
        assertEquals("https://" + FeedServer.HOST + "/vod/2101131.m3u8", shadowOf((VideoView) p.findViewById(R.id.videoview)).getVideoURIString());
        assertEquals("Flat Share", text(p, R.id.channelname));
    }

    @Test
    public void aSeasonOpensBeforeTheItemsDetailsArriveAndAnEmptyOneSaysSo() throws Exception {
        VodSeriesSeasonProfile s = seasons();
        ListView list = s.findViewById(R.id.listview);
        Intent episodes = click(s, list, 1);             // the seasons shown, not the reloaded ones
        assertEquals("Season 2", episodes.getStringExtra("season_name"));

        // Row 2, "Specials", has no episodes, so nothing starts and click returns null.
        assertEquals(null, click(s, list, 2));            // Specials: no episodes
        assertEquals("No Episode Available ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheSeasonsEndsTheirClock() throws Exception {
        Intent started = VodVideoPlayActivityTest.openRow(VodVideoPlayActivityTest.genre("Comedy", 21, 1), 0);
        ActivityController<VodSeriesSeasonProfile> screen = Robolectric.buildActivity(VodSeriesSeasonProfile.class, started).setup();
        idleUntil("the item's details", () -> "12".equals(text(screen.get(), R.id.txtMaturityRating)));
        // The clock thread is read from a private field by reflection, so renaming it breaks this
        // test.
        Thread clock = ReflectionHelpers.getField(screen.get(), "clockThread");
        screen.pause().stop().destroy();
        clock.join(2000);
        assertFalse(clock.isAlive());
    }
}
