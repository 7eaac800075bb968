/*
 * Loads a muted MREC-sized Vungle ad and shows it as a native view inside the activity's
 * container_mrec layout, posting outcomes as Events over EventBus. The init mode given at
 * construction decides what initSDK does: mode 1 only makes sure the SDK is initialized, and mode
 * 2 starts a load. A successful load renders the native ad into the container, and its play
 * callback removes the view when the ad ends. Load errors and play errors with an exception go
 * through checkInitStatus, which switches to mode 1 and initializes when the SDK reports it is not
 * initialized.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleNativeAd
import com.vungle.warren.VungleSettings
import com.vungle.warren.error.VungleException
import org.greenrobot.eventbus.EventBus

class VungleVideoBanner {
    private var context: Context
    private var app_id: String
    private lateinit var placementID: String
    private var init:Int?=null
    private var type: String?=null
    private var scratchActivity:ScratchActivity?=null
    var int_try:Int=0
    private var isWatched = false
    /**
     * Cleared on each successful load; it then holds the single native view added for that load.
     */
    private var bannerContainer: RelativeLayout?=null
    /**
     * Kept along with vungleNativeAd so that onAdEnd can finish the ad and detach the view it
     * added.
     */
    private var nativeAdView:View?=null
    private var vungleNativeAd:VungleNativeAd?=null

    /**
     * Calls initSDK right away, so mode 2 loads at once and mode 1 initializes at once.
     */
    constructor(
        context: Context,
        app_id: String,
        placementID: String,
        init: Int,
        activity: Activity,
        type: String
    ) {
        this.app_id=app_id
        this.context=context
        this.placementID=placementID
        scratchActivity= ScratchActivity()
        bannerContainer= activity.findViewById(R.id.container_mrec)
        this.type=type
        this.init=init
        initSDK()
    }
    /**
     * A null init, or any value other than 1 or 2, does nothing. Mode 2 loads without checking
     * Vungle.isInitialized and relies on the code-9 path to initialize after a failed load.
     */
    fun initSDK(){
        // set Global SDK configurations (minimum free space in bytes)
        val settings = VungleSettings.Builder()
            .setMinimumSpaceForAd(20 * 1048576L)
            .setMinimumSpaceForInit(21 * 1048576L)
            .build()
        if(init !=null && init==1)
        {
            // Vungle's state is global, so an init made anywhere else in the app makes this branch
            // only log.
            if (Vungle.isInitialized())
            {
                Log.e("Vungleads ", "MREC INITIALISED")

            } else {
                Log.e("Vungleads ", "MAIN")
                Vungle.init(
                    app_id, context,
                    object: InitCallback {
                        // No load follows a successful init here, and init is not set back to 2,
                        // so no ad is shown until a load is requested in mode 2.
                        override fun onSuccess() {
                        }

                        override fun onError(throwable: VungleException?) {
                            // initialization failed
                        }

                        // Replaces the placement used by later loads; the !! assumes the SDK
                        // passes a non-null id.
                        override fun onAutoCacheAdAvailable(placementId: String?) {
                            // callback for autocached placements
                            placementID=placementId!!
                        }

                    },
                    settings
                )
            }
        }
        else if (init !=null && init==2)
        {
            Log.e("Vungleads ", "playad")
            val adConfig = AdConfig()
            // The load uses MREC size, while onAdLoad fetches the native ad with a BANNER config.
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC)
            adConfig.setMuted(true)
            Vungle.loadAd(placementID, adConfig, vungleBannerLoadAdCallback)
        }
    }
    private fun checkInitStatus(throwable:VungleException)
    {
        try {
            Log.e("Vungleads", "chechinitstatus" + throwable.exceptionCode.toString())

            // code 9: SDK not initialized
            if (throwable.exceptionCode== 9)
            {
                // Initializes (mode 1): the failure is already posted, and another load before
                // init would fail the same way.
                init=1
                // init stays 1 afterwards, so any later initSDK call only initializes.
                initSDK()
            }

        } catch (e: ClassCastException) {
            Log.e("Vungleads", "checinitcatch" + e.message)
        }
    }

    private val vunglePlayBannerAdCallback: PlayAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.d("Vungleads", "" + placementReferenceID)
            // Success is posted when the ad starts playing, not when it loads.
            EventBus.getDefault().post(Events(true,"null"))
        }

        override fun onAdEnd(
            placementReferenceID: String,
            completed: Boolean,
            isCTAClicked: Boolean
        ) {
            Log.e("Vungleads", "" + placementReferenceID)
            // vungleNativeAd and nativeAdView are set only in onAdLoad.
            vungleNativeAd?.finishDisplayingAd()
            bannerContainer!!.removeView(nativeAdView)
        }
        override fun onError(id: String?, throwable: VungleException?)
        {
            if (throwable != null) {
                checkInitStatus(throwable)
                Log.e("Vungleads","onerror"+throwable.localizedMessage)
            }
            // Posted for every play error, including one with a null throwable.
            EventBus.getDefault().post(Events(false,"Playback error MREC vungle"+placementID))
        }

    }
    private val vungleBannerLoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(placementReferenceID: String) {
            // AdRead is available
            Log.e(
                "LOAD AD",
                "LoadAdCallback - onAdLoad\n\tPlacement Reference ID = " + placementReferenceID
            )
            // Drops any earlier ad view so the container holds only this ad.
            bannerContainer!!.removeAllViews()
            val adConfig = AdConfig()
            adConfig.setAdSize(AdConfig.AdSize.BANNER)
            // No native ad or no rendered view posts the failure below.
            vungleNativeAd=Vungle.getNativeAd(placementID,adConfig,vunglePlayBannerAdCallback)
            vungleNativeAd?.setAdVisibility(true)
            nativeAdView=vungleNativeAd?.renderNativeView()
            nativeAdView?.visibility=View.VISIBLE
            if (nativeAdView!=null)
            {
                bannerContainer!!.addView(nativeAdView)
            } else{
                EventBus.getDefault().post(Events(false,"Ad failure Vungle Mrec"+placementID))
            }
        }

        override fun onError(placementReferenceID: String?, throwable: VungleException?) {
            Log.e(
                "LOAD ERR",
                "LoadAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceID + "\n\tError = " + throwable!!.localizedMessage
            )
            Log.d("Vungleads","onerror"+throwable.localizedMessage)
            // Posted before checkInitStatus, which may initialize the SDK.
            EventBus.getDefault().post(Events(false,"Ad failure Vungle Mrec"+placementID))
            checkInitStatus(throwable)
        }
    }


}
