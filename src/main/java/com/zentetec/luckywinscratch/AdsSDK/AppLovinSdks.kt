/*
 * Loads and shows an AppLovin incentivized interstitial for a given zone. The result is posted on
 * the EventBus as an Events object. display creates and preloads the ad and shows it at once if it
 * is already ready; otherwise adReceived shows it when the preload completes. videoPlaybackEnded
 * records whether the video was watched to the end. adHidden turns that into success or failure. A
 * failed preload posts failure right away.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.zentetec.luckywinscratch.EventBus.Events

import org.greenrobot.eventbus.EventBus

/**
 * One object serves as the load, click, display and playback listener passed to preload and show.
 */
class AppLovinSdks(context: Context) : AppLovinAdLoadListener,AppLovinAdClickListener,AppLovinAdDisplayListener,AppLovinAdVideoPlaybackListener{
    var context: Context? = context
    var myIncent: AppLovinIncentivizedInterstitial? = null
    /**
     * Set by videoPlaybackEnded and cleared when the ad hides, so only a video watched to its end
     * is posted as success.
     */
    var fullyWatched: Boolean = false

    init {
        init()
    }
    fun init() {
        AppLovinSdk.initializeSdk(context)
    }
    /**
     * Both branches create, preload and maybe show the same way; the else branch first calls init
     * again.
     */
    fun display(zoneId:String){
        if(AppLovinSdk.getInstance(context)!=null) {
            myIncent = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinSdk.getInstance(context))
            // The preload outcome arrives at adReceived or failedToReceiveAd.
            myIncent!!.preload(this)
            if (myIncent!!.isAdReadyToDisplay) {
                Log.e("APPLOVIN ", "showed")
                myIncent!!.show(context, null, this, this, this)
            }
        }
        else{
            Log.e("APPLOVIN ", "initandpreload")
            init()
            myIncent = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinSdk.getInstance(context))
            myIncent!!.preload(this)
            if (myIncent!!.isAdReadyToDisplay()) {
                Log.e("APPLOVIN ", "showed")
                myIncent!!.show(context, null, this, this, this)
            }
        }
    }

    /**
     * Relies on myIncent having been set by display; it is reached from adReceived.
     */
    fun show(ad: AppLovinAd) {
           if (myIncent!!.isAdReadyToDisplay) {
                Log.e("APPLOVIN ", "showedafterrecieved")
               myIncent!!.show(context, null, this, this, this)
            } else {
               EventBus.getDefault().post(Events(false,"No ad available in Applovin" + ad.adIdNumber))
                Log.e("APPLOVIN ", "No ad is currently available " + ad.adIdNumber)
            }
        }
    fun showInter(placement: String) {

    }

    override fun adReceived(ad: AppLovinAd?) {
        Log.e("APPLOVIN ", "adReceived")

        show(ad!!)
    }

    override fun failedToReceiveAd(errorCode: Int) {
        Log.e("APPLOVIN ", "failedToReceiveAd " + errorCode)
        // The failure message carries no zone or error code; the error code is only logged.
        EventBus.getDefault().post(Events(false,"Ad not found ."))

    }

    override fun adClicked(ad: AppLovinAd?) {
        Log.e("APPLOVIN ", "adClicked")
    }

    override fun adDisplayed(appLovinAd: AppLovinAd) {
        Log.e("APPLOVIN ", "adDisplayed" + appLovinAd.adIdNumber)
    }

    override fun adHidden(appLovinAd: AppLovinAd) {
        // Hiding the ad counts as success only after its video was watched to the end.
        EventBus.getDefault().post(if (fullyWatched) Events(true,"null") else Events(false,"Ad not completed"))
        fullyWatched = false
        Log.e("APPLOVIN ", "adHidden")
    }

    override fun videoPlaybackBegan(ad: AppLovinAd?) {
        Log.e("APPLOVIN ", "videoPlaybackBegan")
    }

    /**
     * For example, closing at 60% gives fullyWatched false, so adHidden posts Events(false, "Ad
     * not completed").
     */
    override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
        Log.e("APPLOVIN ", "videoPlaybackEnded $percentViewed")
        this.fullyWatched = fullyWatched
    }

}
