/*
 * Shows an InMobi 320x50 banner in the activity's R.id.viewGroup container and reports its state
 * as BannerEvents on the default EventBus. All the work runs at construction: the constructor
 * stores its arguments, converts the display time to milliseconds, finds the container and calls
 * init. init starts the SDK with a consent object, builds and adds the banner, then loads it. A
 * successful load posts success and schedules the banner's destroy, followed by a failure event.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class InMobiBannerSdk(context: Context, placement: Long, activity: Activity, type: String, time: Int) {

    private var context: Context? = null
    private var placementId: Long? = null
    private var type: String? = null
    var inMobiBanner: InMobiBanner? = null
    var bannerContainer: ConstraintLayout? = null
    var time: Int? = 0

    init {
        this.context = context
        this.placementId = placement
        this.type = type
        // Seconds become milliseconds for postDelayed, e.g. time 15 gives 15000, so the banner is
        // destroyed 15 s after a successful load.
        this.time = time * 1000
        bannerContainer = activity.findViewById(R.id.viewGroup)

        init()

    }

    fun init() {
        var consent = JSONObject()
        try {
            consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
            consent.put("gdpr", "0");
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        InMobiSdk.init(context!!, "YOUR_INMOBI_ACCOUNT_ID", consent);

        // The SDK is initialized first, and the banner is created only after that call.
        inMobiBanner = InMobiBanner(context!!, placementId!!)
        inMobiBanner!!.setBannerSize(320, 50)
        inMobiBanner!!.setListener(object : BannerAdEventListener() {
            override fun onAdLoadFailed(banner: InMobiBanner?, status: InMobiAdRequestStatus?) {
                super.onAdLoadFailed(banner, status)
                Log.e("INMOB ----onAdLoadFailed  ", status!!.message)
                EventBus.getDefault().post(BannerEvents(false, "Banner Ad Banner in Inmob "))
            }

            override fun onAdLoadSucceeded(banner: InMobiBanner?) {
                super.onAdLoadSucceeded(banner)
                Log.e("INMOB ----onAdLoadSucceeded  ", banner!!.creativeId)
                EventBus.getDefault().post(BannerEvents(true, "null"))

                // Remove the banner again once the configured display time has passed
                val handler = Handler()
                val runnable1 = Runnable {
                    banner.destroy()
                    EventBus.getDefault().post(BannerEvents(false, "load error Inmob"))
                }

                handler.postDelayed(runnable1, time!!.toLong())

            }
        })
        // This throws if the layout has no R.id.viewGroup, because findViewById then returned
        // null.
        bannerContainer!!.addView(inMobiBanner)
        inMobiBanner!!.setRefreshInterval(30)

        inMobiBanner!!.load();

    }
}
