/*
 * Hosts the app's fragments in one container and offers shared helpers for snack bars and hiding
 * the keyboard. It starts on the settings screen and switches to the PIN screen when
 * addResetPinFragment is called. Each switch hides the keyboard first, then replaces the fragment
 * in the container inside a transaction that is also added to the back stack.
 */
package com.ixlenor.stb.ChildLock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixlenor.stb.R;

public class MainActivity extends AppCompatActivity {

    private CoordinatorLayout snackBarLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set here because showSnackBar anchors every snack bar to this layout.
        snackBarLocation = findViewById(R.id.snack_bar_location);
        // The activity opens on the settings fragment; when it is recreated, the fragment manager
        // restores the fragment that was shown.
        if (savedInstanceState == null)
            addSettingsFragment();
    }
    /** Adds settings fragment to the backstack and replaces currently existing fragment. */
    private void addSettingsFragment() {
        // Hiding the keyboard while the old fragment still holds focus keeps it from staying open
        // over the new screen.
        hideSoftKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SettingsFragment fragment = new SettingsFragment();
        // Replacing rather than adding keeps a single fragment in the container, and the tag
        // identifies it in the fragment manager.
        fragmentTransaction.replace(R.id.fragment_container, fragment, "settings")
                .addToBackStack("accountList");
        fragmentTransaction.commit();
    }
    /** Adds new PIN fragment to the backstack and replaces currently existing fragment. */
    public void addResetPinFragment() {
        hideSoftKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PinFragment fragment = new PinFragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment, "pin")
                .addToBackStack("settings");
        fragmentTransaction.commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu is shown.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        // 3-dots button is clicked
        if (id == R.id.action_settings) {
            addSettingsFragment();
            // Both branches return false, so normal menu processing still goes on after the
            // settings fragment is shown.
            return false;
        }
        return false;
    }
    @Override
    public void onBackPressed(){
        // Finishing here skips the fragment back stack, so back leaves the screen even while the
        // PIN fragment is showing.
        finish();
    }
    /** Displays snack bar. */
    public void showSnackBar(String text, String buttontext, View.OnClickListener onClickListener,
                             int color) {
        Snackbar snackbar = Snackbar.make(snackBarLocation, text, Snackbar.LENGTH_SHORT);
        // With a null button text the snack bar has no action, and the listener is not used.
        if (buttontext != null)
            snackbar.setAction(buttontext, onClickListener);
        // Any color other than -1 sets the text to green, so the passed value only acts as a
        // switch.
        if (color != -1) {
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.GREEN);
        }
        snackbar.show();
    }

    /** Hides keyboard from the screen. */
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
}
