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
 * Constructing this opens the offerwall straight away. The context must be an Activity, because
 * the SDK init casts it to one.
 */
class IronsourceOfferwallsdk(var context:Context):
  OfferwallListener {

    var session:Session

  init {
      session = Session(context)
      initIronsource(context)

  }

    override fun onOfferwallAvailable(isAvailable: Boolean) {
        Log.e("offerwallIRONSOURCE", "onavailable")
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
        IronSource.init(context as Activity, "YOUR_IRONSOURCE_APP_KEY")
        IronSource.showOfferwall()
        IronSource.setOfferwallListener(this)


    }

}
