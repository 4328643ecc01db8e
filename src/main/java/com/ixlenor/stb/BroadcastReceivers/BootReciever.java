/*
 * On any broadcast it receives, opens LoginScreen, but only when the runOnBoot flag in the private
 * data_Pref preferences is true. A missing flag reads as false, so nothing starts until that
 * setting has been stored as true.
 */
package com.ixlenor.stb.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixlenor.stb.Activities.LoginScreen;

public class BootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context,Intent intent)
    {
        SharedPreferences preferences = context.getSharedPreferences("data_Pref", Context.MODE_PRIVATE);
        Boolean runOnBootOn=preferences.getBoolean("runOnBoot",false);
        if(runOnBootOn) {
            Intent loginIntent = new Intent(context, LoginScreen.class);
            // The context here is not an Activity, so the new activity must be started in a new
            // task or startActivity throws.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
    }
}
