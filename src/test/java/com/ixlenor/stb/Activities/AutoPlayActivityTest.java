/*
 * Checks that the auto-play screen's run-on-boot switch is stored and shown again, and that a boot
 * broadcast opens the login screen once it is on.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.ixlenor.stb.ChildLock.MainActivityTest;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AutoPlayActivityTest extends FeedServerTest {

    private static Switch runOnBoot(Intent started) {
        // Builds a fresh screen each time, so the switch state comes from what was stored, not
        // from an earlier screen.
        AutoPlayActivity screen = Robolectric.buildActivity(AutoPlayActivity.class, started).setup().get();
        return screen.findViewById(R.id.runOnBootSwitch);
    }

    private static Intent boot(Application app) {
        // Sends the boot broadcast and idles so its receiver runs, then takes the activity it
        // started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void autoPlaysSwitchDecidesWhetherTheBoxStartsTheAppOnBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = MainActivityTest.pickFromHomeMenu(R.string.auto_play);
        assertEquals(AutoPlayActivity.class.getName(), started.getComponent().getClassName());
        Switch choice = runOnBoot(started);
        // Off before anything is chosen.
        assertFalse(choice.isChecked());
        choice.performClick();

        assertTrue("the choice is shown again", runOnBoot(started).isChecked());
        assertEquals(LoginScreen.class.getName(), boot(app).getComponent().getClassName());

        // A second click turns it off again.
        runOnBoot(started).performClick();
        // Reading with a default of true shows the false was stored, not defaulted.
        assertFalse(app.getSharedPreferences("data_Pref", 0).getBoolean("runOnBoot", true));
    }
}
