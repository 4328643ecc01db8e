package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/** M1 (the home screen's Music items) and M2 (the album list). */
public class AlbumCategoryScreenTest extends FeedServerTest {

    /** The home screen, its menu loaded, on the gallery's "Music". */
    private static CategoryScreen homeOnMusic() throws Exception {
        FeedServer.register(BOX, "100200");
        final CategoryScreen home = Robolectric.buildActivity(CategoryScreen.class).setup().get();
        idleUntil("the menu", () -> home.arrayList.size() > 4);
        for (int i = 0; i < home.arrayList.size(); i++)
            if (home.arrayList.get(i).getName().equals("Music")) ((Gallery) home.findViewById(R.id.gallery)).setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of a list's rows, as its adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void click(ListView list, String row) {
        int i = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), i >= 0);
        list.performItemClick(null, i, i);
    }

    /** The next album list the home screen starts (the home screen starts other things too). */
    private static Intent started(final CategoryScreen home) throws Exception {
        final Intent[] started = new Intent[1];
        idleUntil("the album list to start", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(AlbumCategoryScreen.class.getName()));
        return started[0];
    }

    private static AlbumCategoryScreen open(Intent intent) {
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
        assertEquals("Recently Added", recent.getStringExtra("category"));
        assertEquals("[Unreleased Demos, Verano Azul, Harbour Lights, Late Set, Winter Preludes]", rows(albums(open(recent))).toString());

        click(CategoryScreen.sublist, "By Artist");
        idleUntil("the sections", () -> CategoryScreen.sublistVODCategory.getAdapter() != null);
        assertEquals("[Nora Vale, The Quay Trio, Elias Marr, Luz Romero]", rows(CategoryScreen.sublistVODCategory).toString());
        click(CategoryScreen.sublistVODCategory, "Elias Marr");
        Intent section = started(home);
        assertEquals("Elias Marr", section.getStringExtra("category"));
        assertEquals("[Neon Avenue, Winter Preludes, Unreleased Demos]", rows(albums(open(section))).toString());
    }
}
