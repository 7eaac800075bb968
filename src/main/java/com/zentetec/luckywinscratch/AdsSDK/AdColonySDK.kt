/*
 * Wraps one AdColony interstitial zone and reports its outcome on the EventBus as an Events
 * object. loadAd configures the SDK, requests the zone and registers this object for callbacks.
 * The request fills later, in onRequestFilled, which stores the ad for playAd to show. If playAd
 * finds no ad it posts a failure event; otherwise onClosed posts success once the shown ad closes.
 * loadAd must run before playAd, because `ad` stays null until the fill callback arrives.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.SharedPrefs.Session

import org.greenrobot.eventbus.EventBus

/**
 * Implements both listener types, so one instance gets the fill, close and expiry callbacks and
 * also the reward callback; `activity` is only used to configure the SDK.
 */
class AdColonySDK(var activity: Activity) : AdColonyInterstitialListener(), AdColonyRewardListener{



    /**
     * Set by onRequestFilled; null until a request for the zone is filled, and again once the ad
     * has been shown and closed or has expired.
     */
    var ad : AdColonyInterstitial ?= null
        private set
    private var session: Session? = null
    /**
     * Last zone passed to loadAd; it is read only to build playAd's failure message.
     */
    private var zoneid: String? = null

    fun loadAd(zoneId:String) {
        zoneid=zoneId
        Log.e("Adcolony","requested")
        var appOptions: AdColonyAppOptions = AdColonyAppOptions()
            .setUserID("1002")
        // Runs again on every loadAd call, each time with the fixed user ID built above;
        // updateUserId can later replace that ID.
        AdColony.configure(activity,appOptions, AdKeys.AppIds.adColonyAppId,zoneId)

        // Request an interstitial ad with the confirmation and results dialogs disabled
        var adOptions: AdColonyAdOptions = AdColonyAdOptions()
            .enableConfirmationDialog(false)
            .enableResultsDialog(false);
        // The result is asynchronous, so `ad` is still null when this returns and is set only in
        // onRequestFilled.
        AdColony.requestInterstitial(zoneId,this,adOptions)
        AdColony.setRewardListener(this)
    }

    /**
     * Only logs; the success event comes from onClosed, not from the reward.
     */
    override fun onReward(event: AdColonyReward?) {
        Log.e("Adcolony ","AdColonyReward")
    }

    public fun updateUserId(userId:String){
        // Reads the current app options back and changes just the user ID, so the other options
        // stay as they were.
        AdColony.setAppOptions(AdColony.getAppOptions().setUserID(userId));
    }

    override fun onRequestFilled(interstitial: AdColonyInterstitial) {
        Log.e("Adcolony ","onrequestfilled " +interstitial)
        ad=interstitial
    }

    override fun onClosed(ad: AdColonyInterstitial) {
        super.onClosed(ad)
        Log.e("Adcolony ","onClosed")
        // A shown ad is used up, so playAd needs a new fill
        this.ad = null
        // Every close posts success, whether or not onReward fired for this ad.
        EventBus.getDefault().post(Events(true,"null"))
    }

    override fun onClicked(ad: AdColonyInterstitial) {
        super.onClicked(ad)
        Log.e("Adcolony ","onClicked")
    }

    override fun onExpiring(ad: AdColonyInterstitial) {
        super.onExpiring(ad)
        Log.e("Adcolony ","onExpiring")
        this.ad = null
    }

    override fun onIAPEvent(ad: AdColonyInterstitial, product_id: String?, engagement_type: Int) {
        super.onIAPEvent(ad, product_id, engagement_type)
        Log.e("Adcolony ","onIAPEvent "+product_id)
    }

    override fun onLeftApplication(ad: AdColonyInterstitial) {
        super.onLeftApplication(ad)
        Log.e("Adcolony ","onLeftApplication")
    }

    /**
     * An unfilled request leaves `ad` null, so a later playAd posts the failure event.
     */
    override fun onRequestNotFilled(zone: AdColonyZone?) {
        super.onRequestNotFilled(zone)
        Log.e("Adcolony ","onRequestNotFilled "+zone?.zoneID+" == "+zone?.zoneType)
    }

    override fun onOpened(ad: AdColonyInterstitial) {
        super.onOpened(ad)
        Log.e("Adcolony ","onOpened")
    }

    /**
     * For example, after loadAd("z1") goes unfilled, playAd posts Events(false, "Ad not found
     * .z1").
     */
    public fun playAd() {
        Log.e("Adcolony","play")
        if(ad!=null)
        ad!!.show()
        else EventBus.getDefault().post(Events(false,"Ad not found ."+zoneid))

    }
}
