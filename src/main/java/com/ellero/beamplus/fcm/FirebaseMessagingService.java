/*
 * Turns incoming Firebase data messages into local notifications. onMessageReceived reads "sid",
 * "iid" and "message" from the data map and passes them to sendLocalNotification. That method
 * builds a notification that shows the message and opens SplashActivity with sid and iid as
 * extras.
 */
package com.ellero.beamplus.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ellero.beamplus.R;
import com.ellero.beamplus.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {


    private static final String TAG = "BEAM FCM Service";
    private NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only data payloads are handled, so a message with an empty data map posts nothing.
        if (remoteMessage.getData().size() > 0) {
            try {
                // Integer.parseInt throws NumberFormatException when "sid" or "iid" is missing or
                // not numeric. The catch below then drops the whole message without notifying.
                int sid = Integer.parseInt(remoteMessage.getData().get("sid"));
                int iid = Integer.parseInt(remoteMessage.getData().get("iid"));
                String message = remoteMessage.getData().get("message");
                sendLocalNotification(message,sid,iid);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void sendLocalNotification(String message, int sid, int iid) {
        // The manager is looked up again on every call and stored in the field, so the field is
        // null until the first notification.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent in = new Intent(this, SplashActivity.class);
        in.putExtra("sid", sid);
        in.putExtra("iid", iid);

        // The request code comes from sid and iid, so each item gets its own PendingIntent and
        // tapping an earlier notification opens that notification's item.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Objects.hash(sid, iid), in, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setVibrate(new long[]{100, 250})
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setContentIntent(pendingIntent);

        // The message text is the notification tag and the id is always 0. A later message with
        // identical text replaces the earlier notification, while different texts appear side by
        // side.
        mNotificationManager.notify(message, 0, builder.build());
    }
}
