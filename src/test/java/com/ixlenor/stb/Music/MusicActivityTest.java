/*
 * Robolectric tests of MusicActivity on a landscape TV-sized screen, started with a "position"
 * string extra as its host sends it. open() registers the box, builds the activity and waits for
 * section rows. section() then binds every card of a nested row into a new view holder, so card
 * titles can be read even when the cards are not laid out. The tests cover the rows and a card
 * opening its album, and the grouping strip rebuilding the rows. They also cover spinners closing
 * when an answer is refused, and RIGHT on the last card loading the next page, both after
 * regrouping and after a refused page.
 */
package com.ixlenor.stb.Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The section rows of MusicActivity, as the host starts it with the position it reads, on the TV screen. */
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MusicActivityTest extends FeedServerTest {

    private static MusicActivity open(String position) throws Exception {
        FeedServer.register(BOX, "100200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("position", position);
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        // One attached section row is enough to read the first sections.
        idleUntil("the sections", () -> sections(screen).getChildCount() > 0);
        return screen;
    }

    private static RecyclerView sections(MusicActivity screen) {
        return screen.findViewById(R.id.my_recycler_view);
    }

    /** The title shown on the section row at i, then the names its cards show. */
    private static String section(MusicActivity screen, int i) {
        // Idling first lets pending adapter changes land before the cards are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = sections(screen).getChildAt(i).findViewById(R.id.recycler_view_list);
        RecyclerView.Adapter cardsAdapter = row.getAdapter();
        List<String> cards = new ArrayList<>();
        for (int c = 0; c < cardsAdapter.getItemCount(); c++) {
            // Every card is created with view type 0 and bound by position, so each must have a
            // tvTitle view.
            RecyclerView.ViewHolder card = cardsAdapter.createViewHolder(row, 0);
            cardsAdapter.bindViewHolder(card, c);
            cards.add(((TextView) card.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        // The result has the form "title [card, card, ...]", matching the strings the tests
        // compare.
        return ((TextView) sections(screen).getChildAt(i).findViewById(R.id.itemTitle)).getText() + " " + cards;
    }

    @Test
    public void sectionRowsShowTheGroupsAlbumsACardOpensTheAlbumAndTheStripRegroups() throws Exception {
        MusicActivity screen = open("0");
        // The adapter holds three sections, while section() reads only the rows attached as
        // children.
        assertEquals(3, sections(screen).getAdapter().getItemCount());
        assertEquals("Pop [Harbour Lights, Paper Moons, Verano Azul, City Static, Neon Avenue, Luna Roja, Calle Sol, Mar Abierto, "
                + "Cielo de Papel, Brisa]", section(screen, 0));
        assertEquals("Jazz [Blue Quay Sessions, Late Set]", section(screen, 1));

        RecyclerView jazz = sections(screen).getChildAt(1).findViewById(R.id.recycler_view_list);
        // Child 1 of the Jazz row is Late Set, whose album id is 807.
        jazz.getChildAt(1).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicAlbumProfile.class.getName(), album.getComponent().getClassName());
        assertEquals("https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=807", album.getStringExtra("feedUrl"));
        assertEquals("Late Set", album.getStringExtra("Album Name"));

        RecyclerView strip = screen.findViewById(R.id.music_category_recyclerview_Id);
        for (int i = 0; i < strip.getChildCount(); i++)
            if (((TextView) strip.getChildAt(i).findViewById(R.id.title)).getText().toString().equals("By Language")) strip.getChildAt(i).performClick();
        idleUntil("the languages", () -> section(screen, 0).startsWith("English"));
        assertEquals("English [Harbour Lights, Paper Moons, City Static, Neon Avenue]", section(screen, 0));
    }

    @Test
    public void aRefusedAnswerClosesTheSpinner() throws Exception {
        // No register call comes before these, unlike in open(), so every position's spinner has
        // to close after its answer.
        for (String position : new String[]{"0", "1", "2", "3"}) {
            Robolectric.buildActivity(MusicActivity.class, new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                    .putExtra("position", position)).setup();
            idleUntil("the spinner of " + position + " to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Presses RIGHT along the first row until its next page is in. */
    private static void pageFirstRow(MusicActivity screen) throws Exception {
        RecyclerView pop = sections(screen).getChildAt(0).findViewById(R.id.recycler_view_list);
        // Scrolling to the start makes child 0 the first card, so focus starts at index 0.
        pop.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pop.getChildAt(0).requestFocus();
        // Up to nine presses move focus from card 0 to card 9, the last of the ten. The loop stops
        // early if the eleventh card has already arrived.
        for (int i = 0; i < 9 && pop.getAdapter().getItemCount() == 10; i++) pressRight(screen);
        idleUntil("the next page", () -> pop.getAdapter().getItemCount() == 11);
        assertTrue(section(screen, 0), section(screen, 0).endsWith(", Brisa, Noches de Julio]"));
    }

    /** The scroll listeners of the cards row of section i (its paging listener and its snap helper's). */
    private static int scrollListeners(MusicActivity screen, int i) {
        RecyclerView row = sections(screen).getChildAt(i).findViewById(R.id.recycler_view_list);
        // mScrollListeners is RecyclerView's private list, read by reflection. Its size counts the
        // paging listener together with the snap helper's listener.
        return ReflectionHelpers.<List<?>>getField(row, "mScrollListeners").size();
    }

    private static void regroup(MusicActivity screen, String grouping, String firstRow) throws Exception {
        RecyclerView strip = screen.findViewById(R.id.music_category_recyclerview_Id);
        for (int i = 0; i < strip.getChildCount(); i++)
            if (((TextView) strip.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(grouping)) strip.getChildAt(i).performClick();
        // The strip tile's text picks the grouping, and the first row's header prefix shows that
        // the rebuild is done.
        idleUntil(grouping, () -> section(screen, 0).startsWith(firstRow));
    }

    /** Needs videoclub.php?action=getvideos to answer music sections (FeedServer.musicSectionVideos). */
    @Test
    public void rightOnTheLastCardOfARowAppendsItsNextPageAgainAfterTheRowsRegroup() throws Exception {
        MusicActivity screen = open("0");
        // The baseline count from the first bind. After two regroups each row must have the same
        // count, so rebinding must not stack listeners.
        int listeners = scrollListeners(screen, 0);
        pageFirstRow(screen);
        regroup(screen, "By Artist", "Nora Vale");
        regroup(screen, "By Genre", "Pop [");
        for (int i = 0; i < sections(screen).getChildCount(); i++) {
            // A non-null fling listener shows that the row's snap helper is still attached.
            assertNotNull("row " + i + " snaps", ((RecyclerView) sections(screen).getChildAt(i).findViewById(R.id.recycler_view_list)).getOnFlingListener());
            assertEquals("row " + i + " keeps one paging listener", listeners, scrollListeners(screen, i));
        }
        // Paging must still work on the rebuilt row.
        pageFirstRow(screen);
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() throws Exception {
        MusicActivity screen = open("0");
        RecyclerView pop = sections(screen).getChildAt(0).findViewById(R.id.recycler_view_list);
        FeedServer.reset();  // the box's log-in is forgotten, so the next page is refused
        pop.getChildAt(0).requestFocus();
        // RIGHT is pressed until the page request shows its dialog, with at most nine presses.
        for (int i = 0; i < 9 && !ShadowDialog.getLatestDialog().isShowing(); i++) pressRight(screen);
        idleUntil("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With the box registered again, the next request can succeed.
        FeedServer.register(BOX, "100200");
        // Scrolling back and forth fires the row's scroll listener without changing position, so
        // the page is asked for again.
        pop.scrollBy(-100, 0);
        pop.scrollBy(100, 0);
        idleUntil("the next page", () -> pop.getAdapter().getItemCount() == 11);
    }
}
