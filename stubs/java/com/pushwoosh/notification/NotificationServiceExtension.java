// Stand-in for the Pushwoosh SDK's hook into push handling. The stand-in push service (a test)
// delivers a push with handleMessage and opens one with handleMessageOpened.
package com.pushwoosh.notification;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class NotificationServiceExtension {
    public NotificationServiceExtension() {
    }

    /** Delivers a received push: the extension may handle it, else it is shown as a notification. */
    public boolean handleMessage(PushMessage message) {
        boolean handled = onMessageReceived(message);
        if (!handled) {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(message.hashCode(), new PushwooshNotificationFactory().onGenerateNotification(message));
        }
        return handled;
    }

    /** Delivers the user's tap on a push's notification. */
    public void handleMessageOpened(PushMessage message) {
        onMessageOpened(message);
        startActivityForPushMessage(message);
    }

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    public boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Returns true when the push was handled here, false to have it shown as a notification. */
    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void onMessageOpened(PushMessage message) {
    }

    protected void onMessagesGroupOpened(List<PushMessage> messages) {
    }

    /** Opens the app's launcher activity. */
    protected void startActivityForPushMessage(PushMessage message) {
        Context context = getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
