/*
 * Drives the home screen and the album list through Robolectric against the test feed server. It
 * checks what the music menu opens, what the album list shows for a selected row, which album a
 * click opens, how search filters the list and that the list's clock thread stops on close.
 * Helpers load the home screen on Music, read list rows as their adapters draw them, catch the
 * album list intent the home screen starts and open it.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen's Music items and the album list. */
public class AlbumCategoryScreenTest extends FeedServerTest {

    /** The home screen, its menu loaded, on the gallery's "Music". */
    private static CategoryScreen homeOnMusic() throws Exception {
        // Done before the screen is built, since building it starts the menu load waited on below.
        FeedServer.register(BOX, "100200");
        final CategoryScreen home = Robolectric.buildActivity(CategoryScreen.class).setup().get();
        // More than four gallery entries means the menu has arrived; Music is looked for only
        // after that.
        idleUntil("the menu", () -> home.arrayList.size() > 4);
        // Selects the gallery entry named Music; if none exists the selection stays put and later
        // row checks fail.
        for (int i = 0; i < home.arrayList.size(); i++)
            if (home.arrayList.get(i).getName().equals("Music")) ((Gallery) home.findViewById(R.id.gallery)).setSelection(i);
        // Runs the queued main-thread work so the selection's handlers fill the sub-list before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of a list's rows, as its adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // getView is called with a null convertView, so each row is built fresh rather than
        // reusing a drawn one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static String text(View v) {
        // Text views give their text; groups give their children's text joined depth first with no
        // separator, so a row with TextViews "A" and "B" reads "AB"; any other view gives an empty
        // string.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void click(ListView list, String row) {
        // Takes the first row with exactly this text; the assertion prints every row if it is
        // missing.
        int i = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), i >= 0);
        // Clicks with no view, position i and id i.
        list.performItemClick(null, i, i);
    }

    /** The next album list the home screen starts (the home screen starts other things too). */
    private static Intent started(final CategoryScreen home) throws Exception {
        final Intent[] started = new Intent[1];
        // Each getNextStartedActivity call takes one started intent off the queue, so intents for
        // other screens are dropped while waiting; the array lets the lambda hand the match back.
        idleUntil("the album list to start", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(AlbumCategoryScreen.class.getName()));
        return started[0];
    }

    private static AlbumCategoryScreen open(Intent intent) {
        // setup runs create, start and resume; the idle then lets posted main-thread work run
        // before the list is read.
        AlbumCategoryScreen screen = Robolectric.buildActivity(AlbumCategoryScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ListView albums(AlbumCategoryScreen screen) {
        return screen.findViewById(R.id.listviewAlbumList);
    }

    @Test
    public void musicItemsOpenTheAlbumListOrTheSections() throws Exception {
        CategoryScreen home = homeOnMusic();
        assertEquals("[All, Recently Added, By Genre, By Artist, By Language, By Year]", rows(CategoryScreen.sublist).toString());

        click(CategoryScreen.sublist, "Recently Added");
        Intent recent = started(home);
        // The clicked item's label reaches the album list as the category extra.
        assertEquals("Recently Added", recent.getStringExtra("category"));
        assertEquals("[Unreleased Demos, Verano Azul, Harbour Lights, Late Set, Winter Preludes]", rows(albums(open(recent))).toString());

        click(CategoryScreen.sublist, "By Artist");
        // Sections arrive after the click, so the test waits for the section list's adapter.
        idleUntil("the sections", () -> CategoryScreen.sublistVODCategory.getAdapter() != null);
        assertEquals("[Nora Vale, The Quay Trio, Elias Marr, Luz Romero]", rows(CategoryScreen.sublistVODCategory).toString());
        click(CategoryScreen.sublistVODCategory, "Elias Marr");
        Intent section = started(home);
        assertEquals("Elias Marr", section.getStringExtra("category"));
        // Only that artist's albums, in the order the screen gives them.
        assertEquals("[Neon Avenue, Winter Preludes, Unreleased Demos]", rows(albums(open(section))).toString());
    }

    /** The home screen's "All": the album list as the app opens it. */
    private static AlbumCategoryScreen all() throws Exception {
        CategoryScreen home = homeOnMusic();
        click(CategoryScreen.sublist, "All");
        return open(started(home));
    }

    @Test
    public void closingTheAlbumListEndsItsClock() throws Exception {
        CategoryScreen home = homeOnMusic();
        click(CategoryScreen.sublist, "All");
        ActivityController<AlbumCategoryScreen> list = Robolectric.buildActivity(AlbumCategoryScreen.class, started(home)).setup();
        list.pause().stop().destroy();
        // Waits up to three seconds for the thread to finish before checking it.
        list.get().clockThread.join(3000);
        assertFalse("the clock thread ends with the screen", list.get().clockThread.isAlive());
    }

    private static String shown(AlbumCategoryScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void select(ListView list, int row) {
        // The idle lets selection handling update the detail fields before they are read.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlbumListShowsTheSelectedAlbumsDetailsOpensItAndSearches() throws Exception {
        AlbumCategoryScreen screen = all();
        ListView list = albums(screen);
        assertEquals("[Harbour Lights, Paper Moons, Verano Azul, City Static, Neon Avenue, Blue Quay Sessions, Late Set, "
                + "Winter Preludes, Unreleased Demos, Luna Roja, Calle Sol, Mar Abierto, Cielo de Papel, Brisa, Noches de Julio]", rows(list).toString());
        // Row 3 counts from 0: Harbour Lights, Paper Moons, Verano Azul, then City Static.
        select(list, 3);
        assertEquals("City Static", shown(screen, R.id.txtAlbumName));
        assertEquals("Music Directors: Nora Vale,Luz Romero", shown(screen, R.id.txtMusicDirector));
        assertEquals("Genre: Pop", shown(screen, R.id.txtGenre));
        assertEquals("Languages: English,Spanish", shown(screen, R.id.txtLanguage));
        assertEquals("2022", shown(screen, R.id.txtYear));
        assertEquals("1 Track", shown(screen, R.id.txtTotalSongs));
        assertEquals("4", shown(screen, R.id.txtRating));
        // The genre heading shows the category the list was opened for, here All.
        assertEquals("All", shown(screen, R.id.txtGenreName));

        list.performItemClick(null, 3, 3);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicAlbumProfile.class.getName(), album.getComponent().getClassName());
        assertEquals("https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=804", album.getStringExtra("feedUrl"));
        assertEquals("City Static", album.getStringExtra("Album Name"));
        // The extra carries the label in HTML bold, while the on-screen text is plain.
        assertEquals("<b>Music Directors: </b>Nora Vale,Luz Romero", album.getStringExtra("musicDirector"));
        assertEquals("Genre: Pop", album.getStringExtra("genre"));
        assertEquals("All", album.getStringExtra("musicCategory"));

        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompletechannelsearch)).setText("paper moon");
        idleUntil("the search", () -> rows(albums(screen)).size() == 1);
        assertEquals("[Paper Moons]", rows(albums(screen)).toString());
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoMatchFound).getVisibility());
    }

    @Test
    public void detailRowsHideWhenEmptyAnAlbumWithoutTracksStaysClosedAndAPendingSearchKeepsTheList() throws Exception {
        AlbumCategoryScreen screen = all();
        ListView list = albums(screen);
        select(list, 0);
        // Three tracks read "3 Tracks"; one reads "1 Track", as City Static shows above.
        assertEquals("3 Tracks", shown(screen, R.id.txtTotalSongs));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLine3).getVisibility());
        select(list, 4);
        // Row 4 has no rating, so its rating line hides while the track line stays shown.
        assertEquals("no rating", View.GONE, screen.findViewById(R.id.linearLine3).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLine2).getVisibility());
        select(list, 8);
        // Row 8 has no tracks, so its track line hides and a click only shows a toast, starting
        // nothing.
        assertEquals("no tracks", View.GONE, screen.findViewById(R.id.linearLine2).getVisibility());
        list.performItemClick(null, 8, 8);
        assertEquals("Files Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompletechannelsearch)).setText("zzz");
        // Clicked before the "zzz" filter has run, so the click still lands on the full list's row
        // 1.
        list.performItemClick(null, 1, 1);
        assertEquals("the list shown is the one clicked", "https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=802",
                shadowOf(screen).getNextStartedActivity().getStringExtra("feedUrl"));
        idleUntil("no match", () -> screen.findViewById(R.id.txtNoMatchFound).getVisibility() == View.VISIBLE);
        // Once filtering ends nothing matches: the list is empty and the no-match text is shown.
        assertEquals(0, albums(screen).getAdapter().getCount());
    }
}
