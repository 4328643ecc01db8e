/*
 * Handles incoming Firebase messages by logging them and, when the message has a notification
 * part, storing its title and text and announcing them. The stored title and text come from the
 * data payload, not the notification body, so a notification whose data lacks those keys is stored
 * with null fields, and a data-only message is only logged. After storing, it may open
 * NotifySMSReceived as a pop-up depending on Utilities.mState, and in every such case it sends
 * ACTION_NEW_MESSAGE.
 */
package com.ixlenor.stb.BroadcastReceivers;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlenor.stb.Activities.NotifySMSReceived;
import com.ixlenor.stb.Classes.MessageClass;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseIIDService";
    public static final  String FCMID="fcmid";


    /**
     * Action of the broadcast sent after each stored message, so screens listening for it can
     * reload their message lists.
     */
    public static final String ACTION_NEW_MESSAGE="android.arch.core.NEW_MESSAGE";

    public static final String ACTION_REGISTER = "android.arch.core.android.REGISTER";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d("Message Notification", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Only messages with a notification part are stored; the check is on the notification,
        // while the fields read come from getData.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            Map<String, String> messageData = remoteMessage.getData();
            // A new DatabaseHandler is created for each message, using the application context.
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.addmessage(new MessageClass(messageData.get("title"), messageData.get("message")));

            // Show the message right away only when nothing is playing and the app is not idle
            if (Utilities.mState != Utilities.appState.STATE_PLAYING & Utilities.mState != Utilities.appState.STATE_IDLE) {
                popUpMessage(messageData);
            }
            // Sent whether or not the pop-up was shown, so listeners hear of every stored message.
            sendBroadcast(new Intent(ACTION_NEW_MESSAGE));


        }
    }


    /**
     * Opens NotifySMSReceived with the title and message as extras; either can be null if the data
     * lacked that key.
     */
    private void popUpMessage(Map<String,String> messageData) {
        Intent dialogIntent = new Intent(this, NotifySMSReceived.class);
        // A service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("title",messageData.get("title"));
        dialogIntent.putExtra("message",messageData.get("message"));
        startActivity(dialogIntent);
    }
}
