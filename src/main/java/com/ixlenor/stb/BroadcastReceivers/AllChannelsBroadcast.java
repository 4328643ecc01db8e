/*
 * On any broadcast it receives, passes its context to CategoryScreen.load_allchannels, without
 * reading the intent's action or extras.
 */
package com.ixlenor.stb.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlenor.stb.Activities.CategoryScreen;

public class AllChannelsBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CategoryScreen.load_allchannels(context);
    }
}
