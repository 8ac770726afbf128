/*
 * Posts one notification on a single shared channel, creating that channel first on Android O and
 * later, where every notification must name one. The given title also becomes the channel's name.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class LauncherUtils {

    /**
     * Every notification posted here uses this channel; creating a channel whose id already exists
     * keeps the one channel and only updates its name, so the name follows the latest title.
     */
    private static final String CHANNEL_ID = "gadgets";

    /**
     * Posts a notification under the given id, so a later one with the same id replaces it.
     */
    public static void generateNotification(Context context, String title, String message, PendingIntent intent,
                                            boolean isOngoing, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped, and setOngoing with true keeps
        // the user from swiping it away.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .setOngoing(isOngoing)
                .setAutoCancel(true)
                .build());
    }
}
