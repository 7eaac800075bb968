/*
 * When a Pushwoosh push is tapped, starts MainsScreen and passes the push JSON under
 * "PUSH_RECEIVE_EVENT". NEW_TASK is needed because applicationContext is not an activity.
 */
package com.zentetec.luckywinscratch.fcm

import android.content.Intent
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.pushwoosh.notification.NotificationServiceExtension
import com.pushwoosh.notification.PushMessage

class PushwooshService : NotificationServiceExtension() {


    override fun startActivityForPushMessage(message: PushMessage) {
        val intent = Intent(applicationContext, MainsScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
        applicationContext!!.startActivity(intent)
    }

}
