// Stand-in for the Pushwoosh SDK's hook into push handling. The stand-in push service (a test)
// delivers a push with handleMessage and opens one with handleMessageOpened.
package com.pushwoosh.notification;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class NotificationServiceExtension {
    public NotificationServiceExtension() {
    }

    /**
     * Delivers a received push: the extension may handle it, else it is shown as a notification
     * built by the factory that the manifest's com.pushwoosh.notification_factory names.
     */
    public boolean handleMessage(PushMessage message) {
        boolean handled = onMessageReceived(message);
        if (!handled) {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(message.hashCode(), factory().onGenerateNotification(message));
        }
        return handled;
    }

    private PushwooshNotificationFactory factory() {
        Context context = getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString("com.pushwoosh.notification_factory");
            if (name != null) {
                return (PushwooshNotificationFactory) Class.forName(name).getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return new PushwooshNotificationFactory();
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
