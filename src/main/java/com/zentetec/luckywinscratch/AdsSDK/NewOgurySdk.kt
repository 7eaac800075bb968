/*
 * Drives Ogury (Presage) interstitial and opt-in video ads for one activity and reports
 * interstitial results on EventBus as Events. Building the object starts the Presage SDK with the
 * app id from AdKeys.AppIds. loadInterstitial creates and loads an interstitial for a placement,
 * and its callbacks post a failure event when no ad is available or an error occurs, and a success
 * event when the ad closes. showInterstitial only displays an interstitial that has already
 * loaded. loadVideo creates an opt-in video and shows it as soon as it loads. askUserConsent runs
 * the consent flow, then starts the SDK again and loads either format through fields that the
 * matching load method must already have set.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log

import com.zentetec.luckywinscratch.EventBus.Events
import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryCmConfig
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError

import io.presage.Presage
import io.presage.common.AdConfig
import io.presage.common.network.models.RewardItem
import io.presage.interstitial.PresageInterstitial
import io.presage.interstitial.PresageInterstitialCallback
import io.presage.interstitial.optinvideo.PresageOptinVideo
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback

import org.greenrobot.eventbus.EventBus

class NewOgurySdk(private val context: Activity) {
    /**
     * Null until loadInterstitial runs. showInterstitial and loadAdFormats(true) dereference it
     * with !!, so they must come after loadInterstitial.
     */
    private var interstitialAd: PresageInterstitial? = null
    /**
     * Null until loadVideo runs. loadAdFormats(false) dereferences it with !!.
     */
    private var optinVideo: PresageOptinVideo? = null

    private val TAG = "NewOgurySdk"

    init {
        startSdks()

    }


    fun showInterstitial() {
        // If the ad has not loaded yet, nothing is shown and no event is posted.
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        }

    }

    fun loadInterstitial(placementId: String) {
        val adConfig = AdConfig(placementId)
        interstitialAd = PresageInterstitial(context, adConfig)
        // Loads the interstitial just created, since isInterstitial is true.
        loadAdFormats(true)

        interstitialAd!!.setInterstitialCallback(object : PresageInterstitialCallback {
            override fun onAdAvailable() {
                Log.e(TAG, "onAdAvailable")
                showAlert("onAdAvailable")
            }

            override fun onAdDisplayed() {
                Log.e(TAG, "onAdDisplayed")
                showAlert("onAdDisplayed")
            }

            override fun onAdNotAvailable() {
                Log.e(TAG, "onAdNotAvailable")
                showAlert("onAdNotAvailable")
                // The failure event carries the placement id. For example, placement "p1" gives
                // the message "Ad not found . p1".
                EventBus.getDefault().post(Events(false, "Ad not found . $placementId"))
            }

            override fun onAdNotLoaded() {
                Log.e(TAG, "onAdNotLoaded")
                showAlert("onAdNotLoaded")
            }

            override fun onAdLoaded() {
                Log.e(TAG, "onAdLoaded")
                showAlert("onAdLoaded")

            }

            override fun onAdClosed() {
                Log.e(TAG, "onAdClosed")
                // Closing the ad counts as success, and the message is the literal text "null".
                EventBus.getDefault().post(Events(true, "null"))
                showAlert("onAdClosed")
            }

            // The error code is only logged and passed to showAlert. Subscribers get the same
            // failure message as for a missing ad.
            override fun onAdError(errorCode: Int) {
                Log.e(TAG, "onAdError $errorCode")
                showAlert("onAdError with Error code $errorCode")
                EventBus.getDefault().post(Events(false, "Ad not found . $placementId"))
            }
        })
    }

    fun loadVideo(placementId: String) {
        Log.e(TAG, "loadVideo")
        val adConfig = AdConfig(placementId)
        optinVideo = PresageOptinVideo(context, adConfig)
        // Loading is started here, and onAdLoaded shows the video right away, so loadVideo both
        // loads and displays.
        optinVideo!!.load()
        optinVideo!!.setOptinVideoCallback(object : PresageOptinVideoCallback {
            override fun onAdAvailable() {
                Log.e(TAG, "onAdAvailable")
            }


            override fun onAdDisplayed() {
                Log.e(TAG, "onAdDisplayed")
            }

            // The reward is only logged. No event is posted for opt-in video outcomes.
            override fun onAdRewarded(rewardItem: RewardItem?) {
                Log.e(TAG, " onAdRewarded $rewardItem")
            }

            override fun onAdNotAvailable() {
                Log.e(TAG, "onAdNotAvailable")
            }

            override fun onAdNotLoaded() {
                Log.e(TAG, "onAdNotLoaded")
            }

            override fun onAdLoaded() {
                Log.e(TAG, "onAdLoaded")
                optinVideo!!.show()
            }

            override fun onAdClosed() {
                Log.e(TAG, "onAdClosed")
            }

            override fun onAdError(errorCode: Int) {
                Log.e(TAG, "onAdError $errorCode")
            }

        })


    }

    @Throws(Throwable::class)
    fun askUserConsent(isInterstitial: Boolean) {

        // The consent manager is initialized again on every call, using the same app id as
        // startSdks.
        OguryChoiceManager.initialize(context, AdKeys.AppIds.oguryAppId, OguryCmConfig())
        OguryChoiceManager.ask(context, object : OguryConsentListener {


            // Whatever the answer is, the SDK is started again and the chosen format is loaded.
            // askUserConsent(true) therefore needs loadInterstitial first, and
            // askUserConsent(false) needs loadVideo first.
            override fun onComplete(answer: OguryChoiceManager.Answer?) {
                Log.e(TAG, "onComplete $answer")
                passConsentToOtherSdks()
                startSdks()
                loadAdFormats(isInterstitial)
            }

            // An error takes the same path as a completed answer, so ad loading goes ahead even
            // when consent fails.
            override fun onError(error: OguryError?) {
                Log.e(TAG, "onError $error")
                passConsentToOtherSdks()
                startSdks()
                loadAdFormats(isInterstitial)
            }
        })
    }

    private fun startSdks() {
        Log.e(TAG, "startSdks " + AdKeys.AppIds.oguryAppId)
        // Called from init and again after each consent result.
        Presage.getInstance().start(AdKeys.AppIds.oguryAppId, context)
    }

    private fun loadAdFormats(isInterstitial: Boolean) {
        if (isInterstitial) {
            interstitialAd!!.load()
        } else {
            optinVideo!!.load()
        }
    }


    private fun passConsentToOtherSdks() {

    }

    fun showAlert(message: String) {

    }

}
