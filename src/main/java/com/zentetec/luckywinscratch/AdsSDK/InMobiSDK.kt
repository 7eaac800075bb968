/*
 * Wraps InMobi interstitial and banner ads for one activity and reports the outcomes on the
 * default EventBus, posting interstitial results as Events and banner results as BannerEvents.
 * Construction stores the activity, finds its R.id.viewGroup container and starts the SDK, so
 * initialization is requested before any ad call. loadInterstitial creates the interstitial on
 * first use and reloads the same instance on later calls, with this object as its listener.
 * Dismissal posts success, while load, display or payload failures post a failure that carries the
 * last stored placement id.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class InMobiSDK(activity: Activity) : InterstitialAdEventListener() {
    private var activity: Activity? = null

    var inMobiSDK: InMobiSDK? = null
    var interstitialAd: InMobiInterstitial? = null
    private var placementId: Long? = null
    private var type: String? = null
    var inMobiBanner: InMobiBanner? = null
    var bannerContainer: ConstraintLayout? = null

    init {
        this.activity = activity
        this.bannerContainer = activity.findViewById(R.id.viewGroup)
        init()
    }


    /**
     * The ad is shown only when the SDK reports it ready; otherwise the method returns with no
     * event. It throws if loadInterstitial has not yet created interstitialAd.
     */
    fun showInterstitial() {
        if (interstitialAd!!.isReady) {
            interstitialAd!!.show()
        }
    }

    /**
     * The id is stored for failure messages. Later calls reload the instance built on the first
     * call, so a different placementId changes only the stored id.
     */
    fun loadInterstitial(placementId: Long) {
        this.placementId = placementId
        interstitialAd?.let {
            Log.e("InMobiSDK", "loading")
            interstitialAd?.setListener(this)
            interstitialAd?.load()
        } ?: run {
            Log.e("InMobiSDK", "init " + placementId)
            interstitialAd = InMobiInterstitial(activity!!, placementId, this)
            interstitialAd?.load()
        }
    }

    override fun onAdDismissed(ad: InMobiInterstitial?) {
        super.onAdDismissed(ad)
        Log.e("InMobiSDK ", "onAdDismissed")
        // The ad has been watched once it is dismissed: one success for each shown ad.
        EventBus.getDefault().post(Events(true, "null"))

    }

    override fun onAdDisplayFailed(ad: InMobiInterstitial?) {
        super.onAdDisplayFailed(ad)
        Log.e("InMobiSDK ", "onAdDisplayFailed")
        EventBus.getDefault().post(Events(false, "Ad not found ." + placementId))
    }

    override fun onAdDisplayed(ad: InMobiInterstitial?) {
        super.onAdDisplayed(ad)
        Log.e("InMobiSDK ", "onAdDisplayed")

    }

    /**
     * Like display and payload failures, a load failure posts Events(false, ...) with the stored
     * id, e.g. "Ad not found .12345" for placement 12345.
     */
    override fun onAdLoadFailed(ad: InMobiInterstitial?, status: InMobiAdRequestStatus?) {
        super.onAdLoadFailed(ad, status)
        Log.e("InMobiSDK ", "onAdLoadFailed======" + status?.message)
        EventBus.getDefault().post(Events(false, "Ad not found ." + placementId))

    }

    /**
     * A successful load posts nothing, so readiness is seen only through the isReady check in
     * showInterstitial.
     */
    override fun onAdLoadSucceeded(ad: InMobiInterstitial?) {
        super.onAdLoadSucceeded(ad)
        Log.e("InMobiSDK ", "onAdLoadSucceeded")
    }


    override fun onAdClicked(ad: InMobiInterstitial?, params: MutableMap<Any, Any>?) {
        super.onAdClicked(ad, params)
        Log.e("InMobiSDK ", "onAdClicked")
    }

    override fun onAdReceived(ad: InMobiInterstitial?) {
        super.onAdReceived(ad)
        Log.e("InMobiSDK ", "onAdReceived")

    }

    override fun onAdWillDisplay(ad: InMobiInterstitial?) {
        super.onAdWillDisplay(ad)
        Log.e("InMobiSDK ", "onAdWillDisplay")

    }

    override fun onRequestPayloadCreated(payload: ByteArray?) {
        super.onRequestPayloadCreated(payload)
        Log.e("InMobiSDK ", "onRequestPayloadCreated")

    }

    override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus?) {
        super.onRequestPayloadCreationFailed(status)
        Log.e("InMobiSDK ", "onRequestPayloadCreationFailed")
        EventBus.getDefault().post(Events(false, "Ad not found ." + placementId))

    }

    override fun onRewardsUnlocked(ad: InMobiInterstitial?, rewards: MutableMap<Any, Any>?) {
        super.onRewardsUnlocked(ad, rewards)
        Log.e("InMobiSDK ", "onRewardsUnlocked")

    }

    override fun onUserLeftApplication(ad: InMobiInterstitial?) {
        super.onUserLeftApplication(ad)
        Log.e("InMobiSDK ", "onUserLeftApplication")

    }

    /**
     * Each call creates a new 320x50 banner, adds it to the container and loads it, turning load
     * results into BannerEvents. Unlike InMobiBannerSdk, it schedules no timed removal.
     */
    fun showBanner(placementId: Long) {
        inMobiBanner = InMobiBanner(activity!!, placementId)
        inMobiBanner!!.setListener(object : BannerAdEventListener() {
            override fun onAdLoadFailed(banner: InMobiBanner?, status: InMobiAdRequestStatus?) {
                super.onAdLoadFailed(banner, status)
                EventBus.getDefault().post(BannerEvents(false, "Banner Ad Banner in Inmob "))

            }

            override fun onAdLoadSucceeded(banner: InMobiBanner?) {
                super.onAdLoadSucceeded(banner)
                EventBus.getDefault().post(BannerEvents(true, "null"))
            }
        })
        inMobiBanner!!.setBannerSize(320, 50)
        // This throws if the layout had no R.id.viewGroup, because findViewById in the constructor
        // then returned null.
        bannerContainer!!.addView(inMobiBanner)
        inMobiBanner!!.setRefreshInterval(30)
        inMobiBanner!!.load()

    }


    /**
     * Runs from the constructor before loadInterstitial can set placementId, so the log line
     * prints null. It sets debug SDK logging and passes InMobiInitListener, and nothing here waits
     * for that callback before ads are requested.
     */
    fun init() {

        var consent = JSONObject()
        try {
            consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
            consent.put("gdpr", "0");
            consent.put("gdpr_consent", "");
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
        Log.e("InMobiSDK", "initializing=====" + placementId)
        InMobiSdk.init(activity!!, AdKeys.AppIds.inMobiAppId, consent, InMobiInitListener)
    }
}
