/*
 * Receives Firebase Cloud Messaging messages and turns them into in-app broadcasts or tray
 * notifications. onMessageReceived handles a notification payload directly, and for a data payload
 * it parses the data into JSON and hands it to handleDataMessage. In both paths, when
 * NotificationHelper reports the app in the foreground, the message text goes out as a local
 * "pushNotification" broadcast with a "message" extra and the default ringtone plays. Only
 * handleDataMessage posts a tray notification, one that opens MainActivity, when the app is in the
 * background.
 */
package com.elrevio.manzil.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.notify.NotificationHelper;

import com.elrevio.manzil.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Set only in the background branch of handleDataMessage; the foreground branches create a
     * local helper instead.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onNewToken(@NonNull String token) {
        // Only a fixed message is logged; the token string is not used here.
        Log.e("NEW_TOKEN", "Token refreshed");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            String message = remoteMessage.getNotification().getBody();

            // Nothing is done here for a notification payload while the app is in the background.
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play the notification sound
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.playDefaultRingtone();
            }
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The JSON is built from the map's string form; any failure in parsing or handling
                // is caught and logged, and nothing is shown.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /**
     * Expects a "data" object holding title, message, is_background, image, timestamp and payload.
     * A missing key throws JSONException, which is logged, and then no broadcast or notification
     * follows. is_background and payload are only logged.
     */
    public final void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            JSONObject notObj = json.getJSONObject("data");
            String title = notObj.getString("title");
            String message = notObj.getString("message");
            boolean isBackground = notObj.getBoolean("is_background");
            String imageUrl = notObj.getString("image");
            String timestamp = notObj.getString("timestamp");
            JSONObject payload = notObj.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);

            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.playDefaultRingtone();
            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("message", message);

                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotification(title, message, timestamp, resultIntent, null);
                } else {
                    // image is present, show notification with image
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotification(title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
