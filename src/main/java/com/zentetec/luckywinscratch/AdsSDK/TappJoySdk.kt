package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSpendCurrencyListener
import com.tapjoy.Tapjoy
import com.zentetec.luckywinscratch.EventBus.OfferWallDismiss
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import java.util.Hashtable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * Opens the Tapjoy offer wall and hands the currency earned there on as
 * OfferWallDismiss("tapjoy", coins), which the offer screens credit through addofferwallreward.
 */
class TappJoySdk(var context: Context) : TJPlacementListener, TJGetCurrencyBalanceListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Connects if needed, then requests the offer wall; it is shown once its content is ready.
     */
    fun init() {
        connect { Tapjoy.getPlacement("Offerwall", this).requestContent() }
    }

    /**
     * Asks Tapjoy for the currency earned so far; onGetCurrencyBalanceResponse hands it on.
     */
    fun getCurrency() {
        connect { Tapjoy.getCurrencyBalance(this) }
    }

    private fun connect(onConnected: () -> Unit) {
        if (Tapjoy.isConnected()) {
            onConnected()
            return
        }
        Tapjoy.connect(context, AdKeys.AppIds.tapJoyAppId, Hashtable<String, Any?>(), object : TJConnectListener {
            override fun onConnectSuccess() {
                onConnected()
            }

            override fun onConnectFailure() {
                Log.e("TappJoySdk", "onConnectFailure")
            }
        })
    }

    override fun onRequestSuccess(placement: TJPlacement?) {
        Log.e("TappJoySdk", "onRequestSuccess")
    }

    override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
        Log.e("TappJoySdk", "onRequestFailure")
    }

    override fun onContentReady(placement: TJPlacement?) {
        placement?.showContent()
    }

    override fun onContentShow(placement: TJPlacement?) {
        Log.e("TappJoySdk", "onContentShow")
    }

    override fun onContentDismiss(placement: TJPlacement?) {
        getCurrency()
    }

    override fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?) {
        Log.e("TappJoySdk", "onPurchaseRequest")
    }

    override fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) {
        Log.e("TappJoySdk", "onRewardRequest")
    }

    override fun onClick(placement: TJPlacement?) {
        Log.e("TappJoySdk", "onClick")
    }

    /**
     * The balance is handed on from the main thread, where the subscribers call the server. It is
     * spent on Tapjoy only when a screen that credits it is listening, so it is neither credited
     * twice nor lost while no such screen is open.
     */
    override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {
        Handler(Looper.getMainLooper()).post {
            if (balance > 0 && EventBus.getDefault().hasSubscriberForEvent(OfferWallDismiss::class.java)) {
                EventBus.getDefault().post(OfferWallDismiss("tapjoy", balance.toLong()))
                Tapjoy.spendCurrency(balance, object : TJSpendCurrencyListener {
                    override fun onSpendCurrencyResponse(currencyName: String?, left: Int) {
                        Log.e("TappJoySdk", "spent, left $left")
                    }

                    override fun onSpendCurrencyResponseFailure(error: String?) {
                        Log.e("TappJoySdk", "spend failed $error")
                    }
                })
            }
        }
    }

    override fun onGetCurrencyBalanceResponseFailure(error: String?) {
        Log.e("TappJoySdk", "getCurrencyBalance failed $error")
    }
}
