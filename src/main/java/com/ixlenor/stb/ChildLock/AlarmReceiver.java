package com.ixlenor.stb.ChildLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Receives an implicit broadcast set by the alarm manager. Performs the defined action */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Locked after the defined time!", Toast.LENGTH_SHORT).show();
        // The flag is stored in preferences, so the lock stays on after the toast has gone.
        AppPreferenceManager.setLockStatus(context,true);
    }
}
