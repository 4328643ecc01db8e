/*
 * Checks the child-lock settings screen, reached as a user does, from the home screen's options
 * menu. The PIN tests enter a PIN twice, read the snack bar's text and colour, and check that the
 * stored preference decrypts back through Crypto. Another chooses a timer and fires the
 * AlarmManager alarm it schedules to see the lock set. The last uses Crypto directly to show that
 * its password and value encryptions can't read each other.
 */
package com.ixlenor.stb.ChildLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends FeedServerTest {

    /** With the box registered, opens the home screen as LoginScreen does and picks the options menu item titled so. */
    public static Intent pickFromHomeMenu(int title) throws Exception {
        // Home loads its menu from the feeds, so the box must be registered first.
        FeedServer.register(BOX, "100200");
        final CategoryScreen home = Robolectric.buildActivity(CategoryScreen.class).setup().get();
        idleUntil("the home menu", () -> ((Gallery) home.findViewById(R.id.gallery)).getCount() > 0);
        // The pop-up anchors on the focused view: the sub-list, where the D-pad puts the focus.
        shadowOf(home).setCurrentFocus(home.findViewById(R.id.sublist));
        // Clears the activities started while home was set up, so the next one taken is the menu
        // pick's.
        shadowOf(home).clearNextStartedActivities(); // the permission requests made at start
        home.findViewById(R.id.menubutton).performClick();
        // Takes the most recent pop-up shown by the application, which is the menu opened by the
        // click above.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String wanted = home.getString(title);
        ViewGroup rows = (ViewGroup) menu;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // Each menu row holds its title as its second child; rows are compared by the resolved
            // string of the title resource.
            if (wanted.equals(((TextView) row.getChildAt(1)).getText().toString())) {
                row.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Fails when no row has the wanted title, instead of returning null.
        throw new AssertionError("no menu item " + wanted);
    }

    private static MainActivity openSettings() throws Exception {
        Intent started = pickFromHomeMenu(R.string.app_settings);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Builds the settings screen from the Intent home started, so it receives whatever extras
        // home put on it.
        MainActivity settings = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static TextView snackBarText(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup location = screen.findViewById(R.id.snack_bar_location);
        // The newest snack bar is the last child added to the screen's snack-bar container, and
        // the idle above is what attaches it.
        View bar = location.getChildAt(location.getChildCount() - 1);
        return bar.findViewById(R.id.snackbar_text);
    }

    private static void enterPin(MainActivity screen, String pin, String again) {
        ((EditText) screen.findViewById(R.id.newPin)).setText(pin);
        ((EditText) screen.findViewById(R.id.confirmPin)).setText(again);
        // Both fields are filled before the click, since saving compares them.
        screen.findViewById(R.id.savePinButton).performClick();
    }

    private static String storedPin() {
        // Returns null while no PIN has ever been saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data_Pref", 0).getString("childLockPin", null);
    }

    @Test
    public void appSettingsResetPinStoresThePinEncryptedAndBackClosesTheScreen() throws Exception {
        MainActivity screen = openSettings();
        screen.findViewById(R.id.resetPinButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reset button shows the PIN fragment under the tag "pin".
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("pin").isResumed());

        enterPin(screen, "2468", "2468");
        TextView confirmed = snackBarText(screen);
        assertEquals(screen.getString(R.string.pin_saved), confirmed.getText().toString());
        // Success is shown in green; a refusal keeps the default colour, as the next tests check.
        assertEquals(Color.GREEN, confirmed.getCurrentTextColor());
        assertNotEquals("2468", storedPin());
        // The stored string differs from the PIN, yet Crypto.getPassword turns it back into 2468.
        assertEquals("2468", Crypto.getPassword(storedPin(), screen));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full down/up pair of BACK keys closes the settings screen itself, not just the
        // fragment.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePinScreenStaysWhenTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, pickFromHomeMenu(R.string.app_settings)).setup();
        controller.get().findViewById(R.id.resetPinButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, as a configuration change does; the
        // fragment manager restores the PIN fragment and its back stack.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("pin").isResumed());
        assertEquals(2, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aMismatchedOrEmptyPinIsRefusedInTheDefaultColour() throws Exception {
        MainActivity screen = openSettings();
        screen.findViewById(R.id.resetPinButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A mismatch and an empty pair are both refused on the same screen, one after the other,
        // with the same message.
        for (String[] entry : new String[][]{{"2468", "2469"}, {"", ""}}) {
            enterPin(screen, entry[0], entry[1]);
            TextView refused = snackBarText(screen);
            assertEquals(screen.getString(R.string.pins_do_not_match), refused.getText().toString());
            assertNotEquals(Color.GREEN, refused.getCurrentTextColor());
            // Nothing is stored after either refusal, so an empty PIN can't be saved.
            assertNull(storedPin());
        }
    }

    @Test
    public void theChildLockTimerSchedulesTheAlarmThatLocks() throws Exception {
        MainActivity screen = openSettings();
        screen.findViewById(R.id.childLockTimerButton).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the timer dialog is "30 minutes".
        assertEquals("30 minutes", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = screen.getSharedPreferences("data_Pref", 0);
        // Choosing a timer only schedules the lock; the status stays off until the alarm fires.
        assertFalse(prefs.getBoolean("childLockStatus", false));
        ShadowAlarmManager.ScheduledAlarm lock = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Picks out the alarm whose PendingIntent targets AlarmReceiver, since other alarms
            // may be scheduled too.
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) lock = alarm;
        }
        long delay = lock.getTriggerAtMs() - System.currentTimeMillis();
        // The window is one minute below 30, to allow for the time that has passed since the alarm
        // was set.
        assertTrue(delay > 29 * 60_000L && delay <= 30 * 60_000L);

        // Fires the alarm's PendingIntent directly instead of waiting 30 minutes.
        lock.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Locked after the defined time!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("childLockStatus", false));
    }

    @Test
    public void cryptoKeepsItsTwoKeyFamiliesApartAndFailsQuietlyToEmpty() {
        Context c = RuntimeEnvironment.getApplication();
        String password = Crypto.setPassword("1357", c);
        // The same input encrypts to different strings as a password and as a value.
        String value = Crypto.setEncrypt("1357", c);
        assertNotEquals(password, value);
        assertEquals("1357", Crypto.getPassword(password, c));
        assertEquals("1357", Crypto.getEncrypt(value, c));

        ShadowLog.clear();
        assertEquals("", Crypto.getPassword(value, c));
        // Decrypting with the other family's key gives "" instead of throwing.
        assertEquals("", Crypto.getEncrypt(password, c));
        // That failure also logs nothing under the "Passwordholder" tag.
        assertTrue(ShadowLog.getLogsForTag("Passwordholder").isEmpty());
    }
}
