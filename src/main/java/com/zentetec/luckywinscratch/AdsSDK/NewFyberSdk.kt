package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.fyber.inneractive.sdk.external.InneractiveUserConfig
import com.google.gson.Gson
import com.zentetec.luckywinscratch.EventBus.Events
import org.greenrobot.eventbus.EventBus

/**
 * Wraps two Fyber APIs. FairBid serves interstitial and rewarded ads by placement id, and
 * Inneractive serves ads through ad spots. Every display path casts context to Activity, so it
 * must be one.
 */
class NewFyberSdk {

    var mInterstitialSpot: InneractiveAdSpot? = null

    var context: Context

    lateinit var mSpot: InneractiveAdSpot

    /**
     * The Activity cast below throws ClassCastException for any other Context, such as the
     * application context.
     */
    constructor(context: Context) {
        this.context = context

        InneractiveAdManager.initialize(this.context, AdKeys.AppIds.fyberAppId)

        FairBid.configureForAppId(AdKeys.AppIds.fyberAppId)
            .enableLogs()
            .disableAutoRequesting()
            .start(this.context as Activity)
    }

    fun showInterstitial(placementId: String) {
        Log.e("NewFybersdk", "showInterstitial " + placementId)

        Interstitial.request(placementId)

        // FairBid keeps one global interstitial listener, so each call replaces the listener from
        // the previous call. Callbacks for any placement arrive here.
        Interstitial.setInterstitialListener(object : InterstitialListener {
            // availableId may belong to another placement. The check below uses the captured
            // placementId, so only the placement passed to showInterstitial gets shown.
            override fun onAvailable(availableId: String) {

                Log.e("NewFybersdk", "onAvailable $availableId")

                // Show the requested placement as soon as it is available
                if (Interstitial.isAvailable(placementId)) {
                    Interstitial.show(placementId, context as Activity)
                }


            }

            override fun onUnavailable(placementId: String) {

                Log.e("NewFybersdk", "onUnavailable $placementId")

            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {


                Log.e("NewFybersdk", "onShow $placementId -- $impressionData")
            }

            override fun onShowFailure(placementId: String, impressionData: ImpressionData) {


                Log.e("NewFybersdk", "onShowFailure $placementId -- $impressionData")

            }

            override fun onClick(placementId: String) {


                Log.e("NewFybersdk", "onClick $placementId")
            }

            override fun onHide(placementId: String) {

                Log.e("NewFybersdk", "onHide$placementId")


            }

            override fun onRequestStart(placementId: String) {
                Log.e("NewFybersdk", "onRequestStart $placementId")

            }

        })
    }

    //Rewarded video
    fun showRewarded(placementId: String) {

        // Rewarded has a single global listener, and setting it replaces the previous one. It
        // receives callbacks for every rewarded placement, not just this one. It is set before the
        // request and the show, so their results reach it.
        Rewarded.setRewardedListener(object : RewardedListener {
            // Set by onCompletion, so only a view that earned the reward is posted as success.
            var rewarded = false

            override fun onAvailable(availableId: String) {


                Log.e("NewFybersdk", "onAvailable $availableId")

                // The requested ad is shown once its request has filled
                if (availableId == placementId) {
                    Rewarded.show(placementId, context as Activity)
                }

            }

            override fun onUnavailable(placementId: String) {


                Log.e("NewFybersdk", "onUnavailable $placementId")
                EventBus.getDefault().post(Events(false, "Ad not found . $placementId"))

            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {


                Log.e("NewFybersdk", "onShow $placementId -- $impressionData")
            }

            override fun onShowFailure(placementId: String, impressionData: ImpressionData) {


                Log.e(
                    "NewFybersdk",
                    "onShowFailure $placementId -- ${Gson().toJson(impressionData)}"
                )
                // Subscribers get success false with the placement id in the message when the ad
                // cannot be shown.
                EventBus.getDefault().post(Events(false, "Ad not found . $placementId"))

            }

            override fun onClick(placementId: String) {
                Log.e("NewFybersdk", "onClick $placementId")
            }

            override fun onCompletion(placementId: String, userRewarded: Boolean) {
                Log.e("NewFybersdk", "onCompletion $placementId -- $userRewarded")
                rewarded = userRewarded
            }

            override fun onHide(placementId: String) {
                Log.e("NewFybersdk", "onHide $placementId")

                // Success only when onCompletion reported the user rewarded; a view closed before
                // its end is posted as not completed.
                EventBus.getDefault().post(if (rewarded) Events(true, "null") else Events(false, "Ad not completed"))
            }

            override fun onRequestStart(placementId: String) {
                Log.e("NewFybersdk", "onRequestStart $placementId")

            }

        })

        // Launch the Rewarded Ad: at once when it is cached, else onAvailable shows it once the
        // request fills
        if (Rewarded.isAvailable(placementId)) {
            Rewarded.show(placementId, context as Activity)
        } else {
            requestAd(placementId)
        }
    }


    /**
     * Skips the request when an ad is already cached for this placement, so no duplicate request
     * is sent.
     */
    fun requestAd(placementId: String) {
        // Request ad if it is not available yet
        if (!Rewarded.isAvailable(placementId)) {
            Log.e("NewFybersdk", "showRewarded " + placementId)
            Rewarded.request(placementId)
        }
    }


    /**
     * Each call replaces mSpot, and displayAd always uses the most recent spot.
     */
    fun requestFullAd() {
        // Create ad spot object
        mSpot = InneractiveAdSpotManager.get().createSpot()

        // Create the fullscreen ad controller and link it to the ad spot object
        val fsUnitController = InneractiveFullscreenUnitController()
        mSpot.addUnitController(fsUnitController)

        // Create ad request
        val request = InneractiveAdRequest("222111")

        // Load an ad
        mSpot.requestAd(request)

    }


    /**
     * requestFullAd must run first, because reading the uninitialized lateinit mSpot throws
     * UninitializedPropertyAccessException. If the spot is not ready yet, nothing is shown.
     */
    fun displayAd() {
        // Verify the ad is ready
        if (mSpot.isReady) {
            // Show fullscreen ad
            (mSpot.selectedUnitController as InneractiveFullscreenUnitController).show(context)
        }

    }

    /**
     * Sets consent before initialize, so it applies from startup. This spot is local, and only the
     * success callback can show it, once the request has filled.
     */
    fun startAd() {
        // The app asks no GDPR consent for this SDK and holds no consent string, so consent is
        // reported as not given
        InneractiveAdManager.setGdprConsent(false);

        InneractiveAdManager.initialize(context as Activity, AdKeys.AppIds.fyberAppId);

        // For simplicity, allocate full-screen ad spot
        val myAdSpot = InneractiveAdSpotManager.get().createSpot()

// Create the desired ad controller (in this example, a full-screen ad controller, and attach it to the ad spot
        val controller = InneractiveFullscreenUnitController()
        myAdSpot.addUnitController(controller)

// Create an ad request object
        val adRequest = InneractiveAdRequest("222111")


        val requestListener: InneractiveAdSpot.RequestListener = object : InneractiveAdSpot.RequestListener {

// This callback method will be invoked when an ad request has been completed successfully and an ad was found
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                Log.e("NewFybersdk", "success")
                // Runs after the request completes, on the spot captured from this method rather
                // than on the adSpot parameter. Its controller is the full-screen one added above,
                // so the view events listener attaches only if a view controller is selected.
                val adViewController =
                    myAdSpot.getSelectedUnitController() as? InneractiveAdViewUnitController
                adViewController?.setEventsListener(object : InneractiveAdViewEventsListener {

                    override fun onAdImpression(adSpot: InneractiveAdSpot?) {

                        Log.e("NewFybersdk", "onAdImpression $adSpot")
                        // Callback triggered when ad is seen
                    }

                    override fun onAdResized(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad changes size
                        Log.e("NewFybersdk", "onAdResized $adSpot")
                    }

                    override fun onAdClicked(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad is clicked
                        Log.e("NewFybersdk", "onAdClicked $adSpot")
                    }

                    override fun onAdExpanded(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad is expanded
                    }

                    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad closes its internal browser window
                    }

                    override fun onAdEnteredErrorState(adSpot: InneractiveAdSpot?,params: InneractiveUnitController.AdDisplayError?)
                    {

                        // Callback triggered when ad enters an error state

                    }

                    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad opens some sort of an external application, such as a browser, an emailclient or any other app
                    }

                    override fun onAdCollapsed(adSpot: InneractiveAdSpot?) {

                        // Callback triggered when ad is collapsed
                    }
                })

                // The request has filled, so the spot has an ad to display
                if (myAdSpot.isReady) {
                    Log.e("NewFybersdk", "isready")
                    (myAdSpot.selectedUnitController as InneractiveFullscreenUnitController).show(context)
                }
            }

// This callback method will be invoked when an ad request has failed. An {@link InneractiveErrorCode} will be provided
            override fun onInneractiveFailedAdRequest(
                adSpot: InneractiveAdSpot?,
                errorCode: InneractiveErrorCode?
            ) {
                // Log the reason for the failure
                Log.e("NewFybersdk", "failure" + errorCode!!.name + errorCode.toString())

            }
        }

