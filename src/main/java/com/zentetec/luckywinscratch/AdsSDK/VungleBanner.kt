/*
 * Shows a Vungle banner inside the activity's R.id.viewGroup container for a fixed time and
 * reports its state as BannerEvents on the default EventBus. The full constructor stores the IDs,
 * finds the container, turns time from seconds into milliseconds and calls initSDK, which either
 * starts SDK initialisation or requests a banner, depending on init. When the load callback fires,
 * the banner is rendered in the container, and a delayed task destroys it and posts
 * BannerEvents(false, ...). The play callback posts BannerEvents(true, ...) when the banner
 * starts. Load and play errors go through checkInitStatus, which re-runs initSDK only for
 * exception code 9.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetec.luckywinscratch.EventBus.BannerEvents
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

class VungleBanner {

    private lateinit var context: Context
    private lateinit var app_id: String
    private lateinit var placementID: String
    private var scratchActivity: ScratchActivity? = null
    var bannerContainer: ConstraintLayout? = null
    private var type: String? = null
    /**
     * Holds milliseconds once the full constructor has run. It is the delay before the banner is
     * destroyed.
     */
    var time: Int? = 0
    var int_try: Int = 0
    /**
     * A null value makes initSDK do nothing. Any value other than 1 or 2 also skips both branches.
     */
    private var init:Int?=null

    constructor(
        context: Context,
        app_id: String,
        placementID: String,
        init:Int,
        activity: Activity,
        type: String,
        time: Int
    ) {
        this.app_id = app_id
        this.context = context
        this.placementID = placementID
        scratchActivity = ScratchActivity()
        // onAdLoad dereferences this with !!, so the activity's layout must contain
        // R.id.viewGroup.
        bannerContainer = activity.findViewById<ConstraintLayout>(R.id.viewGroup)
        this.type = type
        this.init = init
        // For example, a time of 30 becomes 30000 ms.
        this.time = time *1000
        // init is assigned above this call because initSDK reads it immediately.
        initSDK()
    }

    /**
     * Leaves context, app_id and placementID unset, so calling initSDK on such an instance throws
     * UninitializedPropertyAccessException when app_id is read.
     */
    constructor()

    // init == 1 initialises the SDK, init == 2 loads a banner
    fun initSDK() {
        val appId = app_id
        // An ad load needs 20 × 1048576 bytes (20 MiB) free, and init needs 21 MiB. The Long
        // literal keeps the second sum in Long arithmetic.
        val sdkSettings: VungleSettings = VungleSettings.Builder()
            .setMinimumSpaceForAd((20 * 1048576).toLong())
            .setMinimumSpaceForInit((20 * 1048576L + 1048576).toLong())
            .build()

        if(init!=null) {
            if (init == 1) {

                // With init == 1 on an already initialised SDK, only a log line is written. No
                // banner is requested on this path.
                if (Vungle.isInitialized()) {
                    Log.e("VUNGLE CALL INIT -- ", "INITIALISED")
                } else {
                    Log.e("VUNGLE CALL INIT -- ", "MAIN")
                    Vungle.init(appId, context, object : InitCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(throwable: VungleException?) {

                        }

                        // An auto-cached placement replaces placementID for later loads. The !!
                        // throws if the SDK passes null.
                        override fun onAutoCacheAdAvailable(placementId: String?) {
                            this@VungleBanner.placementID = placementId!!

                        }
                    }, sdkSettings)

                }


            } else if (init == 2) {
                Banners.loadBanner(placementID, AdConfig.AdSize.BANNER, vungleBannerLoadAdCallback)
            }
        }
    }

    private val vunglePlayBannerAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.d("VUNGLE  Ad Started","$placementReferenceID")


            // The true flag reports that the banner has started showing.
            EventBus.getDefault().post(BannerEvents(true,"null"))
        }

        override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) {
        }

        override fun onError(id: String?, exception: VungleException?) {
            if (exception != null) {
               checkInitStatus(exception)
               Log.d("VUNGLE  PlayAdCallback","${exception.localizedMessage}")
            }
        }
    }

    private val vungleBannerLoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(id: String) {
            Log.d("LOAD AD","LoadAdCallback - onAdLoad\n" +
                    "\tPlacement Reference ID = " + id)
            // Clearing the container first keeps only the newest banner in it.
            bannerContainer!!.removeAllViews()
            // If getBanner returns null, nothing is shown, but the delayed task below still runs
            // and posts the false event.
            val vungleBanner = Banners.getBanner(placementID, AdConfig.AdSize.BANNER, vunglePlayBannerAdCallback)
            if (vungleBanner != null) {
                bannerContainer!!.addView(vungleBanner)
                vungleBanner.renderAd()
            }

            // Removes the banner again once the configured display time has passed
            Handler().postDelayed(Runnable {
                if (vungleBanner != null) {
                    vungleBanner.destroyAd()
                }


                Log.d("LOAD Vungle"," $time")
                EventBus.getDefault().post(BannerEvents(false,"load error Inmb"))
            }, time!!.toLong())
        }

        override fun onError(id: String?, exception: VungleException?) {

            // exception!! throws if the SDK passes null, before the failure event is posted.
            Log.d("LOAD ERR","LoadAdCallback - onError\n" +
                    "\tPlacement Reference ID = " + id +
                    "\n\tError = " + exception!!.localizedMessage
            )


            // The failure event is posted before any retry that checkInitStatus may start.
            EventBus.getDefault().post(BannerEvents(false,"load error"))

            checkInitStatus(exception)


        }
    }

    internal fun checkInitStatus(throwable: VungleException){
        try{
            Log.d("checkInitStatus",""+throwable.exceptionCode)
            // For code 9, initSDK runs again with the same init value, so init == 2 requests
            // another banner. All other codes are only logged.
            if(throwable.exceptionCode==9){
                initSDK()
            }
        }
        catch (e: ClassCastException){
            Log.d("checkInitStatus catch",e.message)
        }
    }

}
