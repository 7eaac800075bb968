/*
 * Shows FairBid rewarded, interstitial or banner ads for one placement, choosing the format from
 * the type string given at construction. The constructor already runs startBanner, which starts
 * the SDK with auto-requesting off and dispatches on type; start() is a second entry point that
 * does the same dispatch with logging enabled. Rewarded callbacks come to this object itself,
 * while interstitial and banner callbacks go to anonymous listeners. Every outcome is posted on
 * the EventBus as an Events or BannerEvents object: its flag marks success, and its text holds an
 * error message, or the string "null" on success. For rewarded and interstitial ads, requesting
 * for the placement stops once a result is posted.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.fyber.FairBid
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R

import org.greenrobot.eventbus.EventBus

class FyberSdk : RewardedListener,InneractiveAdSpot.RequestListener{
    var context: Context
    var placement: String
    /**
     * Format selector: only "video", "interstitial" and "banner" lead to a request; any other
     * value starts the SDK and does nothing more.
     */
    var type: String
    var time: Int

    constructor(context: Context, placement: String, type: String, time: Int){
        this.context = context
        this.placement = placement
        this.type = type
        this.time = time
        Log.e("FyberSdk start", type)
        startBanner()
    }
    override fun onClick(placementId: String) {
        Log.e("FyberSdkonClick", placementId)

    }

    override fun onRequestStart(placementId: String) {
        Log.e("FyberSdkonRequestStart", placementId)

    }

    override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
        Log.e("FyberSdk onShowFailure", placementId)
        EventBus.getDefault().post(Events(false,"Ad failure fyber"+placementId))
        // Uses the configured placement, not the placementId from the callback, to stop further
        // requests.
        Rewarded.stopRequesting(placement)


    }

    override fun onUnavailable(placementId: String) {
        Log.e("FyberSdk onUnavailable", placementId)
        EventBus.getDefault().post(Events(false,"Ad not found"))

        // Posts the failure first, then stops requesting for whichever format the type names.
        if (type.equals("video"))
        {
            Log.e("FyberSdk","stoprequesting")
            Rewarded.stopRequesting(placement)

        }
        else if(type.equals("interstitial"))
        {Interstitial.stopRequesting(placement)}
    }

    override fun onCompletion(placementId: String, userRewarded: Boolean) {
        Log.e("FyberSdk onCompletion", placementId)
        // The one result of a rewarded ad: success only when the user was rewarded.
        EventBus.getDefault().post(if (userRewarded) Events(true,"null") else Events(false,"Ad not completed"))
        // Requesting stops after completion whether or not a reward was granted.
        Rewarded.stopRequesting(placement)
    }

    override fun onAvailable(placementId: String) {
        Log.e("FyberSdkonAvailable", "placement"+placementId)

        // Shows the ad as soon as the SDK reports the placement ready; with auto-requesting
        // disabled, this follows the explicit request made in videoMethod.
        if (type.equals("video"))
        {

            Rewarded.show(placement, context as Activity)

        }
        else if(type.equals("interstitial"))
        {

            Interstitial.show(placement,context as Activity)

        }
    }
    override fun onShow(placementId: String, impressionData: ImpressionData) {
        Log.e("FyberSdkonShow", placementId)
    }

    override fun onHide(placementId: String) {
        Log.e("FyberSdkonHide", placementId)

    }

    private fun startBanner() {
        // Auto-requesting is disabled, so rewarded and interstitial ads load only through the
        // explicit request calls in videoMethod and interstitialmethod.
        val app = FairBid.configureForAppId("YOUR_FAIRBID_BANNER_APP_ID")
            .disableAutoRequesting()
        app.start(context as Activity)
        // hasStarted is checked right after start; if it reports false, nothing is requested and
        // only a log line is written.
        if (FairBid.hasStarted()) {


            if (type.equals("interstitial")) {
                Log.e("FyberSdk ", "interstitial")
                interstitialmethod()
            } else if (type.equals("video")) {

                videoMethod()

            }
            else if (type.equals("banner")) {
                // The banner container must be a ConstraintLayout with id viewGroup in the current
                // activity; the !! below throws if it is absent.
                val adContainer = (context as Activity).findViewById<ConstraintLayout>(R.id.viewGroup)
                val bannerOptions: BannerOptions = generateBannerOptions(adContainer!!)

                Banner.show(placement,bannerOptions, context as Activity)
                // After the configured placement is shown in the container, the same options are
                // moved to the bottom and reused for a second, fixed banner placement.
                bannerOptions.placeAtTheBottom()
                Banner.show("212113", bannerOptions, context as Activity)
                Banner.setBannerListener(object : BannerListener {

                    override fun onLoad(placementId: String) {

                        Log.e("FyberSdk", "loaded")
                        // On load, the banner is shown again by placementId, without the container
                        // options built above.
                        Banner.show(placementId, context as Activity)
                    }


                    override fun onError(placementId: String, error: BannerError) {

                        // Each banner error posts a failure BannerEvents naming the configured
                        // placement, while onShow posts success.
                        EventBus.getDefault().post(BannerEvents(false,"Banner Ad Banner in Fyber "+placement))

                        Log.e("FyberSdk", "error  "+error.errorMessage+placementId)

                    }

                    override fun onShow(placementId: String, impressionData: ImpressionData) {
                        EventBus.getDefault().post(BannerEvents(true,"null"))
                        Log.e("FyberSdk", "isshown"+placementId)


                    }

                    override fun onRequestStart(placementId: String) {
                        Log.e("FyberSdk", "onstarted\u0325")
                    }

                    override fun onClick(placementId: String) {
                    }
                })


            }



        }
        else {
            Log.e("FyberSdk ----", "nobanner  ")
        }
    }
    fun start(){


        // Runs the same type dispatch as startBanner, but with another app ID, with logs enabled
        // and without disabling auto-requesting.
        val app = FairBid.configureForAppId("YOUR_FAIRBID_APP_ID")
            .enableLogs()
        app.start(context as Activity)
        Log.e("FyberSdk ", "type"+type)

        if (FairBid.hasStarted()) {
            Log.e("FyberSdk hasStarted", type)

            if (type.equals("interstitial")) {
                Log.e("FyberSdk ", "interstitial")
                interstitialmethod()
            }
            else if (type.equals("video")) {
                videoMethod()

            }
            else if (type.equals("banner")) {
                val adContainer = (context as Activity).findViewById<ConstraintLayout>(R.id.viewGroup)
                generateBannerOptions(adContainer!!)
                Log.e("FyberSdk ----onAdLoadSucceeded  ", "loadingbanner")


            }



        }
        else{
            Log.e("FyberSdkhasStarted ", "false")
        }

    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {

    }

    override fun onInneractiveFailedAdRequest(
        spot: InneractiveAdSpot?,
        errorCode: InneractiveErrorCode?
    ) {

    }

    private fun generateBannerOptions(bannerContainer: ConstraintLayout): BannerOptions {
        val bannerOptions: BannerOptions = BannerOptions()
        // placeInContainer returns the options object, which callers then pass to Banner.show.
        return bannerOptions.placeInContainer(bannerContainer)

    }

    private fun videoMethod() {

        // The request is sent before this object is registered as listener. The isAvailable check
        // below handles an ad that is already ready; otherwise onAvailable shows the ad when it
        // loads.
        Rewarded.request(placement)
        Rewarded.setRewardedListener(this)

        if (Rewarded.isAvailable(placement))
        {
            Rewarded.show(placement, context as Activity)

        }
        else
        {
            Log.e("FyberSdkisAvailable ", "false")
        }

    }

    private fun interstitialmethod() {
        Interstitial.request(placement)
        Interstitial.setInterstitialListener(object : InterstitialListener {
            // Interstitial results arrive in this listener, not in the class's own callbacks,
            // which are registered only for Rewarded.
            override fun onAvailable(placementId: String) {
                Log.e("FyberSdk ", "onAvailable")
                if (type.equals("video"))
                {

                    Rewarded.show(placement, context as Activity)

                }
                else    if (type.equals("interstitial"))
                {

                    Interstitial.show(placement,context as Activity)

                }

            }

            override fun onClick(placementId: String) {
                Log.e("FyberSdk ", "onClick")

            }

            override fun onHide(placementId: String) {
            }

            override fun onRequestStart(placementId: String) {
                Log.e("FyberSdk ", "onRequestStart")
                // Shows the ad at once if the placement is already available when a request
                // starts; otherwise onAvailable handles it.
                if (Interstitial.isAvailable(placementId)) {
                    Interstitial.show(placementId, context as Activity)

                }

            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {
                Log.e("FyberSdk ", "onShow")
                // Unlike a rewarded ad, an interstitial counts as success as soon as it is shown,
                // and requesting stops at that point.
                EventBus.getDefault().post(Events(true,"null"))
                Interstitial.stopRequesting(placement)
            }

            override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
                Log.e("FyberSdk ", "onShowFailure")
                EventBus.getDefault().post(Events(false,"Ad failure fyber"+placement))
                Interstitial.stopRequesting(placement)

            }

            override fun onUnavailable(placementId: String) {
                Log.e("FyberSdk ", "onUnavailable"+placementId)
                // The message names the configured placement, not the placementId reported by the
                // callback.
                EventBus.getDefault().post(Events(false,"Ad failure fyber"+placement))

                if (type.equals("video"))
                {
                    Rewarded.stopRequesting(placement)

                }
                else    if (type.equals("interstitial"))
                {
                    Interstitial.stopRequesting(placement)

                }

            }
        })
    }
}