        // The listener is attached before requestAd, so the request's result reaches it.
        myAdSpot.setRequestListener(requestListener)

        // Call requestAd() on the ad spot, passing it the ad request.
        myAdSpot.requestAd(adRequest)
        Log.e("NewFybersdk", "reuqested")

    }



    //Interstitial Video

    fun showInterstitial() {
        // Destroys the previous spot before creating a new one, so at most one interstitial spot
        // is held at a time.
        if (mInterstitialSpot != null) {
            mInterstitialSpot!!.destroy()
            mInterstitialSpot = null
        }
        mInterstitialSpot = InneractiveAdSpotManager.get().createSpot()
        val fullscreenIntController = InneractiveFullscreenUnitController()
        val request = InneractiveAdRequest("222110")
        // The user params are set on the request before requestAd, so they are sent with it.
        initializeRequestOptionalParameters(mInterstitialSpot, request)
        mInterstitialSpot!!.addUnitController(fullscreenIntController)
        mInterstitialSpot!!.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
                Log.e("NewFybersdk", "Interstitial loaded successfully!")
                // Show the interstitial as soon as it has loaded
                (adSpot.selectedUnitController as InneractiveFullscreenUnitController).show(context)
            }

            override fun onInneractiveFailedAdRequest(
                adSpot: InneractiveAdSpot,
                errorCode: InneractiveErrorCode
            ) {
                Log.e("NewFybersdk", "$adSpot + Failed loading interstitial! with error: $errorCode")
            }
        })
        // The success callback shows the ad once this request has loaded it.
        mInterstitialSpot!!.requestAd(request)
    }

    /**
     * adSpot is not read. Only the request gets the user config and keywords.
     */
    protected fun initializeRequestOptionalParameters(
        adSpot: InneractiveAdSpot?,
        adRequest: InneractiveAdRequest
    ) {
        // Optional user params
        val userConfig = InneractiveUserConfig()
            .setGender(InneractiveUserConfig.Gender.FEMALE)
            .setZipCode("94401")
            .setAge(35)
        adRequest.userParams = userConfig
        adRequest.keywords = "pop,rock,music"
    }


    /**
     * The global ad manager is destroyed only when the Activity is really finishing. It is kept
     * across configuration changes such as rotation, where isFinishing is false.
     */
    fun destroyAdManager() {
        if ((context as Activity).isFinishing) {
            InneractiveAdManager.destroy()
        }
    }
}
