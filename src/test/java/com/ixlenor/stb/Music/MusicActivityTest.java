package com.ixlenor.stb.Music;

import static org.junit.Assert.assertEquals;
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

/** M4: the section rows of MusicActivity, as the host starts it with the position it reads, on the TV screen. */
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MusicActivityTest extends FeedServerTest {

    private static MusicActivity open(String position) throws Exception {
        FeedServer.register(BOX, "100200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("position", position);
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        idleUntil("the sections", () -> sections(screen).getChildCount() > 0);
        return screen;
    }

    private static RecyclerView sections(MusicActivity screen) {
        return screen.findViewById(R.id.my_recycler_view);
    }

    /** The title shown on the section row at i, then the names its cards show. */
    private static String section(MusicActivity screen, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = sections(screen).getChildAt(i).findViewById(R.id.recycler_view_list);
        RecyclerView.Adapter cardsAdapter = row.getAdapter();
        List<String> cards = new ArrayList<>();
        for (int c = 0; c < cardsAdapter.getItemCount(); c++) {
            RecyclerView.ViewHolder card = cardsAdapter.createViewHolder(row, 0);
            cardsAdapter.bindViewHolder(card, c);
            cards.add(((TextView) card.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return ((TextView) sections(screen).getChildAt(i).findViewById(R.id.itemTitle)).getText() + " " + cards;
    }

    @Test
    public void sectionRowsShowTheGroupsAlbumsACardOpensTheAlbumAndTheStripRegroups() throws Exception {
        MusicActivity screen = open("0");
        assertEquals(3, sections(screen).getAdapter().getItemCount());
        assertEquals("Pop [Harbour Lights, Paper Moons, Verano Azul, City Static, Neon Avenue, Luna Roja, Calle Sol, Mar Abierto, "
                + "Cielo de Papel, Brisa]", section(screen, 0));
        assertEquals("Jazz [Blue Quay Sessions, Late Set]", section(screen, 1));

        RecyclerView jazz = sections(screen).getChildAt(1).findViewById(R.id.recycler_view_list);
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

    /** Needs videoclub.php?action=getvideos to answer music sections (FeedServer.musicSectionVideos). */
    @Test
    public void rightOnTheLastCardOfARowAppendsItsNextPage() throws Exception {
        MusicActivity screen = open("0");
        RecyclerView pop = sections(screen).getChildAt(0).findViewById(R.id.recycler_view_list);
        pop.getChildAt(0).requestFocus();
        for (int i = 0; i < 9 && pop.getAdapter().getItemCount() == 10; i++) pressRight(screen);
        idleUntil("the next page", () -> pop.getAdapter().getItemCount() == 11);
        assertTrue(section(screen, 0), section(screen, 0).endsWith(", Brisa, Noches de Julio]"));
    }
}
