/*
 * Wraps the Vungle SDK to show either a banner or a full-screen ad, and reports the outcome over
 * EventBus. Construction stores the ids, finds the banner container and starts initialization.
 * When initialization succeeds with init set to 2, a load starts, and its load callback either
 * attaches a banner or plays the ad. Banner outcomes are posted as BannerEvents and full-screen
 * outcomes as Events. Each load or play error that carries an exception goes through
 * checkInitStatus. That method reinitializes when the SDK reports it is not initialized, so one
 * failure can start a new init-and-load cycle.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleSettings
import com.vungle.warren.error.VungleException
import org.greenrobot.eventbus.EventBus

public class VungleSdk() {
    private lateinit var context: Context
    private lateinit var placementID: String
    private lateinit var app_id: String
    private var scratchActivity:ScratchActivity?=null
    var int_try:Int=0
    /**
     * Set only in onAdEnd of the full-screen play callback, so it stays false until the first ad
     * ends and then holds whether that last ad was completed.
     */
    private var isWatched = false
    /**
     * Looked up in the activity passed to the constructor; it must exist in that layout before a
     * banner loads, since onAdLoad dereferences it with !!.
     */
    var bannerContainer:ConstraintLayout?=null
    /**
     * Compared with "banner" after init; any other value, null included, takes the full-screen
     * path.
     */
    private var type:String?=null
    /**
     * Only 2 makes a successful init go on to load; any other value just initializes.
     */
    private var init:Int?=null
    /**
     * Runs initSDK at once, so SDK init starts as soon as the object is built; the activity is
     * used only to find the container.
     */
    constructor(context: Context, app_id: String, placementID: String,init: Int, activity: Activity, type:String):this()
    {
        this.app_id=app_id
        this.context = context
        this.placementID = placementID
        scratchActivity=ScratchActivity()
        bannerContainer= activity.findViewById(R.id.viewGroup)
        this.type=type
        this.init=init
        initSDK()
    }
    /**
     * Called by the constructor and again by checkInitStatus on error code 9, and each call runs
     * Vungle.init again. The limits work out to 20 × 1048576 = 20971520 bytes per ad and 21 ×
     * 1048576 = 22020096 bytes for init.
     */
    fun initSDK() {
        // set Global SDK configurations (minimum free space in bytes)
        val settings = VungleSettings.Builder()
            .setMinimumSpaceForAd(20 * 1048576L)
            .setMinimumSpaceForInit(21 * 1048576L)
            .build()

        // Initialize SDK with context, application id and initCallback listener
        Vungle.init(
            app_id, context, object : InitCallback {
                override fun onSuccess() {


                    // Loading starts only from onSuccess, so nothing is requested until init has
                    // completed.
                    if (init!=null && init==2) {
                        Log.e("Vungleads ", "intilizedsuccess")
                        if (type.equals("banner")) {
                            Banners.loadBanner(
                                placementID,
                                AdConfig.AdSize.BANNER,
                                vungleBannerLoadAdCallback
                            )
                        } else {
                            Log.e("Vungleads ", "loadindad")
                            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_DEFAULT)
                            // The ad plays when the load reports it (vungleLoadAdCallback).
                            Vungle.loadAd(placementID, vungleLoadAdCallback)
                        }
                    }
                }

                // Init failures are only logged; no retry starts from here.
                override fun onError(exception: VungleException?) {
                    Log.e("Vungleads ", "exceptionerror$exception")
                }

                override fun onAutoCacheAdAvailable(placementId: String?) {
                    // Replaces the constructor's placement with the one the SDK reports, so later
                    // loadBanner, getBanner, loadAd and playAd calls use it; the !! assumes a
                    // non-null id.
                    placementID = placementId!!
                }
            },
            settings
        )
    }
    private val vungleBannerLoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(placementReferenceID: String) {
            // AdRead is available
            Log.e(
                "LOAD AD",
                "LoadAdCallback - onAdLoad\n\tPlacement Reference ID = " + placementReferenceID
            )
            // Fetched by the stored placementID, not by the id this callback receives, and with
            // the same BANNER size used in loadBanner.
            val bannerAd = Banners.getBanner(
                placementID,
                AdConfig.AdSize.BANNER,
                vunglePlayBannerAdCallback
            )
            bannerContainer!!.addView(bannerAd)
            // The view is attached before rendering; onAdStart of vunglePlayBannerAdCallback then
            // posts the success BannerEvents.
            bannerAd!!.renderAd()
        }

        override fun onError(placementReferenceID: String?, throwable: VungleException?) {
            Log.e(
                "LOAD ERR",
                "LoadAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceID + "\n\tError = " + throwable!!.localizedMessage
            )
            // Subscribers get this BannerEvents and then the Events(false) that checkInitStatus
            // posts.
            EventBus.getDefault().post(BannerEvents(false,"load error"))
            checkInitStatus(throwable)
        }
    }
    private val vunglePlayBannerAdCallback: PlayAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.e("Vungleads", "onadstart$placementReferenceID")
            EventBus.getDefault().post(BannerEvents(true,"null"))
        }
        override fun onAdEnd(
            placementReferenceID: String,
            completed: Boolean,
            isCTAClicked: Boolean
        ) {
            Log.e("Vungleads", "onadend$placementReferenceID")

        }
        override fun onError(id: String?, throwable: VungleException?)
        {
            if (throwable != null) {
                checkInitStatus(throwable)
                Log.e("Vungleads","onerrorbanner"+throwable.localizedMessage)
            }
        }
    }
    private val vungleLoadAdCallback: LoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(placementReferenceID: String) {
            Log.e("Vungleads", "onadload")
            Log.e(
                "LOAD AD",
                "LoadAdCallback - onAdLoad\n\tPlacement Reference ID = $placementReferenceID"
            )
            // Plays as soon as loading ends, with the config the adConfig getter builds; the
            // outcome arrives in vunglePlayAdCallback.
            Vungle.playAd(placementID,adConfig, vunglePlayAdCallback)
        }

        override fun onError(placementReferenceID: String?, throwable: VungleException?) {
            Log.e(
                "LOAD ERR",
                "LoadAdCallback - onError\n\tPlacement Reference ID = $placementReferenceID\n\tError = ${throwable!!.localizedMessage}"
            )
            Log.e("Vungleads", "loaderror" + throwable.localizedMessage)
            checkInitStatus(throwable)
        }
    }
    private val vunglePlayAdCallback: PlayAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.e("Vungleads", "onadstart$placementReferenceID")
        }

        override fun onAdEnd(
            placementReferenceID: String,
            completed: Boolean,
            isCTAClicked: Boolean
        ) {
            // Stores the last ad's completion for getWatchedStatus.
            isWatched = completed
            Log.e("COMPLETED  !@#%", "" + completed)
            // Exactly one Events is posted per ad end, and its flag is completed.
            if (!completed) {
                EventBus.getDefault().post(Events(completed,"Ad not completed"))
            }else {
                EventBus.getDefault().post(Events(completed,"null"))
            }

        }
        override fun onError(placementReferenceID: String?, throwable: VungleException?)
        {
            // With a non-null error, subscribers receive two Events(false): the one from
            // checkInitStatus and then this one. A null error posts nothing.
            if (throwable != null) {
                checkInitStatus(throwable)
                Log.e("Vungleads", "ErrorName   " +throwable.localizedMessage)
                EventBus.getDefault().post(Events(false,"Ad server found no advertisements are available for your current bid. Please try again later. Occurrence of this exception is expected behavior."+placementID))
            }
        }

    }
    private fun checkInitStatus(throwable:VungleException)
    {
        // The generic failure event goes out for every error before the code is checked, so
        // listeners hear of it even when no reinit follows.
        try {
            Log.e("Vungleads", "ExceptionErrorcode  " + throwable.exceptionCode.toString())
            EventBus.getDefault().post(Events(false,"VungleAd not found"))

            // code 9: SDK not initialized
            if (throwable.exceptionCode == 9) {
                Log.e("Vungleads", "notinitlized")
                // Reinitializing also repeats the load, because onSuccess loads whenever init is
                // 2.
                initSDK()
            }

        } catch (e1: ClassCastException) {
            Log.e("Vungleads", "checkinitcatchexceptn" + e1.message)
        }
    }

    // Setup Ad Configuration
    private val adConfig:AdConfig
            get() {
                // A new AdConfig is built on every access: back button not enabled at once, sound
                // on, ordinal 0.
                val adConfig =
                    AdConfig()
                adConfig.setBackButtonImmediatelyEnabled(false)
                adConfig.setMuted(false)
                adConfig.setOrdinal(0)
                return adConfig
            }
    /**
     * Returns isWatched, which is false before any full-screen ad has ended.
     */
    public fun getWatchedStatus():Boolean
    {
        return isWatched
    }

}
