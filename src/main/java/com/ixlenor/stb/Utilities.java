package com.ixlenor.stb;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Volley.AppController;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * App-wide helpers: the portal's addresses, the box's ids, the screen state and small formatters.
 */
public class Utilities {

    private static final String TAG = "Utilities";

    /** Which screen is in front; the push pop-up is shown only when it is neither PLAYING nor IDLE. */
    public enum appState {
        STATE_IDLE, STATE_HOME, STATE_CHANNELS, STATE_PLAYING, STATE_ERROR, STATE_POPUP_MESSAGE
    }

    public static appState mState = appState.STATE_IDLE;

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /** Host name of the portal, without scheme or trailing slash. */
    public static String getdomain() {
        return "feeds.stream-portal.example";
    }

    public static String getregisterurl() {
        return "https://" + getdomain() + "/register";
    }

    public static String checkupdateurl() {
        return "https://" + getdomain() + "/feeds/android.php?action=checkupdate&responsetype=json";
    }

    /** Prefix of the update APKs: updateurl() + version + ".apk". */
    public static String updateurl() {
        return "https://" + getdomain() + "/apk/";
    }

    public static String getteamviewerurl() {
        return "https://" + getdomain() + "/apk/TeamViewer Host.apk";
    }

    /** Hardware address of the interface named "eth0" (any case) as 12 upper-case hex digits, "" when there is none. */
    public static String getEthMacAddr() {
        try {
            for (NetworkInterface interf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!interf.getName().equalsIgnoreCase("eth0")) continue;
                byte[] mac = interf.getHardwareAddress();
                if (mac == null) return "";
                char[] hexChars = new char[mac.length * 2];
                for (int j = 0; j < mac.length; j++) {
                    int v = mac[j] & 0xFF;
                    hexChars[j * 2] = hexArray[v >>> 4];
                    hexChars[j * 2 + 1] = hexArray[v & 0x0F];
                }
                return new String(hexChars);
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /** The box's id sent as mac=: Settings.Secure.ANDROID_ID. */
    public static String getmacaddress(Context mContext) {
        ContentResolver cr = mContext.getContentResolver();
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Reports what the box is doing (e.g. "Viewing Channel-News") to the portal, in the background. */
    public static void updatestbinfo(Context context, String status) {
        String url = "https://" + getdomain() + "/feeds/android.php?action=updatestbinfo&responsetype=json&mac="
                + getmacaddress(context) + "&status=" + Uri.encode(status);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "updatestbinfo: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "updatestbinfo: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /** Unix time in whole seconds ("3600") as HH:mm in the device's time zone ("01:00" in UTC). */
    public static String convertToBoxTime(String startTime) {
        Date mDate = new Date(Integer.parseInt(startTime) * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        return format.format(mDate);
    }

    /**
     * Takes the plain text of a detail line as shown ("Genre(s): Action, Drama") and bolds its
     * label again for Html.fromHtml ("<b>Genre(s): </b>Action, Drama"). Null gives "".
     */
    public static String metaDataFormat(String text) {
        if (text == null) return "";
        int colon = text.indexOf(':');
        if (colon < 0) return text;
        return "<b>" + text.substring(0, colon + 1) + " </b>" + text.substring(colon + 1).trim();
    }
}
