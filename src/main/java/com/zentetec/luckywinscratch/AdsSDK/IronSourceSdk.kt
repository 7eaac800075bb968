package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.OfferwallListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import com.zentetec.luckywinscratch.EventBus.Events
import org.greenrobot.eventbus.EventBus

/**
 * A single listener for ironSource rewarded video, offerwall and interstitial callbacks. The SDK
 * is initialized for all four ad units at construction. Only rewarded video posts Events on the
 * default EventBus, while offerwall and interstitial callbacks only log.
 */
open class IronSourceSdk(private val context: Activity) : RewardedVideoListener, OfferwallListener,
    InterstitialListener {

    private val TAG = "IronSourceSdk"

    // Placeholder user Id, used when no advertising id is available.
    private val fallbackUserId = "userId"
    /**
     * Set by showVideoAd and read only in the availability log line.
     */
    private var sendEvent: Boolean = false
    /**
     * Set when a reward is granted and cleared when the video closes, so it holds a value only
     * between those two callbacks.
     */
    private var mPlacement: Placement? = null
    private var placementId: String = ""

    init {
        IronSource.init(
            this.context,
            AdKeys.AppIds.ironSourceAppId,
            IronSource.AD_UNIT.OFFERWALL,
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO,
            IronSource.AD_UNIT.BANNER
        )

        // Checks the integration and writes the results to the log; it does not change ad
        // behavior.
        IntegrationHelper.validateIntegration(this.context)

        initializeCallbacks()

        IronSource.shouldTrackNetworkState(context, true)
    }

    private fun startIronSourceInitTask() {
        object : AsyncTask<Void, Void, String>() {

            // Get advertising id in background thread:
            override fun doInBackground(vararg params: Void): String {
                return IronSource.getAdvertiserId(context)
            }

            override fun onPostExecute(advertisingId: String) {
                val ironSourceUserId = if (TextUtils.isEmpty(advertisingId))
                    fallbackUserId
                else
                    advertisingId

                // Init IronSource SDK:
                initIronSource(AdKeys.AppIds.ironSourceAppId, ironSourceUserId)
            }
        }.execute()
    }

    // Init IronSource SDK:
    fun initIronSource(appKey: String, userId: String) {
        Log.e(TAG, appKey+" --- "+userId)
        // Callbacks are registered again so this init path has listeners in place even on an
        // instance that skipped the constructor's registration.
        initializeCallbacks()
        // The user id is set before this init call so that it is attached to the session that init
        // starts.
        IronSource.setUserId(userId)
        IronSource.init(this.context, appKey)
    }

    // Define all IronSource callbacks (should be set before IronSource init needs to be called):
    private fun initializeCallbacks() {
        // Rewarded-Video callback
        IronSource.setRewardedVideoListener(this)

        // Offerwall callback
        IronSource.setOfferwallListener(this)

        // Interstitial callback
        val supersonicConfig = SupersonicConfig.getConfigObj()
        // Client-side callbacks are enabled, so reward and completion callbacks arrive on this
        // listener.
        supersonicConfig.setClientSideCallbacks(true)
        IronSource.setInterstitialListener(this)
    }

    fun showVideoAd(placementId: String, send: Boolean) {
        this.placementId = placementId;
        this.sendEvent = send
        Log.e(TAG, placementId)
        // When no video is available, failure is posted at once with the requested placementId.
        // Otherwise the result arrives later, through onRewardedVideoAdClosed or
        // onRewardedVideoAdShowFailed.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementId)
            return
        } else {
            EventBus.getDefault().post(Events(false, "Ad not found ." + placementId))
        }
    }

    fun showOfferWall() {
        // If the offerwall is unavailable, nothing happens and no event is posted.
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall()
        }
    }

    fun loadInterstitial() {
        IronSource.loadInterstitial()
    }

    fun showInterstitial() {
        // If no interstitial is ready, nothing is shown and no event is posted.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        }
    }

    override fun onRewardedVideoAdOpened() {
        Log.e(TAG, "onRewardedVideoAdOpened")
    }

    /*
     * Invoked when the user is about to return to the application after closing the video
     * (e.g. close button clicked, video ended, etc.).
     */
    override fun onRewardedVideoAdClosed() {
        Log.e(TAG, "onRewardedVideoAdClosed")
        // Success only when onRewardedVideoAdRewarded stored this video's reward; a video closed
        // before its end is posted as not completed.
        EventBus.getDefault().post(if (mPlacement != null) Events(true, "null") else Events(false, "Ad not completed"))
        if (mPlacement != null) {
            // Clearing it makes sure a later video never sees this reward's placement.
            mPlacement = null
        }
    }

    /*
     * Invoked when the rewarded video availability changes.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        Log.e(TAG, "onRewardedVideoAvailabilityChanged $available and $sendEvent")
    }

    /*
     * Invoked when the RewardedVideo ad view has clicked.
     * @param placement the placement object which contains the RewardedVideo ad info
     */
    override fun onRewardedVideoAdClicked(placement: Placement?) {
    }

    /*
     * Invoked when the video ad starts playing.
     */
    override fun onRewardedVideoAdStarted() {
        Log.e(TAG, "onRewardedVideoAdStarted")
    }

    /*
     * Invoked when the video ad finishes playing.
     */
    override fun onRewardedVideoAdEnded() {
        Log.e(TAG, "onRewardedVideoAdEnded")
    }

    /*
     * Invoked when the user completed the video and should be rewarded.
     * If using server-to-server callbacks you may ignore this events and wait for the ironSource server callback.
     *
     * @param placement the Placement object which contains the reward data
     */
    override fun onRewardedVideoAdRewarded(placement: Placement) {
        Log.e(
            TAG, "onRewardedVideoAdRewarded $placement"
        )
        mPlacement = placement
    }

    /*
     * Invoked when RewardedVideo call to show a rewarded video has failed
     * IronSourceError contains the reason for the failure.
     */
    override fun onRewardedVideoAdShowFailed(error: IronSourceError) {
        Log.e(
            TAG, "onRewardedVideoAdShowFailed $error"
        )
        // The name comes from mPlacement, not from the placementId passed to showVideoAd, and is
        // null when no reward has been stored.
        EventBus.getDefault().post(Events(false, "Ad not found ." + mPlacement?.placementName))
    }


    /**
     * Invoked when the OfferWall successfully loads for the user.
     *
     * @param adAvailable - True if offer wall is available according to the fact that there are
     * available offers.
     * -False no offers are available.
     */
    override fun onOfferwallAvailable(adAvailable: Boolean) {
        Log.e(TAG, "onOfferwallAvailable $adAvailable")
    }

    /**
     * Invoked when the OfferWall is opened.
     */
    override fun onOfferwallOpened() {
        Log.e(TAG, "onOfferwallOpened")
    }

    /**
     * Invoked when the OfferWall fails to show.
     *
     * @param error a [com.ironsource.mediationsdk.logger.IronSourceError] instance which represents
     * the reason of the failure
     */
    override fun onOfferwallShowFailed(error: IronSourceError) {
        Log.e(TAG, "onOfferwallShowFailed $error")
    }

    /**
     * Invoked when the user is about to return to the application after closing the Offer Wall.
     */
    override fun onOfferwallClosed() {
        Log.e(TAG, "onOfferwallClosed")
    }

    /**
     * Invoked each time the user completes an Offer.
     * Award the user with the credit amount corresponding to the value of the ‘credits’
     * parameter.
     *
     * @param credits            - The number of credits the user has earned.
     * @param totalCredits       - The total number of credits ever earned by the user.
     * @param totalCreditsFlag   - In some cases, we won't be able to get the exact amount of credits since
     * the last event sent to the remote server. In this case we'll send an event with
     * the total credits value and set the totalCreditsFlag to true.
     * @return boolean - True if the credit was received properly, false if however the credit was not received for some reason.
     */
    override fun onOfferwallAdCredited(credits: Int, totalCredits: Int, totalCreditsFlag: Boolean): Boolean {
        Log.e(
            TAG, "onOfferwallAdCredited credits:$credits totalCredits:$totalCredits totalCreditsFlag:$totalCreditsFlag"
        )
        // No credit is applied here, and false is returned for every completed offer.
        return false
    }

    /**
     * Invoked when the method 'getOfferWallCredits'
     * fails to retrieve the user's credit balance info.
     *
     * @param error a [com.ironsource.mediationsdk.logger.IronSourceError] instance which represents
     * the reason of the failure
     */
    override fun onGetOfferwallCreditsFailed(error: IronSourceError) {
        Log.e(TAG, "onGetOfferwallCreditsFailed $error")
    }

    override fun onInterstitialAdClicked() {
        Log.e(TAG, "onInterstitialAdClicked")
    }

    override fun onInterstitialAdReady() {
        Log.e(TAG, "onInterstitialAdReady")
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        Log.e(TAG, "onInterstitialAdLoadFailed $error")
    }

    override fun onInterstitialAdOpened() {
        Log.e(TAG, "onInterstitialAdOpened")
    }

    override fun onInterstitialAdClosed() {
        Log.e(TAG, "onInterstitialAdClosed")
    }

    override fun onInterstitialAdShowSucceeded() {
        Log.e(TAG, "onInterstitialAdShowSucceeded")
    }

    override fun onInterstitialAdShowFailed(error: IronSourceError) {
        Log.e(TAG, "onInterstitialAdShowFailed $error")
    }

}
