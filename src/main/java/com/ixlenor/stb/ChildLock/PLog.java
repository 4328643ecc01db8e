/*
 * Thin wrappers over android.util.Log that tag every message "Passwordholder" at the debug,
 * warning, info, error and verbose levels.
 */
package com.ixlenor.stb.ChildLock;

import android.util.Log;

public class PLog {
    private static final String app_name = "Passwordholder";
    /**
     * While this is false every method does nothing, so no message from the app reaches the log,
     * including Crypto errors.
     */
    private static final boolean debug_enabled = false;

    public static void d(String message) {
        if(debug_enabled) {
            Log.d(app_name, message);
        }
    }
    public static void w(String message){
        if(debug_enabled) {
            Log.w(app_name, message);
        }
    }
    public static void i(String message){
        if(debug_enabled) {
            Log.i(app_name, message);
        }
    }
    public static void e(String message){
        if(debug_enabled) {
            Log.e(app_name, message);
        }
    }
    public static void v(String message){
        if(debug_enabled) {
            Log.v(app_name, message);
        }
    }

}
