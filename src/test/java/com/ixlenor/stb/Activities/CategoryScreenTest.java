/*
 * Drives the home screen end to end under Robolectric against the feed server that FeedServerTest
 * provides. Every test starts from home(), which registers BOX, saves the registration flag, runs
 * LoginScreen and builds CategoryScreen from the intent LoginScreen starts. The tests then move
 * the gallery, click sub-list rows, send key events and press dialog buttons, and check the
 * intents started, the rows shown and the database. Waits go through idleUntil with a label and a
 * condition; the other helpers advance the main looper by set amounts. CategoryScreen's static
 * lists and Utilities.mState outlive each test, so the push test puts mState back to STATE_IDLE
 * when it ends.
 */
package com.ixlenor.stb.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlenor.stb.BroadcastReceivers.MyFirebaseMessagingService;
import com.ixlenor.stb.ChildLock.MainActivity;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.LeanEpg.EpgLeanBackActivity;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Classes.MessageClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CategoryScreenTest extends FeedServerTest {

    /** The home screen as the app opens it: a saved registration, LoginScreen authenticates and starts it
     *  (storage permissions granted before, so the update check runs at once). */
    private static CategoryScreen home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Registers the box under account "100200" on the feed server; the alarm test later
        // registers it again under "100400" to change what a reload returns.
        FeedServer.register(BOX, "100200");
        // The "reg" flag in "data_Pref" is the saved registration that the doc comment refers to;
        // it is written before LoginScreen is built, so LoginScreen sees it from its first run.
        RuntimeEnvironment.getApplication().getSharedPreferences("data_Pref", 0).edit().putBoolean("reg", true).apply();
        // setup() runs LoginScreen through create, start and resume. The home screen it starts is
        // only recorded as the next started activity, so the next two lines take that intent and
        // build the screen by hand.
        Robolectric.buildActivity(LoginScreen.class).setup();
        Intent opened = awaitStarted();
        CategoryScreen home = Robolectric.buildActivity(CategoryScreen.class, opened).setup().get();
        // At least three entries are needed because the tests expect index 2, Live TV, to be
        // selected at the start.
        idleUntil("the menu", () -> gallery(home).getCount() > 2);
        View sublist = home.findViewById(R.id.sublist);
        idleUntil("the focus in the sub-list", () -> {   // loads focus it 300 ms after their answer
            // Each check moves the clock on 100 ms, so the delayed focus arrives after about three
            // checks without any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sublist.hasFocus();
        });
        return home;
    }

    private static Intent awaitStarted() throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand the intent back. getNextStartedActivity takes the intent it returns off the queue,
        // so two starts need two calls.
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Gallery gallery(CategoryScreen home) {
        return home.findViewById(R.id.gallery);
    }

    /**
     * Each row view is built anew with getView(i, null, null), so the text is what the adapter
     * binds for that position, whether or not the row is on screen.
     */
    private static List<String> rows(Adapter adapter, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, null).findViewById(textId)).getText().toString());
        return out;
    }

    /** Selects the row in the focused sub-list, as the D-pad does, and clicks it (OK). The screen settles first:
     *  a reloaded list takes the focus, and so row 0, after its next layout. */
    private static void clickRow(CategoryScreen home, int row) {
        ListView list = home.findViewById(R.id.sublist);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.requestFocus();
        list.setSelection(row);
        // A short idle after setSelection lets the selection take effect before the click. The
        // click passes a freshly built view of the row, with the position also used as the id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static List<String> sublist(CategoryScreen home) {
        // Idling first lets a gallery selection made just before load its entry's sub-list before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return rows(((ListView) home.findViewById(R.id.sublist)).getAdapter(), R.id.catname);
    }

    @Test
    public void menuGallerySublistClientNameAndClock() throws Exception {
        CategoryScreen home = home();
        // The gallery entries in their fixed order; later tests select entries by these indices (0
        // My Account up to 9 Inbox).
        assertEquals(Arrays.asList("My Account", "Favorites", "Live TV", "Movies", "TV Shows", "Music Videos", "Music",
                "Radio", "Guide", "Inbox"), rows(gallery(home).getAdapter(), R.id.channelname));
        // The screen opens on Live TV, so its channel groups are the first sub-list.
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
        // The clock text is passed as the assertion message so a failed match shows it. The
        // pattern needs a three-letter day, a comma, day of month, three-letter month, four-digit
        // year and a seconds-precision time.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void myAccountOpensClientInfoWithUserAndPackageDetails() throws Exception {
        CategoryScreen home = home();
        gallery(home).setSelection(0);
        // Row 1 of My Account is Package Details.
        clickRow(home, 1);
        Intent opened = awaitStarted();
        assertEquals(ClientInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The page number is passed as the string "1", and the pager is expected to open on that
        // page.
        assertEquals("1", opened.getStringExtra("pos"));
        ClientInfoActivity info = Robolectric.buildActivity(ClientInfoActivity.class, opened).setup().get();
        ViewPager pager = info.findViewById(R.id.clientInfoPager);
        assertEquals(1, pager.getCurrentItem());
        TextView details = pager.findViewById(R.id.clientdetail);
        GridView packages = pager.findViewById(R.id.gridpackage);
        // Both the detail text and both package rows are awaited, because they are filled
        // separately.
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
        // The favourites are written before the screen is built, so they are in the database when
        // the screen starts.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addfavorite(new FavoriteClass(202, "/202.png", "feed202", "https://" + FeedServer.HOST + "/streams/202/index.m3u8", "Films", "Cinema One"));
        db.addfavorite(new FavoriteClass(301, "/301.png", "feed301", "https://" + FeedServer.HOST + "/streams/301/index.m3u8", "Sport", "Arena Sports"));
        CategoryScreen home = home();
        // The full channel list (18 channels) is awaited before the Favorites entry is selected.
        idleUntil("all channels", () -> CategoryScreen.arrayListchannellist.size() == 18);
        gallery(home).setSelection(1);
        assertEquals(Arrays.asList("Cinema One", "Arena Sports"), sublist(home));

        clickRow(home, 1);
        Intent play = awaitStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // A favourite is played in "fav" mode, with its list position as an int and the channel id
        // as a string.
        assertEquals("fav", play.getStringExtra("mode"));
        assertEquals(1, play.getIntExtra("pos", -1));
        assertEquals("301", play.getStringExtra("id"));
        assertEquals("https://" + FeedServer.HOST + "/streams/301/index.m3u8", play.getStringExtra("url"));
        // The player must start from this intent without finishing itself.
        assertFalse(Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().isFinishing());

        ListView list = home.findViewById(R.id.sublist);
        // The long-click listener is called directly on row 0 with a null view, which the listener
        // must accept.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Still two rows before the confirm button is pressed, so the long click alone removes
        // nothing.
        assertEquals(2, db.getAllContacts().size());
        confirm.findViewById(R.id.confirm_button).performClick();
        assertEquals(Arrays.asList("Arena Sports"), sublist(home));
        assertEquals(1, db.getAllContacts().size());
        // After the removal a new dialog, not the confirmation, is expected on screen.
        assertTrue(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inboxBadgeOpenMarksReadDeleteAndPopUpRemove() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Messages are stored oldest first; the inbox lists them newest first.
        db.addmessage(new MessageClass("Maintenance", "Service pause on Sunday 02:00."));
        db.addmessage(new MessageClass("Welcome", "Enjoy your channels."));
        db.addmessage(new MessageClass("New package", "Sports Plus is here."));
        CategoryScreen home = home();
        Gallery gallery = gallery(home);
        int inbox = gallery.getCount() - 1;
        // The badge counts the three unread messages and appears only on the Inbox entry.
        assertEquals("3", badge(gallery, inbox));
        assertEquals(null, badge(gallery, 0));
        gallery.setSelection(inbox);
        assertEquals(Arrays.asList("New package", "Welcome", "Maintenance"), sublist(home));
        ListView list = home.findViewById(R.id.sublist);
        assertUnread(list, 1, true);

        clickRow(home, 1);   // D-pad to the second message, OK
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enjoy your channels.", ((TextView) open.findViewById(android.R.id.message)).getText().toString());
        // The badge drops to 2 as soon as the message is opened, before the dialog is closed.
        assertEquals("2", badge(gallery, inbox));
        open.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Close
        // The row is drawn as read only after Close, while the unopened row 0 stays unread.
        assertUnread(list, 1, false);
        assertUnread(list, 0, true);

        clickRow(home, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // Delete
        // Delete removes only the opened message and keeps the order of the rest.
        assertEquals(Arrays.asList("New package", "Maintenance"), sublist(home));

        // The MENU key on the inbox opens a pop-up list whose item 0 removes the selected row,
        // here "New package".
        list.setSelection(0);
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup).performItemClick(null, 0, 0);   // Remove
        assertEquals(Arrays.asList("Maintenance"), sublist(home));
        // The removal is also applied to the database, not only to the list.
        assertEquals(1, db.getallMessages().size());
    }

    /** The unread count on a gallery entry, null when hidden. */
    private static String badge(Gallery gallery, int entry) {
        // The entry's view is built anew, so the badge reflects the current unread count.
        TextView badge = gallery.getAdapter().getView(entry, null, gallery).findViewById(R.id.unreadView);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Unread messages are white and bold, read ones grey and normal. */
    private static void assertUnread(ListView list, int row, boolean unread) {
        TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.catname);
        assertEquals(list.getResources().getColor(unread ? R.color.white : R.color.gray_btn_bg_color), title.getCurrentTextColor());
        // Only the BOLD bit of the typeface style is compared, so other style bits do not matter.
        assertEquals(unread, (title.getTypeface().getStyle() & Typeface.BOLD) != 0);
    }

    @Test
    public void pushMessageIsStoredPoppedUpUnlessPlayingOrIdleAndRefreshesTheInbox() throws Exception {
        CategoryScreen home = home();
        gallery(home).setSelection(gallery(home).getCount() - 1);
        assertEquals(new ArrayList<String>(), sublist(home));
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);

        // A message with no notification part; the later inbox check shows it was never stored.
        fcm.onMessageReceived(push(false, "Data only", "Not kept."));
        for (Utilities.appState state : new Utilities.appState[]{Utilities.appState.STATE_PLAYING, Utilities.appState.STATE_IDLE}) {
            Utilities.mState = state;
            fcm.onMessageReceived(push(true, "While " + state, "No pop-up."));
            // Messages that arrive while playing or idle are stored but start no pop-up activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        Utilities.mState = Utilities.appState.STATE_HOME;
        fcm.onMessageReceived(push(true, "Welcome", "Enjoy your channels."));
        // The inbox shown on screen lists all three stored messages, newest first, without being
        // selected again.
        assertEquals(Arrays.asList("Welcome", "While STATE_IDLE", "While STATE_PLAYING"), sublist(home));

        // Only the STATE_HOME message started an activity, so this is its pop-up.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifySMSReceived.class.getName(), popup.getComponent().getClassName());
        // NEW_TASK is required because the pop-up is started from a service, not from an activity.
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NotifySMSReceived shown = Robolectric.buildActivity(NotifySMSReceived.class, popup).setup().get();
        // Showing the pop-up switches the state to STATE_POPUP_MESSAGE.
        assertEquals(Utilities.appState.STATE_POPUP_MESSAGE, Utilities.mState);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Enjoy your channels.", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(shown.isFinishing());
        Utilities.mState = Utilities.appState.STATE_IDLE;   // as a new process starts
    }

    @Test
    public void resumingAgainKeepsOneInboxReceiverAndDestroyReleasesItAndEndsTheClock() throws Exception {
        CategoryScreen home = home();
        // The clock thread is read by reflection before destroy, so it can still be checked after
        // the screen is gone.
        Thread clock = ReflectionHelpers.getField(home, "clockThread");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (int i = 0; i < 2; i++) {   // back from a sub-screen, twice
            instrumentation.callActivityOnPause(home);
            instrumentation.callActivityOnResume(home);
        }
        Intent message = new Intent("android.arch.core.NEW_MESSAGE");
        // After two pause and resume cycles exactly one receiver for the new-message action
        // remains, so resuming must not add a second one.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).size());
        instrumentation.callActivityOnDestroy(home);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).size());
        // Waits at most two seconds for the thread to end before checking it.
        clock.join(2000);
        assertFalse("the clock ends with the screen", clock.isAlive());
    }

    /** An FCM message as the service gets it: title and message in the data, optionally a notification part. */
    private static RemoteMessage push(boolean notification, String title, String message) {
        Bundle b = new Bundle();
        if (notification) {
            // "gcm.n.e" set to "1" marks an FCM bundle as carrying a notification part, and
            // "gcm.n.body" holds that part's text.
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.body", message);
        }
        // Title and message travel as data keys whether or not a notification part is present.
        b.putString("title", title);
        b.putString("message", message);
        return new RemoteMessage(b);
    }

    @Test
    public void optionsMenuItemsDoWhatTheyName() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the screen is built, so App Info reports
        // "Connection Type: Wifi".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CategoryScreen home = home();
        String[][] opens = {{"Program Guide", EpgLeanBackActivity.class.getName()}, {"Client Info", ClientInfoActivity.class.getName()},
                {"App Settings", MainActivity.class.getName()}, {"Auto Play", AutoPlayActivity.class.getName()}};
        for (String[] item : opens) {
            option(home, item[0], item[0].startsWith("A"));   // App Settings and Auto Play by the MENU key
            assertEquals(item[1], awaitStarted().getComponent().getClassName());
        }
        option(home, "System Settings");
        // System Settings is opened by action, not by class, so its action is checked.
        assertEquals(Settings.ACTION_SETTINGS, awaitStarted().getAction());

        option(home, "App Info");
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        // App Info shows both ids: the Android id that is sent as the box id, and the eth0 address
        // written with colons.
        assertTrue(text, text.contains("App version: 1.0") && text.contains("Connection Type: Wifi")
                && text.contains("Android Device ID: " + BOX) && text.contains("MAC Address: " + ethMacWithColons()));

        option(home, "Check for Updates");
        // This only waits for the update answer to appear; its wording is checked in the update
        // tests.
        idleUntil("the update answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        option(home, "Exit");
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        option(home, "Exit");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** Opens the options menu with the menu button and clicks the item with this title. */
    /** Picks an options-menu item, the menu opened by the on-screen button or by the remote's MENU key. */
    private static void option(CategoryScreen home, String title, boolean menuKey) {
        // The sub-list is made the current focus by hand so the menu opens as it would with focus
        // in the list.
        shadowOf(home).setCurrentFocus(home.findViewById(R.id.sublist));   // Robolectric keeps the focus apart
        if (menuKey) home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        else home.findViewById(R.id.menubutton).performClick();
        assertTrue("the options menu is shown", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) items.getChildAt(i);
            // Child 1 of each pop-up row is the title TextView; a title that matches none fails
            // the test.
            if (((TextView) row.getChildAt(1)).getText().toString().equals(title)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void option(CategoryScreen home, String title) {
        option(home, title, false);
    }

    @Test
    public void aNewerVersionAtStartPromptsDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // The server offers version code 2 and name "2.0", a newer version than the app's own, so
        // the check at start prompts at once.
        FeedServer.update("appversioncode", 2);
        FeedServer.update("version", "2.0");
        home();
        Dialog prompt = awaitAlert(null);
        assertEquals("New update available", text(prompt, R.id.title_text));
        prompt.findViewById(R.id.confirm_button).performClick();
        // Confirming downloads the APK for "2.0" and starts the installer with it.
        assertTheInstallerOpensTheDownloadOf("2.0");
    }

    @Test
    public void theMenuUpdateCheckSaysLatestForTheSameVersionAndUpdatesToANewerOne() throws Exception {
        CategoryScreen home = home();
        option(home, "Check for Updates");
        Dialog latest = awaitAlert(null);
        assertEquals("No update available", text(latest, R.id.title_text));
        assertEquals("You have the latest version of STB", text(latest, R.id.content_text));
        // Exactly one SweetAlertDialog was ever shown, the menu's answer, so the same version
        // prompts nothing at start.
        assertEquals("no prompt at start either", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SweetAlertDialog).count());

        Thread.sleep(1100);   // the check's answer is cached for a second
        // Now a newer version, so the next check from the menu offers the update.
        FeedServer.update("appversioncode", 3);
        FeedServer.update("version", "3.0");
        option(home, "Check for Updates");
        Dialog prompt = awaitAlert(latest);
        assertEquals("A new update is available", text(prompt, R.id.title_text));
        prompt.findViewById(R.id.confirm_button).performClick();
        assertTheInstallerOpensTheDownloadOf("3.0");
    }

    private static Dialog awaitAlert(Dialog previous) throws Exception {
        // previous tells the new answer apart from an earlier one that is still the latest dialog;
        // null accepts any SweetAlertDialog.
        idleUntil("the update check's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertTheInstallerOpensTheDownloadOf(String version) throws Exception {
        // The installer intent must view the downloaded file with the APK MIME type.
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is opened as a JAR and its manifest's Version-Name compared, which
        // proves the file for that version was saved and passed on.
        try (JarFile apk = new JarFile(install.getData().getPath())) {
            assertEquals(version, apk.getManifest().getMainAttributes().getValue("Version-Name"));
        }
    }

    @Test
    public void backgroundLoadsFillTheSharedListsAndTheAlarmReloadsTheChannels() throws Exception {
        for (int open = 0; open < 2; open++) {   // a second home screen loads the same, no more, no less
            CategoryScreen home = home();
            // Each flag is set once a load reaches its empty last page, so every list is complete
            // once all five checks hold.
            idleUntil("the background loads and their empty last pages", () -> CategoryScreen.catlist.size() == 3
                    && CategoryScreen.vodCategoryArrayList.size() == 3 && CategoryScreen.radioCatList.size() == 3
                    && ReflectionHelpers.<Boolean>getStaticField(CategoryScreen.class, "allChannelsLoaded")
                    && ReflectionHelpers.<Boolean>getField(home, "allRadiosLoaded"));
        }
        // The counts after two screens equal one screen's load, so a second screen replaces the
        // shared lists rather than adding to them.
        assertEquals(18, CategoryScreen.arrayListchannellist.size());
        assertEquals(14, CategoryScreen.allRadiosArrayList.size());
        assertEquals("Metro News 24", CategoryScreen.arrayListchannellist.get(0).getChannel_name());
        assertEquals("Entertainment", CategoryScreen.catlist.get(1).getName());
        assertEquals("Night Shift", CategoryScreen.allRadiosArrayList.get(13).getTitle());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reload = shadowOf(alarms).peekNextScheduledAlarm();
        // The channel reload repeats every 15 minutes (900000 ms).
        assertEquals(15 * 60 * 1000, reload.getIntervalMs());
        FeedServer.register(BOX, "100400");   // the box now belongs to an account without the Sports group
        // Sends the alarm's PendingIntent directly, as if the interval had passed.
        reload.operation.send();
        // Without the Sports group the reload gives 16 channels instead of 18.
        idleUntil("the reload and its empty last page", () -> CategoryScreen.arrayListchannellist.size() == 16
                && ReflectionHelpers.<Boolean>getStaticField(CategoryScreen.class, "allChannelsLoaded"));
        assertEquals(16, CategoryScreen.arrayListchannellist.size());
        assertEquals("Comedy Box", CategoryScreen.arrayListchannellist.get(4).getChannel_name());
    }

    @Test
    public void menuItemsOpenTheirScreensWithTheExtrasTheyRead() throws Exception {
        CategoryScreen home = home();
        Gallery gallery = gallery(home);
        String feeds = "https://" + FeedServer.HOST + "/feeds/";
        gallery.setSelection(2);   // Live TV
        clickRow(home, 1);
        Intent live = awaitStarted();
        assertEquals(ChannelsCatergoryScreen.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("position"));
        assertEquals("Entertainment", live.getStringExtra("categoryName"));
        // The feed URL carries the selected group's id (2 for the second group, Entertainment) and
        // no box id.
        assertEquals(feeds + "android.php?action=getchannels&groupid=2", live.getStringExtra("feedUrl"));

        String[][] vod = {{"Action", "11"}, {"Comedy", "21"}, {"Pop", "31"}};   // Movies, TV Shows, Music Videos
        // Entries 3 to 5 are the VOD sections; row 0 of each is All, so row 1 is the section's
        // first genre.
        for (int entry = 3; entry <= 5; entry++) {
            gallery.setSelection(entry);
            clickRow(home, 1);   // the first genre, after All
            Intent genre = awaitStarted();
            assertEquals(VodCategoryScreen.class.getName(), genre.getComponent().getClassName());
            assertEquals(vod[entry - 3][0], genre.getStringExtra("generName"));
            assertEquals(feeds + "videoclub.php?action=getvideos&genreid=" + vod[entry - 3][1], genre.getStringExtra("feedUrl"));
        }

        gallery.setSelection(6);   // Music: All opens the album list at once
        // Music's All row starts the album list directly, with no second list first.
        clickRow(home, 0);
        Intent all = awaitStarted();
        assertEquals(AlbumCategoryScreen.class.getName(), all.getComponent().getClassName());
        assertEquals("All", all.getStringExtra("category"));
        assertEquals(feeds + "music.php?action=getalbums", all.getStringExtra("feedUrl"));
        // By Genre shows a second list of genres in place of starting an activity; the genre row
        // then starts the album list with that genre's group id.
        clickRow(home, 2);   // By Genre: the genres, then one genre's albums
        ListView sections = home.findViewById(R.id.sublistVODCategory);
        idleUntil("the genres", () -> home.findViewById(R.id.linearVODGenere).getVisibility() == View.VISIBLE);
        assertEquals("Jazz", rows(sections.getAdapter(), R.id.catname).get(1));
        sections.performItemClick(null, 1, 1);
        Intent genre = awaitStarted();
        assertEquals(AlbumCategoryScreen.class.getName(), genre.getComponent().getClassName());
        assertEquals("Jazz", genre.getStringExtra("category"));
        assertEquals(feeds + "music.php?action=getalbums&groupid=7102", genre.getStringExtra("feedUrl"));

        gallery.setSelection(7);   // Radio
        // A radio category's position, name and feed URL are passed the same way as a Live TV
        // group's.
        clickRow(home, 2);
        Intent radio = awaitStarted();
        assertEquals(RadioCatergoryScreen.class.getName(), radio.getComponent().getClassName());
        assertEquals("2", radio.getStringExtra("position"));
        assertEquals("Jazz", radio.getStringExtra("categoryName"));
        assertEquals(feeds + "radio.php?action=getradios&categoryid=3", radio.getStringExtra("feedUrl"));

        gallery.setSelection(8);   // Guide
        clickRow(home, 0);
        assertEquals(EpgLeanBackActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aVodGenreSectionClickOpensItsListBeforeAnyMusicWasLoaded() throws Exception {
        CategoryScreen home = home();
        // Loads Movies' genres straight away, without any Music entry having been selected first.
        home.getVodGenre(1L);   // Movies' genres as sections
        idleUntil("the genres", () -> home.findViewById(R.id.linearVODGenere).getVisibility() == View.VISIBLE);
        ((ListView) home.findViewById(R.id.sublistVODCategory)).performItemClick(null, 0, 0);
        assertEquals("Action", awaitStarted().getStringExtra("category"));
    }

    @Test
    public void theOkKeyOutsideTheListsOpensWhatAClickOnTheSelectedRowOpens() throws Exception {
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addmessage(new MessageClass("Welcome", "Enjoy your channels."));
        CategoryScreen home = home();
        Gallery gallery = gallery(home);
        // Pairs of gallery entry and sub-list row, one for each entry whose rows start activities.
        int[][] entryAndRow = {{2, 1}, {7, 2}, {6, 0}, {8, 0}};   // Live TV, Radio, Music, Guide
        for (int[] e : entryAndRow) {
            gallery.setSelection(e[0]);
            clickRow(home, e[1]);
            Intent clicked = awaitStarted();
            // OK sent to the activity itself, outside the lists, must start the same screen with
            // the same extras as the click just before.
            home.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            Intent ok = awaitStarted();
            assertEquals(clicked.getComponent(), ok.getComponent());
            for (String extra : new String[]{"position", "categoryName", "feedUrl", "category"})
                assertEquals(extra, clicked.getStringExtra(extra), ok.getStringExtra(extra));
        }
        gallery.setSelection(9);   // Inbox
        // Lets the inbox rows load so that OK has a selected message to open.
        sublist(home);
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("Enjoy your channels.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        CategoryScreen home = home();
        home.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // More than two seconds pass, so the next press only starts a new two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse("more than 2 s apart", home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // This press comes within two seconds of the previous one, so the screen finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // On exit the screen reports "App Closed" as the box's status to the server.
        idleUntil("the status report", () -> FeedServer.statuses(BOX).contains("App Closed"));
    }
}
