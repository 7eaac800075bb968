/*
 * Plays a full-screen Vungle ad and reports the result as Events on the default EventBus. The full
 * constructor stores the IDs and calls initSDK at once. initSDK initialises the SDK if needed and
 * then plays a cached ad or loads one, and vungleLoadAdCallback plays the ad as soon as it is
 * loaded. onAdEnd posts Events(completed, ...). Init failures and load or play errors other than
 * code 9 post Events(false, ...), while code 9 re-runs initSDK.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log

import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleSettings
import com.vungle.warren.error.VungleException

import org.greenrobot.eventbus.EventBus

class VungleIntertialSdk {

    private lateinit var context: Context
    private lateinit var app_id: String
    private lateinit var placementID: String
    private var scratchActivity: ScratchActivity? = null
    /**
     * Set from the completed flag of the most recent onAdEnd.
     */
    private var isWatched: Boolean = false
    private var init:Boolean=false

    constructor(
        context: Context,
        app_id: String,
        placementID: String,
        init:Boolean
    ) {
        this.app_id = app_id
        this.context = context
        this.placementID = placementID
        scratchActivity = ScratchActivity()
        this.init = init
        initSDK()
    }

    /**
     * Leaves the lateinit fields unset, so initSDK cannot be called on such an instance without
     * throwing.
     */
    constructor()

    fun initSDK() {
        val appId = app_id
        val sdkSettings: VungleSettings = VungleSettings.Builder()
            .setMinimumSpaceForAd((20 * 1048576).toLong())
            .setMinimumSpaceForInit((20 * 1048576L + 1048576).toLong())
            .build()
        // A ready ad plays at once; otherwise one is loaded and plays when onAdLoad reports it.
        if (Vungle.isInitialized()) {
            Log.e("VUNGLE INIT -- ", "True")
            // Each read of adConfig builds a new object, so this setAdSize affects only this play
            // call. The play in onAdLoad uses a config without this size.
            val adConfig = adConfig
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_DEFAULT)
            if (Vungle.canPlayAd(placementID)) {
                Vungle.playAd(placementID, adConfig, vunglePlayAdCallback)
            } else {
                Vungle.loadAd(placementID, vungleLoadAdCallback)
            }
        } else {
            Log.e("VUNGLE INIT -- ", "False")
            Vungle.init(appId, context, object : InitCallback {
                override fun onSuccess() {
                    val adConfig = adConfig
                    adConfig.setAdSize(AdConfig.AdSize.VUNGLE_DEFAULT)
                    if (Vungle.canPlayAd(placementID)) {
                        Vungle.playAd(placementID, adConfig, vunglePlayAdCallback)
                    } else {
                        Vungle.loadAd(placementID, vungleLoadAdCallback)
                    }
                }

                override fun onError(throwable: VungleException?) {
                    // Init failure is reported as a failed ad, with placementID appended to the
                    // message.
                    EventBus.getDefault().post(Events(false, "Ad not found ." + placementID))
                };

                override fun onAutoCacheAdAvailable(placementId: String?) {
                    // The auto-cached placement replaces the passed one for later loads and plays.
                    this@VungleIntertialSdk.placementID = placementId!!
                }
            }, sdkSettings)
        }
    }

    private val vunglePlayAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.d("PLAY START  !@#%","$placementReferenceID")
        }

        override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) {
            // completed is false when the ad ends early.
            isWatched = completed
            Log.d("COMPLETED  !@#%",completed.toString())
            // For example, a finished ad posts Events(true, "null"), and one closed early posts
            // Events(false, "Ad not completed").
            EventBus.getDefault().post(Events(completed, if (completed) "null" else "Ad not completed"))
        }

        override fun onError(id: String?, exception: VungleException?) {
            if (exception != null) {
                // A play error produces a failure event only through checkInitStatus, and only for
                // codes other than 9.
                checkInitStatus(exception)
                Log.d("PLAY EXC  !@#%","$exception")

            }
        }
    }

    private val vungleLoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(id: String) {
            Log.d("LOAD AD","LoadAdCallback - onAdLoad\n" +
                    "\tPlacement Reference ID = " + id)
            // Plays the stored placementID, not the loaded id. The two differ if
            // onAutoCacheAdAvailable has replaced placementID.
            Vungle.playAd(placementID, adConfig, vunglePlayAdCallback)
        }

        override fun onError(id: String?, exception: VungleException?) {

            Log.d("LOAD ERR","LoadAdCallback - onError\n" +
                    "\tPlacement Reference ID = " + id +
                    "\n\tError = " + exception!!.localizedMessage
            )

            // No event is posted here directly. checkInitStatus either retries or posts the
            // failure.
            checkInitStatus(exception)

        }
    }

    private fun checkInitStatus(throwable: VungleException){
        try{
            Log.d("checkInitStatus",""+throwable.exceptionCode)
            // Code 9 re-runs initSDK, which initialises again or plays or loads the ad; any other
            // error ends the ad with a failure.
            if(throwable.exceptionCode==9){
                initSDK()
            } else {
                EventBus.getDefault().post(Events(false, "Ad not found ." + placementID))
            }
        }
        catch (e: ClassCastException){
            Log.d("checkInitStatus catch",e.message)
        }
    }

    /**
     * A getter, so each access returns a fresh AdConfig with the back button not enabled
     * immediately, sound on and ordinal 1.
     */
    private val adConfig: AdConfig
        get() {
            val adConfig = AdConfig()
            adConfig.setBackButtonImmediatelyEnabled(false)
            adConfig.setMuted(false)
            adConfig.setOrdinal(1)
            return adConfig
        }
}
