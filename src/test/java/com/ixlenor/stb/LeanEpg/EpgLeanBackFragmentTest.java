/*
 * Robolectric tests of the lean-back programme guide, opened the way the home screen opens it,
 * with no extras. guide() builds the activity through setup, takes its fragment and waits until
 * the adapter holds the Category row plus one row per channel of the first group. The tests then
 * call the fragment's click listener directly and follow each started intent into the next
 * activity, built from that same intent. Static state read here, such as
 * CategoryScreen.arrayListchannellist and VideoPlayActivity.arrayList, is filled by the code under
 * test.
 */
package com.ixlenor.stb.LeanEpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.LiveTvTest;
import com.ixlenor.stb.Activities.VideoPlayActivity;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The lean-back guide, opened as the home screen opens it (no extras). */
public class EpgLeanBackFragmentTest extends LiveTvTest {

    /**
     * Every row of the guide is cast to ListRow, so a row of any other type fails here with a
     * ClassCastException.
     */
    private static ObjectAdapter row(ObjectAdapter rows, int i) {
        return ((ListRow) rows.get(i)).getAdapter();
    }

    private static String header(ObjectAdapter rows, int i) {
        return ((ListRow) rows.get(i)).getHeaderItem().getName();
    }

    /**
     * setup() runs create, start and resume before the fragment is looked up by its layout id.
     */
    private static EpgLeanBackFragment guide() throws Exception {
        Activity a = Robolectric.buildActivity(EpgLeanBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EpgLeanBackActivity.class)).setup().get();
        EpgLeanBackFragment f = (EpgLeanBackFragment) a.getFragmentManager().findFragmentById(R.id.epg_lean_back_fragment);
        // Three rows means the Category row and the two channels the first test then checks by
        // header.
        idleUntil("the first group's channels", () -> f.getAdapter().size() == 3);
        return f;
    }

    /** The live card of a channel row: the one whose programme runs now. */
    private static Movie live(ObjectAdapter cards) {
        // The live card is found by its vodFileId of 1, not by comparing times. The AssertionError
        // gives a clear failure instead of a null further on.
        for (int i = 0; i < cards.size(); i++) if (((Movie) cards.get(i)).getVodFileId() == 1) return (Movie) cards.get(i);
        throw new AssertionError("no live card");
    }

    @Test
    public void showsACategoryRowAndOneRowOfProgrammesPerChannelAndACardPlaysIt() throws Exception {
        EpgLeanBackFragment f = guide();
        ObjectAdapter rows = f.getAdapter();
        assertEquals("Category", header(rows, 0));
        assertEquals(3, row(rows, 0).size());
        assertEquals("Metro News 24", header(rows, 1));
        assertEquals("World Report", header(rows, 2));
        // The first entry of the shared channel list is the channel shown in row 1, because row 0
        // is the Category row.
        ChannelListClass metro = CategoryScreen.arrayListchannellist.get(0);
        assertEquals(metro.getProgramm_name(), live(row(rows, 1)).getTitle());

        f.setSelectedPosition(1, false);                            // a channel row: the rows are rebuilt
        // The 600 ms let the rebuild finish, so the cards are read again from the new adapter
        // rather than from the earlier rows.
        idle(Duration.ofMillis(600));
        ObjectAdapter cards = row(f.getAdapter(), 1);
        Movie now = live(cards);
        // Null is passed for both view holders, so the listener has to work from the item and its
        // row alone.
        f.getOnItemViewClickedListener().onItemClicked(null, now, null, (ListRow) f.getAdapter().get(1));
        Intent play = shadowOf(f.getActivity()).getNextStartedActivity();
        // Other activities may be started before the player, so they are skipped. If none targets
        // VideoPlayActivity, play ends as null and the next line throws.
        while (play != null && !VideoPlayActivity.class.getName().equals(play.getComponent().getClassName()))
            play = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("epg", play.getStringExtra("mode"));
        assertEquals("101", play.getStringExtra("id"));
        assertEquals("https://feeds.stream-portal.example/streams/101/index.m3u8", play.getStringExtra("url"));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        idleUntil("the channel's programmes", () -> !VideoPlayActivity.arrayList.isEmpty());
        // The player's first programme starts at the position the guide sent, which ties the list
        // to the clicked card.
        assertEquals(play.getStringExtra("position"), VideoPlayActivity.arrayList.get(0).getStartTime());
        assertTrue(VideoPlayActivity.arrayList.get(0).isPlaying());  // the programme it was started on
        assertFalse(VideoPlayActivity.arrayList.get(1).isPlaying());
        assertEquals("Metro News 24", ((android.widget.TextView) player.findViewById(R.id.txtChannelName)).getText().toString());
    }

    @Test
    public void aCategoryTileReplacesTheChannelRowsAndOnlyPastAndCurrentProgrammesPlay() throws Exception {
        EpgLeanBackFragment f = guide();
        // Tile 1 of the Category row selects the second group.
        f.getOnItemViewClickedListener().onItemClicked(null, row(f.getAdapter(), 0).get(1), null, (ListRow) f.getAdapter().get(0));
        idleUntil("the second group's channels", () -> "Family Stage".equals(header(f.getAdapter(), 1)));
        // ENTERTAINMENT counts that group's channels, so the last channel row sits at index
        // ENTERTAINMENT.
        assertEquals(1 + ENTERTAINMENT, f.getAdapter().size());
        assertEquals("Quiz Time", header(f.getAdapter(), ENTERTAINMENT));

        ObjectAdapter cards = row(f.getAdapter(), 1);               // Family Stage keeps 24 h of recordings
        Movie now = live(cards);
        // Epoch seconds, the same unit startOf parses.
        long seconds = System.currentTimeMillis() / 1000;
        for (int i = 0; i < cards.size(); i++) {
            Movie m = (Movie) cards.get(i);
            // Past and future are positions relative to the live card, so the cards must be in
            // time order.
            boolean past = i < indexOf(cards, now), future = i > indexOf(cards, now);
            if (future) assertEquals(m.getTitle(), "", m.getUrl());
            // Example: with now at 200000 s the cutoff is 113600. A past card starting at 120000
            // must have a recording URL, and one starting at 100000 is not checked. The start
            // times come from channel 0 of allSampleData, which the test pairs with card row 1.
            if (past && seconds - 24 * 3600 < startOf(f, 0, i)) assertTrue(m.getTitle(), m.getUrl().endsWith("_rec.m3u8"));
        }
    }

    /**
     * Matches by identity and returns -1 when the card is absent.
     */
    private static int indexOf(ObjectAdapter cards, Object card) {
        for (int i = 0; i < cards.size(); i++) if (cards.get(i) == card) return i;
        return -1;
    }

    /**
     * Start times are stored as strings, and Long.parseLong throws if one is not a number.
     */
    private static long startOf(EpgLeanBackFragment f, int channel, int programme) {
        return Long.parseLong(f.allSampleData.get(channel).getAllItemInSection().get(programme).getStartTime());
    }
}
