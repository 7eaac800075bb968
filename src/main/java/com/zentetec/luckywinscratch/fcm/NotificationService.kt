/*
 * Broadcast receiver that only logs a fixed line for each broadcast; it never reads context or
 * intent.
 */
package com.zentetec.luckywinscratch.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class NotificationService:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        Log.e("ishapush","pushingrecieved ")
    }
}
