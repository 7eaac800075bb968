/*
 * Loads and shows one HyprMX placement and reports the outcome on the EventBus as an Events
 * object. Construction shows a loading indicator and starts SDK initialization with the session's
 * user ID and unknown consent. When initialization succeeds, ShowAd fetches the placement by name
 * and loads it, and onAdAvailable shows it at once. Every close, display error or unavailable
 * result dismisses the loader and posts an event, while a failed initialization only dismisses the
 * loader and posts nothing.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log

import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.core.HyprMXIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.utils.Loader

import org.greenrobot.eventbus.EventBus

class HyperMXSdk : HyprMXIf.HyprMXInitializationListener,PlacementListener{
    var context: Context
    var distributorID: String
    var placement: String
    var session: Session
    var loader: Loader
    constructor(context: Context, distributorID: String,placement:String) {
        this.distributorID = distributorID
        this.context = context
        this.placement = placement
        session = Session(context)
        loader=Loader()
        init()
    }

    fun init() {
         loader.show(context)
        // Consent is always passed as unknown; nothing in this class changes it.
        var consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN

        HyprMX.initialize(
            context, distributorID, session.getUserId()
                .toString(), consentStatus,this
        )
    }


    override fun initializationComplete() {
        ShowAd()
    }

    override fun initializationFailed() {
          loader.dismiss()

    }
    fun ShowAd() {

        // The local val shadows the placement field, so the field is read through this.placement.
        val placement =
            HyprMX.getPlacement(this.placement)
        placement.setPlacementListener(this)

        placement.loadAd()
    }
    override fun onAdAvailable(placement: Placement) {
        Log.e("HYPER onAdAvailable ", placement.toString())
        loader.dismiss()

        // The loader is dismissed before showing, so it is gone before the ad appears.
        placement.showAd()
    }

    override fun onAdClosed(placement: Placement, finished: Boolean) {
        Log.e("HYPER onAdClosed ", placement.toString() + finished)
        loader.dismiss()
        // An unfinished ad is reported as "Ad not completed", a finished one as success.
        if (!finished) {
            EventBus.getDefault().post(Events(finished,"Ad not completed"))
        }
        else{
            EventBus.getDefault().post(Events(finished,"null"))
        }

    }

    override fun onAdDisplayError(placement: Placement, error: HyprMXErrors) {
        loader.dismiss()
        Log.e("HYPER onAdDisplayError ", placement.toString() + error.name)

        // The message uses the configured placement name rather than the placement passed in.
        EventBus.getDefault().post(Events(false,"Ad error HyperMX "+this.placement))


    }

    override fun onAdNotAvailable(placement: Placement) {
        // Uses the same failure message as onAdDisplayError, so subscribers cannot tell the two
        // cases apart from the text.
        loader.dismiss()

        Log.e("HYPER onAdNotAvailable ", placement.toString())

        EventBus.getDefault().post(Events(false,"Ad error HyperMX "+this.placement))

    }

    /**
     * Only logs; the loader was already dismissed in onAdAvailable.
     */
    override fun onAdStarted(placement: Placement) {
        Log.e("HYPER onAdStarted ", placement.toString())

    }
}
