/*
 * Loads and shows AdMob rewarded videos and interstitials on demand, showing a loader until each
 * request resolves. The outcome is posted on the EventBus. An Events object goes to the scratch
 * flow and a WatchEarnEvent to the watch-and-earn flow, chosen by the scratchCaller flag that each
 * display call sets. Rewarded videos track completion in isComplete, so a video closed early posts
 * a failure. Each ad is shown as soon as it loads. MobileAds is initialized when the object is
 * constructed.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.EventBus.WatchEarnEvent
import com.zentetec.luckywinscratch.utils.Loader

import org.greenrobot.eventbus.EventBus

/**
 * Receives rewarded-video callbacks itself; interstitial callbacks go to an anonymous AdListener
 * built in displayInterstitial.
 */
class AdMobSdk(var context: Context) : RewardedVideoAdListener{
    lateinit var mRewardedVideoAd : RewardedVideoAd

    /**
     * Set by onRewardedVideoCompleted and reset by displayRewarded; it decides whether closing the
     * video counts as a failure.
     */
    var isComplete:Boolean=false
    var loader: Loader = Loader()
    lateinit var interstitialAd:InterstitialAd

    init {
        init()
    }
  /**
   * Set by each display call; true sends results as Events, false sends them as WatchEarnEvent.
   */
  var scratchCaller:Boolean=false
    override fun onRewardedVideoAdClosed() {
        Log.e("admob ","onRewardedVideoAdClosed" + isComplete)
        // A completed video posts nothing here, because its success was already posted by
        // onRewarded.
        if(!isComplete) {
            EventBus.getDefault().post(Events(isComplete, "Ad not completed"))
        }

    }

    override fun onRewardedVideoAdLeftApplication() {
        Log.e("admob ","onRewardedVideoAdLeftApplication")
    }

    override fun onRewardedVideoAdLoaded() {
        Log.e("admob ","onRewardedVideoAdLoaded")
        loader.dismiss()
        // Loading and showing are one step; no loaded ad is kept for later.
        if (mRewardedVideoAd.isLoaded) {
            Log.e("admob","adisloaded")
            mRewardedVideoAd.show()
        }
    }
    override fun onRewardedVideoAdOpened() {
        Log.e("admob ","onRewardedVideoAdOpened")
    }

    override fun onRewardedVideoCompleted() {
        isComplete=true
        Log.e("admob ","onRewardedVideoAdLeftApplication")
    }

    /**
     * For example, displayRewarded(true, p) ends in Events(true, "null"), and
     * displayRewarded(false, p) ends in WatchEarnEvent(true, "video").
     */
    override fun onRewarded(reward: RewardItem?) {
        if(scratchCaller)
        {
            EventBus.getDefault().post(Events(true,"null"))
        }
        else {
            Log.e("rewardwatchearn",reward.toString())
            EventBus.getDefault().post(WatchEarnEvent(true,"video"))

        }
    }

    override fun onRewardedVideoStarted() {
        Log.e("admob ","onRewardedVideoCompleted")
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        loader.dismiss()
        // isComplete is reset before each load, so this is Events(false, ...).
        EventBus.getDefault().post(Events(isComplete, "AdMob Ad failed to load"))
        Log.e("admob ","onRewardedVideoAdFailedToLoad" + errorCode)
    }

    /**
     * Called from the constructor, so the SDK is initialized before any display call.
     */
    fun init() {
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
           }


    fun displayRewarded(isScratch: Boolean,placement:String) {
       scratchCaller=isScratch
        // A completion belongs to the ad it was reported for, not to this new load
        isComplete=false
        loader.show(context)
        mRewardedVideoAd= MobileAds.getRewardedVideoAdInstance(context)
        // The listener is attached before loadAd, so the load callbacks reach this object.
        mRewardedVideoAd.setRewardedVideoAdListener(this)
        mRewardedVideoAd.loadAd(placement, AdRequest.Builder().build())
        Log.e("admob","adloadedrequested")

        }


    /**
     * Interstitials have no completion tracking; opening the ad counts as success.
     */
    fun displayInterstitial(isScratch: Boolean,placement: String) {
        scratchCaller=isScratch
        loader.show(context)
           interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = placement

        interstitialAd.loadAd(AdRequest.Builder().build())
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                loader.dismiss()
                interstitialAd.show()
            }
            override fun onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed()
                Log.e("admob ","onAdClosed")

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode)
                loader.dismiss()
                Log.e("admob","onAdFailedToLoad")
                    // Only the scratch flow hears about a failed load; the watch-and-earn flow
                    // gets only the loader dismissed.
                    if (scratchCaller)
                    EventBus.getDefault().post(Events(false,"AdMob Ad failed to load"))
            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication()
                Log.e("admob ","onAdLeftApplication")
            }

            override fun onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened()
                // Success is posted as soon as the ad opens, not when it is closed.
                if(!scratchCaller)
                    EventBus.getDefault().post(WatchEarnEvent(true,"interstitial"))
                else
                    EventBus.getDefault().post(Events(true,"null"))
                Log.e("admob ","onAdOpened")
            }
        })    }

   }
