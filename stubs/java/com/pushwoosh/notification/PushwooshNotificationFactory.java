// Stand-in for the Pushwoosh SDK's builder of the system notification shown for a push.
package com.pushwoosh.notification;

import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class PushwooshNotificationFactory {
    public static final String CHANNEL_ID = "push";

    public PushwooshNotificationFactory() {
    }

    /** A notification titled with the payload's "header", its text the payload's "title". */
    public Notification onGenerateNotification(PushMessage pushMessage) {
        Context context = ActivityThread.currentApplication();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        return builder
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(pushMessage.toJson().optString("header"))
                .setContentText(pushMessage.toJson().optString("title"))
                .setLargeIcon(getLargeIcon(pushMessage))
                .setAutoCancel(true)
                .build();
    }

    /**
     * Always null in this stub, so the notification gets no large icon; the Pushwoosh SDK's own
     * factory loads the large icon that the push payload names, when it names one.
     */
    public Bitmap getLargeIcon(PushMessage pushMessage) {
        return null;
    }
}
