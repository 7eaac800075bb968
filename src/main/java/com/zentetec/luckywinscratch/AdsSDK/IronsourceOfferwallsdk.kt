package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log

import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.OfferwallListener
import com.zentetec.luckywinscratch.EventBus.OfferWallDismiss
import com.zentetec.luckywinscratch.SharedPrefs.Session

import org.greenrobot.eventbus.EventBus

/**
 * Constructing this opens the offerwall, at once if it is already available, else as soon as init
 * makes it available. The context must be an Activity, because the SDK init casts it to one.
 */
class IronsourceOfferwallsdk(var context:Context):
  OfferwallListener {

    var session:Session
    /** Set once this visit's offerwall is shown, so a later availability change does not reopen it. */
    private var shown = false

  init {
      session = Session(context)
      initIronsource(context)

  }

    override fun onOfferwallAvailable(isAvailable: Boolean) {
        Log.e("offerwallIRONSOURCE", "onavailable")
        if (isAvailable && !shown) {
            shown = true
            IronSource.showOfferwall()
        }
    }


    override fun onOfferwallShowFailed(error: IronSourceError?) {
        Log.e("offerwallIRONSOURCE", "onshowFailed==$error")
    }

    override fun onOfferwallClosed() {
        Log.e("offerwallIRONSOURCE", "onClosed")
    }

    override fun onOfferwallAdCredited(credits: Int, totalcredits: Int, totalCreditsFlag: Boolean): Boolean {
        Log.e("offerwallIRONSOURCE", "OnAdcreditedcredits$credits")
        EventBus.getDefault().post(OfferWallDismiss("ironsource", credits.toLong()))
        // Returning true tells the SDK the credits were received.
        return true
    }

    override fun onOfferwallOpened() {
        Log.e("offerwallIRONSOURCE", "onOpened")
    }

    override fun onGetOfferwallCreditsFailed(error: IronSourceError?) {
        Log.e("offerwallIRONSOURCE", "onCreditsfailed")
    }



    private fun initIronsource(context: Context) {
        // Set before init, so that credits reach onOfferwallAdCredited on the device.
        SupersonicConfig.getConfigObj().clientSideCallbacks = true
        // Set before init, so that the availability and credit callbacks reach this listener.
        IronSource.setOfferwallListener(this)
        IronSource.init(context as Activity, AdKeys.AppIds.ironSourceAppId)
        // A wall already available (a later visit) shows now; else onOfferwallAvailable shows it
        onOfferwallAvailable(IronSource.isOfferwallAvailable())


    }

}
