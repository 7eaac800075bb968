/*
 * Sets up Unity Ads with the game id from AdKeys.AppIds and a listener, loads and shows
 * placements, and reports results on EventBus as Events. displayAd shows a placement only if Unity
 * reports it ready; otherwise it posts a failure event at once. When an ad finishes, the listener
 * posts the outcome, removes itself and replaces the app-wide unityAdsSdk with a new wrapper. That
 * new wrapper initializes again and registers a fresh listener.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log
import android.view.View

import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.Events
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

import org.greenrobot.eventbus.EventBus

class NewUnityAdsdk(private val activity: Activity, private val testMode: Boolean) : View.OnClickListener {
    private val unityGameID = "YOUR_UNITY_GAME_ID"
    /**
     * Set as the first step of init(), so removeLister can use it even if initialize later throws.
     */
    private lateinit var myAdsListener: NewUnityAdsdk.UnityAdsListener

    init {
        init()
    }

    private fun init() {
        // Exceptions from initialize or addListener are caught and logged, so building this object
        // does not fail on them.
        try {
            myAdsListener = UnityAdsListener(activity, testMode)
            UnityAds.initialize(activity, AdKeys.AppIds.unityAppId, testMode)
            UnityAds.addListener(myAdsListener)


            Log.e("unityads ", "initiliazed ")
        } catch (e: Exception) {
            Log.e("unityads", e.toString())
        }
    }

    override fun onClick(v: View?) {
    }

    fun load(placement: String) {
        // When the SDK is not initialized, the load is skipped with only a log, and no event is
        // posted.
        if (UnityAds.isInitialized()) {
            Log.e("unityads", "isInitialized $placement")
            UnityAds.load(placement)
        } else {
            Log.e("unityads", "isNotInitialized $placement")
        }
    }

    fun displayAd(placement: String) {

        Log.e("unityplacement", UnityAds.isReady(placement).toString())
        // A placement that is not ready produces Events(false, "Ad not found ." + placement). For
        // example, "video" gives "Ad not found .video".
        if (UnityAds.isReady(placement)) {
            UnityAds.show(activity, placement)
        } else {
            Log.e("unityplacement", placement + " is not Ready with status: " + UnityAds.getPlacementState(placement))
            EventBus.getDefault().post(Events(false, "Ad not found ." + placement))

        }
    }

    fun removeLister() {
        UnityAds.removeListener(myAdsListener)

    }


    /**
     * Keeps activity and testMode only so it can build the replacement wrapper in
     * onUnityAdsFinish.
     */
    public class UnityAdsListener : IUnityAdsListener {

        private var activity: Activity
        private var testMode: Boolean

        constructor(activity: Activity, testMode: Boolean) {
            this.activity = activity
            this.testMode = testMode
        }

        override fun onUnityAdsReady(placementId: String?) {
            Log.e("unityads", "onadready $placementId+++++++")

        }

        override fun onUnityAdsStart(placementId: String?) {
            Log.e("unityads", "start $placementId")
        }

        override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {
            Log.e("unityads ", "finished $placementId")
            // Posts success only for a completed ad ("Ad not completed" when skipped or failed) and
            // then installs a new app-wide wrapper. That wrapper initializes again and adds its own
            // listener in place of this one.
            val completed = finishState == UnityAds.FinishState.COMPLETED
            EventBus.getDefault().post(Events(completed, if (completed) "null" else "Ad not completed"))
            UnityAds.removeListener(this)
            App.appInstance.getAppInstance().unityAdsSdk = NewUnityAdsdk(activity, testMode)

        }

        /**
         * Errors are only logged. No event is posted from here.
         */
        override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
            Log.e("unityads", "p1 $message errorFound $error")


        }


    }
}
