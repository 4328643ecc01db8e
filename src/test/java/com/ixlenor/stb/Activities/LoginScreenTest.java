/*
 * Drives the login activity under Robolectric against the in-process feed server inherited from
 * FeedServerTest. Most tests open the screen, pick a mode in the radio group, fill the username
 * and password and click login, then wait on the main looper until an activity starts or a toast
 * appears. Success shows as three effects together: the next started intent targets the category
 * screen, the "reg" flag in the "data_Pref" preferences is true, and the login screen is
 * finishing. The remaining tests cover a saved registration, a missing network with the error
 * screen, and the register link.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.feeds.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginScreenTest extends FeedServerTest {

    private LoginScreen open() {
        // setup() takes the activity through create, start and resume. The extra idle then runs
        // whatever the activity queued on the main looper during those steps, so callers see the
        // screen after its startup work.
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * The mode is checked before the text is entered so the radio group's listener can reshape the
     * form first; for example, the voucher mode hides the password card. The click then runs the
     * screen's own validation and request.
     */
    private static void logIn(LoginScreen screen, int mode, String user, String password) {
        ((RadioGroup) screen.findViewById(R.id.radioGroup)).check(mode);
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    private static Intent awaitStarted(final LoginScreen screen) throws Exception {
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // intent out. getNextStartedActivity consumes the intent, so the poll keeps the first
        // non-null result instead of reading it a second time.
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static boolean registered() {
        // Reads the same preference file and key the screen writes on success; false is the
        // default when the key was never written, as in a fresh test.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data_Pref", 0).getBoolean("reg", false);
    }

    private static void assertHomeOpens(Intent started) {
        // Builds the category screen from the very intent login started and checks it does not
        // finish itself during setup, so the extras login passes are enough for home to stay open.
        assertEquals(CategoryScreen.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(CategoryScreen.class, started).setup().get().isFinishing());
    }

    @Test
    public void showsTheFormWithThreeModesAndTheMacWithColons() throws Exception {
        LoginScreen screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginlay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.splashlay).getVisibility());
        for (int mode : new int[]{R.id.usernameAndPassword, R.id.emailRadio, R.id.voucherCode}) {
            assertEquals(View.VISIBLE, screen.findViewById(mode).getVisibility());
        }
        // The label is the macaddress string resource followed directly by the Ethernet MAC in
        // colon form from the inherited ethMacWithColons.
        assertEquals(screen.getString(R.string.macaddress) + ethMacWithColons(),
                ((TextView) screen.findViewById(R.id.macAddressTV)).getText().toString());
    }

    @Test
    public void usernameAndPasswordRegisterAuthenticateAndOpenHome() throws Exception {
        LoginScreen screen = open();
        // Account 100200 with password 4321 is accepted by the server. The status report for BOX
        // is polled on its own because it may reach the server after the home intent has started.
        logIn(screen, R.id.usernameAndPassword, "100200", "4321");
        Intent started = awaitStarted(screen);
        assertTrue(registered());
        assertTrue(screen.isFinishing());
        assertTrue("the registering dialog is dismissed", shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        idleUntil("the status report", () -> FeedServer.statuses(BOX).contains("Authenticated"));
        assertHomeOpens(started);
    }

    @Test
    public void emailAndPasswordLogIn() throws Exception {
        LoginScreen screen = open();
        logIn(screen, R.id.emailRadio, "carla@stream-portal.example", "1357");
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so the check passes whatever
        // variation flags email mode adds, as long as the field is plain text rather than numeric.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) screen.findViewById(R.id.username)).getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(CategoryScreen.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertTrue(registered());
    }

    @Test
    public void aPasswordWithSpacesAndSignsLogsIn() throws Exception {
        // Edits the first account in the feed server's static fixture through reflection, giving
        // it a password with spaces, an ampersand and a plus. The login only succeeds if those
        // characters reach the server unchanged.
        JSONObject anna = ReflectionHelpers.<JSONObject>getStaticField(FeedServer.class, "data").getJSONArray("accounts").getJSONObject(0);
        anna.put("password", "Tom&Jerry +1");
        LoginScreen screen = open();
        logIn(screen, R.id.emailRadio, "anna@stream-portal.example", "Tom&Jerry +1");
        assertEquals(CategoryScreen.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void voucherHidesThePasswordAndWorksOnce() throws Exception {
        LoginScreen screen = open();
        ((RadioGroup) screen.findViewById(R.id.radioGroup)).check(R.id.voucherCode);
        assertEquals(View.GONE, screen.findViewById(R.id.card_viewpass).getVisibility());
        // The first voucher is one the server reports as already used. The second attempt on the
        // same open screen succeeds, so the form stays usable after a refusal.
        logIn(screen, R.id.voucherCode, "TV9USED1", "");
        idleUntil("the refusal", () -> "Voucher already used".equals(ShadowToast.getTextOfLatestToast()));
        logIn(screen, R.id.voucherCode, "TV7Q4M2K", "");
        assertEquals(CategoryScreen.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void refusedCredentialsShowTheServersMessageAndKeepTheForm() throws Exception {
        LoginScreen screen = open();
        // A valid user with a wrong password. The server's message must appear both as a toast and
        // in infoText, the retry card must show and the form must stay, with nothing saved and
        // nothing started.
        logIn(screen, R.id.usernameAndPassword, "100200", "9999");
        idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid username or password", ((TextView) screen.findViewById(R.id.infoText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_retry).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginlay).getVisibility());
        assertFalse("the registering dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(registered());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyUsernameShowsTheModesToastAndSendsNothing() {
        LoginScreen screen = open();
        // A username of a single space counts as empty. Each mode has its own message, and because
        // validation fails before any request, no registering dialog is ever created.
        logIn(screen, R.id.usernameAndPassword, " ", "4321");
        assertEquals("Username and password cannot be empty", ShadowToast.getTextOfLatestToast());
        logIn(screen, R.id.voucherCode, "", "");
        assertEquals("Voucher Code cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull("no registering dialog, so no request", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSavedRegistrationAuthenticatesAtOnce() throws Exception {
        // Registers BOX on the server and sets the saved flag before the screen opens, so the
        // screen shows the splash layout and authenticates without the form.
        FeedServer.register(BOX, "100200");
        RuntimeEnvironment.getApplication().getSharedPreferences("data_Pref", 0).edit().putBoolean("reg", true).apply();
        LoginScreen screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splashlay).getVisibility());
        assertEquals(CategoryScreen.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void noNetworkOpensTheErrorScreenWithItsButtons() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the retry step can restore it. With no active
        // network, the error intent is already present right after open().
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginScreen screen = open();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());

        // Before a retry, the retry and system-settings buttons show and go back is hidden. Once
        // the network is restored, retry swaps them, and go back finishes the error activity.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, error.findViewById(R.id.retrybtn).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.systemsettinsbtn).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.goback).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.retrybtn).performClick();
        assertEquals(View.VISIBLE, error.findViewById(R.id.goback).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.retrybtn).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.systemsettinsbtn).getVisibility());
        ((Button) error.findViewById(R.id.goback)).performClick();
        assertTrue(error.isFinishing());
    }

    @Test
    public void theRegisterLinkOpensTheBrowser() {
        LoginScreen screen = open();
        screen.findViewById(R.id.register).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The browser intent carries the URL from Utilities.getregisterurl as its data.
        assertEquals(Utilities.getregisterurl(), started.getDataString());
    }
}
