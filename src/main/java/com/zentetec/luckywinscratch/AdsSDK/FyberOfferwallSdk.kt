/*
 * Starts the Fyber SDK for the session's user, then asks for the user's virtual-currency balance
 * and an offer wall, and reacts to both through the callbacks this class implements. Constructing
 * the class is enough to send both requests, since the constructor runs initFyberSdk. An available
 * offer wall is launched at once from onAdAvailable. A reward arrives in onSuccess and is
 * forwarded as an OfferWallDismiss event, with the coin delta rounded to a whole number.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.currency.VirtualCurrencyErrorResponse
import com.fyber.currency.VirtualCurrencyResponse
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.requesters.VirtualCurrencyCallback
import com.fyber.requesters.VirtualCurrencyRequester
import com.zentetec.luckywinscratch.EventBus.OfferWallDismiss
import com.zentetec.luckywinscratch.SharedPrefs.Session

import org.greenrobot.eventbus.EventBus

import kotlin.math.roundToLong

class FyberOfferwallSdk : RequestCallback, VirtualCurrencyCallback {
    var context: Context
    var session: Session
    /**
     * Holds the last offer-wall intent; it is cleared to null whenever a request finds no offer or
     * fails.
     */
    var offerWallIntent: Intent? = null

    constructor(context: Context) {
        this.context = context
        session = Session(context)
        initFyberSdk(context)
    }


    override fun onAdAvailable(intent: Intent?) {
        offerWallIntent=intent
        Log.d("onAdAvailable", "Offers are available")
        // Starts the offer wall from the stored context; the !! throws if the SDK passes a null
        // intent.
        ContextCompat.startActivity(context, offerWallIntent!!, null)

    }

    override fun onAdNotAvailable(adFormat: AdFormat?) {
        offerWallIntent=null
        Log.d("Fyberofferwall","onAdunavilableNo ads available for the ad format: $adFormat")
        Toast.makeText(context, "No Offer available now. Please try later", Toast.LENGTH_LONG).show()

    }

    override fun onRequestError(error: RequestError) {
        offerWallIntent=null
        Log.d("onRequestError", "Error : " + error.description)

    }

    override fun onSuccess(response: VirtualCurrencyResponse) {//user will get reward
        Log.e("Fyberofferwall ", "onSuccess "+response.currencyId+" Curr name "+" -- "+response.latestTransactionId)
        Log.d("Fyber reward ", "onSuccess "+response.getDeltaOfCoins().roundToLong())
        // roundToLong rounds to the nearest whole coin, so a delta of 2.6 is posted as 3 and a
        // delta of 2.4 as 2.
        EventBus.getDefault().post(OfferWallDismiss("fyber",response.getDeltaOfCoins().roundToLong()))
    }

    override fun onError(response: VirtualCurrencyErrorResponse?) {
        Log.d("Fyber reward ", "onError "+response)

    }

    fun initFyberSdk(context: Context) {
        // The context is cast to Activity, so building this class from a context that is not an
        // Activity throws ClassCastException. The SDK is started here before any requester is
        // created.
        val settings =Fyber.with("YOUR_FYBER_APP_ID", context as Activity)
            .withSecurityToken("YOUR_FYBER_SECURITY_TOKEN")
            .withUserId(session.userId.toString())
            .start()
        VirtualCurrencyRequester.create(this)
            .notifyUserOnReward(true)
        Log.e("Fyberofferwall", "getConfigs : "+settings.userId)

        // The balance result comes back through onSuccess or onError of this object.
        VirtualCurrencyRequester.create(this)
            .request(context)

        // The offer-wall result comes back through onAdAvailable, onAdNotAvailable or
        // onRequestError.
        OfferWallRequester.create(this)
            .request(context)
    }
}
