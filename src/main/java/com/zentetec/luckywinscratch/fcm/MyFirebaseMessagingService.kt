/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: a refreshed token, and the title
 * and body of messages that carry a notification part.
 */
package com.zentetec.luckywinscratch.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService(){

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Log.e("MyRefreshedToken", token )
    }



    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Data-only messages have no notification part and are not logged.
        if (message.notification != null)
        {

            Log.e("message MessageReceived", message.notification!!.title.toString() +" "+message.notification!!.body.toString())
        }
    }
}
