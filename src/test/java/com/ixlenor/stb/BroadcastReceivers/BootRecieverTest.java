/*
 * Checks that BootReciever starts LoginScreen on boot only after the runOnBoot preference is set,
 * and starts it as a new task.
 */
package com.ixlenor.stb.BroadcastReceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixlenor.stb.Activities.LoginScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootRecieverTest {

    @Test
    public void bootStartsTheLoginScreenOnlyWhenRunOnBootIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootReciever().onReceive(app, boot);
        // With runOnBoot absent, a boot starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // apply() updates the in-memory preferences at once, so the next onReceive already sees
        // true.
        app.getSharedPreferences("data_Pref", 0).edit().putBoolean("runOnBoot", true).apply();
        new BootReciever().onReceive(app, boot);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
