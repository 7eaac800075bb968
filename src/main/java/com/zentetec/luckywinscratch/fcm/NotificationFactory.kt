/*
 * Extends the Pushwoosh notification factory to log each push as JSON. The notification and the
 * large icon come unchanged from the base class.
 */
package com.zentetec.luckywinscratch.fcm

import android.app.Notification
import android.graphics.Bitmap
import android.util.Log
import com.pushwoosh.notification.PushMessage
import com.pushwoosh.notification.PushwooshNotificationFactory

class NotificationFactory:PushwooshNotificationFactory() {

    override fun onGenerateNotification(pushMessage: PushMessage): Notification? {
        Log.d("NotificationFactory", "onGenerateNotification: " + pushMessage.toJson().toString())
        return super.onGenerateNotification(pushMessage)
    }

    override fun getLargeIcon(pushMessage: PushMessage): Bitmap? {
        return super.getLargeIcon(pushMessage)
    }
}
