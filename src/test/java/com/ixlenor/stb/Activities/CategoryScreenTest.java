package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.feeds.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CategoryScreenTest extends FeedServerTest {

    /** The home screen as the app opens it: a saved registration, LoginScreen authenticates and starts it. */
    private static CategoryScreen home() throws Exception {
        FeedServer.register(BOX, "100200");
        RuntimeEnvironment.getApplication().getSharedPreferences("data_Pref", 0).edit().putBoolean("reg", true).apply();
        Robolectric.buildActivity(LoginScreen.class).setup();
        Intent opened = awaitStarted();
        CategoryScreen home = Robolectric.buildActivity(CategoryScreen.class, opened).setup().get();
        idleUntil("the menu", () -> gallery(home).getCount() > 2);
        return home;
    }

    private static Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Gallery gallery(CategoryScreen home) {
        return home.findViewById(R.id.gallery);
    }

    private static List<String> rows(Adapter adapter, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, null).findViewById(textId)).getText().toString());
        return out;
    }

    private static void clickRow(CategoryScreen home, int row) {
        ListView list = home.findViewById(R.id.sublist);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static List<String> sublist(CategoryScreen home) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rows(((ListView) home.findViewById(R.id.sublist)).getAdapter(), R.id.catname);
    }

    @Test
    public void menuGallerySublistClientNameAndClock() throws Exception {
        CategoryScreen home = home();
        assertEquals(Arrays.asList("My Account", "Favorites", "Live TV", "Movies", "TV Shows", "Music Videos", "Music",
                "Radio", "Guide", "Inbox"), rows(gallery(home).getAdapter(), R.id.channelname));
        assertEquals(2, gallery(home).getSelectedItemPosition());
        assertEquals(Arrays.asList("News", "Entertainment", "Sports"), sublist(home));
        gallery(home).setSelection(6);
        assertEquals(Arrays.asList("All", "Recently Added", "By Genre", "By Artist", "By Language", "By Year"), sublist(home));
        gallery(home).setSelection(0);
        assertEquals(Arrays.asList("User Details", "Package Details"), sublist(home));
        gallery(home).setSelection(8);
        assertEquals(Arrays.asList("Open program guide"), sublist(home));
        TextView name = home.findViewById(R.id.txtUserName);
        idleUntil("the client's name", () -> name.getText().length() > 0);
        assertEquals("Anna Berg", name.getText().toString());
        TextView clock = home.findViewById(R.id.time);
        idleUntil("the clock", () -> clock.getText().length() > 0);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void myAccountOpensClientInfoWithUserAndPackageDetails() throws Exception {
        CategoryScreen home = home();
        gallery(home).setSelection(0);
        clickRow(home, 1);
        Intent opened = awaitStarted();
        assertEquals(ClientInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("pos"));
        ClientInfoActivity info = Robolectric.buildActivity(ClientInfoActivity.class, opened).setup().get();
        ViewPager pager = info.findViewById(R.id.clientInfoPager);
        assertEquals(1, pager.getCurrentItem());
        TextView details = pager.findViewById(R.id.clientdetail);
        GridView packages = pager.findViewById(R.id.gridpackage);
        idleUntil("the client details", () -> details.getText().length() > 0 && packages.getAdapter().getCount() == 2);
        String text = details.getText().toString();
        assertTrue(text, text.contains("Name : Anna Berg") && text.contains("Email : anna@stream-portal.example")
                && text.contains("City : Northport") && text.contains("Country : United Kingdom"));
        assertEquals(Arrays.asList("Basic TV/Television", "Sports Plus/Add-ons"), rows(packages.getAdapter(), R.id.packagename));
        assertEquals(Arrays.asList("2024-02-01", "2024-06-15"), rows(packages.getAdapter(), R.id.postalcode));
        Spanned spanned = (Spanned) details.getText();   // every line in the accent colour
        ForegroundColorSpan[] colours = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(9, colours.length);
        for (ForegroundColorSpan c : colours) assertEquals(info.getResources().getColor(R.color.colorAccent), c.getForegroundColor());
    }

    @Test
    public void favouritesAreListedPlayedAndRemovedAfterConfirmation() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addfavorite(new FavoriteClass(202, "/202.png", "feed202", "https://" + FeedServer.HOST + "/streams/202/index.m3u8", "Films", "Cinema One"));
        db.addfavorite(new FavoriteClass(301, "/301.png", "feed301", "https://" + FeedServer.HOST + "/streams/301/index.m3u8", "Sport", "Arena Sports"));
        CategoryScreen home = home();
        idleUntil("all channels", () -> CategoryScreen.arrayListchannellist.size() == 18);
        gallery(home).setSelection(1);
        assertEquals(Arrays.asList("Cinema One", "Arena Sports"), sublist(home));

        clickRow(home, 1);
        Intent play = awaitStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("fav", play.getStringExtra("mode"));
        assertEquals(1, play.getIntExtra("pos", -1));
        assertEquals("301", play.getStringExtra("id"));
        assertEquals("https://" + FeedServer.HOST + "/streams/301/index.m3u8", play.getStringExtra("url"));
        assertFalse(Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().isFinishing());

        ListView list = home.findViewById(R.id.sublist);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, db.getAllContacts().size());
        confirm.findViewById(R.id.confirm_button).performClick();
        assertEquals(Arrays.asList("Arena Sports"), sublist(home));
        assertEquals(1, db.getAllContacts().size());
        assertTrue(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
    }
}
