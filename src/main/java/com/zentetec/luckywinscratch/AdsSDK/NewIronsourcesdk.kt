/*
 * Sets up rewarded video on a Supersonic mediation agent passed in by the caller and shows it on
 * request. Building the object validates the integration, then looks up the advertising id in the
 * background. When that lookup returns, the agent's rewarded video is initialized with the app key
 * and that id, or with a fixed fallback id, and this object is registered as its listener. play
 * shows a video only when the agent reports one available. All listener callbacks only log or do
 * nothing, so no result is passed back to the caller.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.supersonic.mediationsdk.integration.IntegrationHelper
import com.supersonic.mediationsdk.logger.SupersonicError
import com.supersonic.mediationsdk.model.Placement
import com.supersonic.mediationsdk.sdk.RewardedVideoListener
import com.supersonic.mediationsdk.sdk.Supersonic

/**
 * The constructor arguments are copied into properties in init. mMediationAgent may be null; then
 * initialization and play do nothing but log.
 */
class NewIronsourcesdk(context: Context, activity: Activity, appKey: String, mMediationAgent: Supersonic?, placement: String) : RewardedVideoListener {

    var context: Context
    var activity: Activity
    var APP_KEY: String?
    var placement: String
    /**
     * User id sent to the SDK when the advertising id comes back null or empty.
     */
    private val FALLBACK_USER_ID = "userId"
    private var mMediationAgent: Supersonic? = null
    var isInitialized = false

    init {
        this.context = context
        this.activity = activity
        this.APP_KEY = appKey
        this.mMediationAgent = mMediationAgent
        this.placement = placement
        IntegrationHelper.validateIntegration(activity)
        // The constructor returns before the SDK is initialized, because initialization waits on
        // the background advertising id lookup.
        startIronSourceInitTask()


    }


    /**
     * The placement is only stored and logged. Whether anything is shown depends only on the
     * agent's availability flag.
     */
    fun play(placement: String) {
        this.placement = placement
        Log.e("ironsource ", "Placementname  $placement")
        Log.e("ironsource", "  mMediationAgent?.isRewardedVideoAvailable  ${mMediationAgent?.isRewardedVideoAvailable}")
        // Both branches need a non-null agent, so a null agent gets neither the show nor the "not
        // available" log.
        if (mMediationAgent != null && mMediationAgent?.isRewardedVideoAvailable!!) {
            mMediationAgent?.showRewardedVideo()
            Log.e("ironsource", "AdAVailable")
        } else if (mMediationAgent != null && !mMediationAgent?.isRewardedVideoAvailable!!) {
            Log.e("ironsource", "AdNotAVailable")
        }


    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoAdClosed() {
        Log.e("ironsource ", "adclosed")
    }

    override fun onVideoAvailabilityChanged(available: Boolean) {


    }

    override fun onVideoStart() {


    }

    override fun onVideoEnd() {

    }

    /**
     * The reward callback only logs. No reward is granted or reported from here.
     */
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        Log.e("ironsource ", "videoadrewareded")
    }

    override fun onRewardedVideoShowFail(error: SupersonicError?) {
        Log.e("ironsource ", "rewardedinit")

    }


    override fun onRewardedVideoInitSuccess() {
        Log.e("ironsource ", "rewardedinitsuccess")

    }

    override fun onRewardedVideoInitFail(error: SupersonicError?) {
        Log.e("ironsource ", "rewardedinitFailure  ${error?.errorCode}")
    }


    private fun startIronSourceInitTask() {

        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs in
        // doInBackground. onPostExecute then runs back on the main thread.
        @SuppressLint("StaticFieldLeak")
        val task: AsyncTask<Void?, Void?, String?> = object : AsyncTask<Void?, Void?, String?>() {
            override fun doInBackground(vararg params: Void?): String? {
                return AdvertisingIdClient.getAdvertisingIdInfo(activity).id
            }

            override fun onPostExecute(advertisingId: String?) {
                Log.e("ironsource", "advertisingId $advertisingId")
                // Without an advertising id a fixed user id is used
                val userId = if (TextUtils.isEmpty(advertisingId)) FALLBACK_USER_ID else advertisingId
                // APP_KEY is set from a non-null constructor argument, and userId is non-null
                // after the fallback, so both assertions hold unless APP_KEY is set to null from
                // outside.
                initIronSource(APP_KEY!!, userId!!)
            }
        }
        task.execute()
    }

    private fun initIronSource(applicationKey: String, userId: String) {
        Log.e("ironsource ", "initializing")
        // Registering this object sends the init results to onRewardedVideoInitSuccess or
        // onRewardedVideoInitFail.
        mMediationAgent?.setRewardedVideoListener(this)
        mMediationAgent?.initRewardedVideo(activity, applicationKey, userId)
        mMediationAgent?.setRewardedVideoListener(this)


    }

}
