/*
 * Plays AppLovin interstitials and rewarded videos. An interstitial is loaded for a zone and shown
 * as soon as it arrives. A rewarded video is preloaded into incentivizedInterstitial and shown
 * either right after loading (display true) or later by displayRewardedAd. All shown ads share the
 * three listener fields. The playback listener records fullyWatched, and adHidden reads and clears
 * it, so for a rewarded video the playback report must come before the hide for a short view to
 * count as incomplete.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.zentetec.luckywinscratch.EventBus.Events

import org.greenrobot.eventbus.EventBus

/**
 * Creating this starts the AppLovin SDK. Results go to callers through EventBus: Events(false,
 * message) when a requested ad fails to load, and Events(true, "null") when a shown ad is closed,
 * unless it is a rewarded video closed before its end (Events(false, "Ad not completed")).
 */
class NewAppLovinSdk(private val context: Activity) {

    /**
     * Holds the most recently created rewarded ad. Each preloadRewardedAd call replaces it, and
     * displayRewardedAd reads it.
     */
    private var incentivizedInterstitial: AppLovinIncentivizedInterstitial? = null

    init {
        AppLovinSdk.initializeSdk(context)
    }

    fun loadInterstitial(zoneId: String) {
        // A new dialog is built on every call. It is the one that gets the display and click
        // listeners below, so its close posts the result.
        val interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context)
        Log.e("AppLovin", "Interstitial $zoneId -- $interstitialAdDialog")
        AppLovinSdk.getInstance(context).adService.loadNextAdForZoneId(zoneId, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                Log.e("AppLovin", "Interstitial Loaded " + ad.zoneId)
                // There is no separate show step: a received interstitial is rendered at once.
                interstitialAdDialog.showAndRender(ad)
            }

            override fun failedToReceiveAd(code: Int) {
                Log.e("AppLovin", "Rewarded video failed to load $zoneId  with error code $code")
                EventBus.getDefault().post(Events(false, "Ad not found . $zoneId"))
            }
        })
        interstitialAdDialog.setAdDisplayListener(adDisplayListener)
        interstitialAdDialog.setAdClickListener(adClickListener)
    }

    /**
     * Reported by a rewarded video's playback and cleared when the ad hides; null for an
     * interstitial, whose close is its result.
     */
    private var fullyWatched: Boolean? = null

    val videoPlaybackListener: AppLovinAdVideoPlaybackListener = object : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            Log.e("AppLovin", "Video began")
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, watched: Boolean) {
            Log.e("AppLovin", "Video ended $percentViewed")
            // A false watched flag makes the next adHidden post Events(false, "Ad not completed").
            fullyWatched = watched
        }
    }

    val adDisplayListener: AppLovinAdDisplayListener = object : AppLovinAdDisplayListener {
        override fun adDisplayed(appLovinAd: AppLovinAd) {
            Log.e("AppLovin", "Ad Displayed")
        }

        override fun adHidden(appLovinAd: AppLovinAd) {
            Log.e("AppLovin", "Ad Dismissed")
            // Null (an interstitial, or no playback report) and true both post success; only false
            // posts failure.
            EventBus.getDefault().post(if (fullyWatched != false) Events(true, "null") else Events(false, "Ad not completed"))
            // Reset so the next ad starts from null and is not judged by this one's playback.
            fullyWatched = null
        }

    }
    val adClickListener: AppLovinAdClickListener = object : AppLovinAdClickListener {
        override fun adClicked(ad: AppLovinAd?) {
            Log.e("AppLovin", "Ad Click")
        }
    }

    fun preloadRewardedAd(zoneId:String, display: Boolean) {
        Log.e("AppLovin", "Rewarded video preload. $zoneId $display")
        val sdk = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinSdk.getInstance(context))
        sdk.preload(object : AppLovinAdLoadListener {
            override fun adReceived(appLovinAd: AppLovinAd) {
                Log.e("AppLovin", "Rewarded video loaded.")
                // With display false the loaded ad stays cached for displayRewardedAd.
                if(display && incentivizedInterstitial!!.isAdReadyToDisplay) {
                    Log.e("APPLOVIN ", "showed $display")
                    incentivizedInterstitial!!.show(context, null, videoPlaybackListener, adDisplayListener, adClickListener)
                }
            }

            override fun failedToReceiveAd(code: Int) {
                // A silent preload failure posts nothing. A later displayRewardedAd finds the ad
                // not ready and preloads again with display true.
                if(display) {
                    Log.e("AppLovin", "Rewarded video failed to load $zoneId  with error code $code")
                    EventBus.getDefault().post(Events(false, "Ad not found . $zoneId"))
                }
            }
        })
        // Kept so that displayRewardedAd can show it later.
        incentivizedInterstitial = sdk
    }

    fun displayRewardedAd(zoneId: String) {
        // For example, after preloadRewardedAd(z, false) has loaded, this shows the ad at once. If
        // nothing was preloaded or it is not ready, it preloads with display true, which either
        // shows the ad on load or posts a failure.
        if(incentivizedInterstitial != null && incentivizedInterstitial!!.isAdReadyToDisplay) {
            incentivizedInterstitial!!.show(context, null, videoPlaybackListener, adDisplayListener, adClickListener)
        }
        else preloadRewardedAd(zoneId, true)
    }
}
