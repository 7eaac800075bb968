/*
 * Handles Pushwoosh push events. Incoming messages are logged and, when the app is in front,
 * handed to handlePush on the main thread. For a tapped push, startActivityForPushMessage reads
 * "header" and "userdata" from the message's JSON and starts MainsScreen or ScratchNotiActivity as
 * a new task. Each launch passes the full JSON under the extra "PUSH_RECEIVE_EVENT". The context
 * field is refreshed from applicationContext on each received message and is what starts those
 * activities.
 */
package com.zentetec.luckywinscratch.fcm

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.ScratchNotiActivity
import com.pushwoosh.notification.NotificationServiceExtension
import com.pushwoosh.notification.PushMessage
import org.json.JSONObject

class NotificationServiceSample: NotificationServiceExtension() {

    var context: Context = applicationContext!!

    /**
     * Returns true only when the inherited isAppOnForeground() check passes, after posting
     * handlePush to the main looper. In the background it returns false and posts nothing.
     */
    override fun onMessageReceived(message: PushMessage?): Boolean {
        Log.d("PUSH ", "NotificationService.onMessageReceived: ${message?.toJson().toString()}")
        Log.e("message PUSH ", Gson().toJson(message))

        // This parsed object is only logged; the routing in startActivityForPushMessage parses the
        // JSON again.
        val jsonObject=JSONObject(message?.toJson().toString())

        Log.e("message -- json2",jsonObject.toString())


        context = applicationContext!!


        return if (isAppOnForeground()) {
            Handler(applicationContext?.mainLooper).post(Runnable { handlePush(message) })
            true
        } else {
            Log.d("PUSH ","isAppOnForeground fasls");
            false
        }
    }

    override fun onMessageOpened(message: PushMessage?) {
        super.onMessageOpened(message)
        Log.d("PUSH ", "NotificationService.onMessageOpened with: $message messages")
    }



    override fun onMessagesGroupOpened(pushMessagesList: List<PushMessage>?) {
        Log.d("PUSH ", "NotificationService.onMessagesGroupOpened with: ${pushMessagesList!!.size} messages")
    }

    /**
     * Example: JSON with header "Check Your Account " and no userdata starts MainsScreen once.
     * JSON whose userdata has type "come_back_win_extra" starts ScratchNotiActivity, whatever the
     * header.
     */
    override fun startActivityForPushMessage(message: PushMessage) {

        val jsonObject=JSONObject(message.toJson().toString())
        // A missing "header" reads as null. A push with "userdata" opens only the screen its
        // type names (below), so one tap starts one screen.
        var headers=jsonObject.optString("header", null);

        if (headers != null && jsonObject.optJSONObject("userdata") == null) {

            // Each header branch, and the fallback, starts MainsScreen with the same flag and
            // extra; they differ only in what they log. equals needs an exact match, trailing
            // space included.
            if (headers.equals("$10 Daily Giveaway")){
                Log.e("pushwooshh","10dolar")

                val intent = Intent(applicationContext, MainsScreen::class.java)
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // context that is not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())

                context.startActivity(intent)

            }else if (headers.equals("Check Your Account ")){

                Log.e("pushwooshh","checkyoiuracct")

                val intent = Intent(applicationContext, MainsScreen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
                context.startActivity(intent)
            }else if (headers.equals("Come Back and Win More!")){

                val intent = Intent(applicationContext, MainsScreen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
                context.startActivity(intent)

            }else{
                val intent = Intent(applicationContext, MainsScreen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
                context.startActivity(intent)

            }

        }


        // A missing "userdata" reads as null. When it is there, this is the only launch.
        if(jsonObject.optJSONObject("userdata") != null){

            var userData= jsonObject.getJSONObject("userdata")

            Log.e("message -- json2",userData.toString())

            // Only type "come_back_win_extra" opens ScratchNotiActivity. Any other type, or none,
            // opens MainsScreen.
            if (userData.optString("type")=="come_back_win_extra"){

                val intent = Intent(applicationContext, ScratchNotiActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
                context.startActivity(intent)

            }else {

                val intent = Intent(applicationContext, MainsScreen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString())
                context.startActivity(intent)
            }

        }




    }


    /**
     * Only logs the message; onMessageReceived runs it on the main thread.
     */
    private fun handlePush(message: PushMessage?) {
        Log.d("PUSH ", "NotificationService.handlePush: ${message?.toJson().toString()}")
    }


}
