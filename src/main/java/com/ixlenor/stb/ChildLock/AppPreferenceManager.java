package com.ixlenor.stb.ChildLock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the child lock PIN (as given, already encrypted by Crypto) and the lock status in the
 * app's shared preferences.
 */
public class AppPreferenceManager {
    private static final String PREFS_NAME = "data_Pref";
    private static final String KEY_PIN = "childLockPin";
    private static final String KEY_LOCK_STATUS = "childLockStatus";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the encrypted PIN. */
    public static void setPin(Context context, String encryptedPin) {
        getPreferences(context).edit().putString(KEY_PIN, encryptedPin).apply();
    }

    /** Stores whether the child lock is on. */
    public static void setLockStatus(Context context, boolean locked) {
        getPreferences(context).edit().putBoolean(KEY_LOCK_STATUS, locked).apply();
    }
}
