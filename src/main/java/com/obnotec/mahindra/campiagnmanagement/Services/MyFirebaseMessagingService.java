/*
 * Turns incoming pushes into notifications: onMessageReceived pulls a title and text from the data
 * payload's nested JSON or from the notification block and passes them to createNotification.
 * onNewToken touches only the CAMPIAGN_MANAGEMENT preferences under the key token.
 */
package com.obnotec.mahindra.campiagnmanagement.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.MahindraMainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each received message that it can read into one system notification that opens
 * MahindraMainActivity when tapped, and keeps each new token for LoginActivity to register.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // apply() writes in the background and overwrites any earlier value under the same key, so
        // only the latest token is kept.
        getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());
        // These empty defaults mean a message with neither a data payload nor a notification block
        // still posts a notification, with a blank title and text.
        String title = "";
        String message = "";
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0)
        {
            JSONObject jsonMessage = null;
            try
            {
                // The data map's message value must itself be a JSON string; for example
                // {"title":"Offer","message":"Hi"} gives the title Offer and the text Hi, while a
                // missing key throws JSONException.
                String messageObject = new JSONObject(remoteMessage.getData()).getString("message");
                jsonMessage = new JSONObject(messageObject);
                title = jsonMessage.getString("title");
                message = jsonMessage.getString("message");
            }
            catch (JSONException e)
            {
                // Nothing readable to show, so no notification is posted.
                e.printStackTrace();
                return;
            }
        }
        else if (remoteMessage.getNotification() != null)
        {
            // A notification-only message reaches here while the app is in the foreground.
            title = remoteMessage.getNotification().getTitle();
            // Reached only when the data map is empty, so a message carrying both parts uses the
            // data payload.
            message = remoteMessage.getNotification().getBody();
        }

        createNotification(title,message);
    }

    private void createNotification(String title, String message)
    {
        // CLEAR_TOP finishes any activities above an existing MahindraMainActivity in the task, so
        // a tap does not pile them up.
        Intent resultIntent = new Intent(this, MahindraMainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; Android 12+ also needs FLAG_IMMUTABLE.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id campaign must match the channel created below, or on Android O and later
        // the notification is not shown.
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this, "campaign")
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSoundURI)
                .setContentIntent(resultPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mNotificationBuilder.setSmallIcon(R.drawable.icn_tractor);
        } else {
           mNotificationBuilder.setSmallIcon(R.drawable.icn_tractor);
        }
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists makes no new channel, so running this for
            // every message is harmless.
            mNotificationManager.createNotificationChannel(new NotificationChannel("campaign", "Campaign", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 makes each new notification replace the one still showing.
        mNotificationManager.notify(0, mNotificationBuilder.build());
    }


}
