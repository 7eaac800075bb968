/*
 * Sets up the Supersonic offerwall for a user identified by the device's advertising ID. The
 * constructor gives USER_ID a fixed string and starts a background lookup of the advertising ID.
 * When the lookup finishes, the ID replaces that string if it is non-empty, and initIronSource
 * then attaches a listener and initialises the offerwall. Initialisation therefore happens only
 * after the lookup, never straight from the constructor.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.supersonic.mediationsdk.logger.SupersonicError
import com.supersonic.mediationsdk.sdk.OfferwallListener
import com.supersonic.mediationsdk.sdk.Supersonic
import com.supersonic.mediationsdk.sdk.SupersonicFactory

class SupersonicOfferwallSdk(context: Context) {
    var context:Context = context
    /**
     * Fetched from SupersonicFactory when the object is built; it is nullable, so the safe calls
     * in initIronSource do nothing if it is null.
     */
    private  var mMediationAgent:Supersonic?=SupersonicFactory.getInstance()
    var offerwallListener: OfferwallListener?=null
    /**
     * Keeps the fixed string from init unless the advertising ID lookup returns a non-empty value.
     */
    private var USER_ID:String?=null
    init {
        USER_ID="userId"
        // Returns before the lookup finishes; initIronSource runs once USER_ID is settled.
        getUserID()


    }

    private fun initIronSource(context: Context) {
        // initialize the OfferwallListener
        offerwallListener=object : OfferwallListener{
            override fun onOfferwallInitSuccess() {

            }

            override fun onOfferwallInitFail(error: SupersonicError?) {
            }

            override fun onOfferwallOpened() {

            }

            override fun onOfferwallShowFail(error: SupersonicError?) {

            }

            override fun onOfferwallAdCredited(
                credits: Int,
                totalCredits: Int,
                totalCreditsFlag: Boolean
            ): Boolean {
                TODO("not implemented")
            }

            override fun onGetOfferwallCreditsFail(error: SupersonicError?) {
            }

            override fun onOfferwallClosed() {
            }

        }

        // The listener is set before init, so the init result reaches it
        mMediationAgent?.setOfferwallListener(offerwallListener)
        // The context is cast to Activity here, so the object must be constructed with an Activity
        // context.
        mMediationAgent?.initOfferwall(
            context  as Activity,AdKeys.AppIds.ironSourceAppId,USER_ID,

        )
    }


    private fun getUserID() {
        @SuppressLint("StaticFieldLeak")
        val task = object : AsyncTask<Void?, Void?, String?>() {
            protected override fun doInBackground(vararg params: Void?): String? {
                // Runs off the main thread because fetching the advertising ID info blocks and
                // must not be done on the main thread.
                return AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }

            // onPostExecute runs on the main thread, so USER_ID is written there, then the
            // offerwall is initialised with it.
            override fun onPostExecute(advertisingId: String?) {
                Log.e("ironsource", "advertisingId " + advertisingId)
                // A null or empty ID leaves USER_ID unchanged, and the offerwall is initialised in
                // either case.
                if (!TextUtils.isEmpty(advertisingId)) {
                    USER_ID = advertisingId!!
                }
                initIronSource(context)
            }
        }
        task.execute()
    }

}
