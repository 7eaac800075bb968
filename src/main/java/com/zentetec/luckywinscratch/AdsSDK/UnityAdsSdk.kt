/*
 * Plays a Unity Ads placement for an Activity and reports the result as EventBus Events, and it
 * also handles a Tapjoy ad-unit completion callback. Construction calls init, which registers this
 * object as listener and starts the SDK. It shows the placement right away only if the SDK is
 * already initialized; otherwise onUnityAdsReady shows it once a placement becomes ready. load
 * switches the stored placement and shows it if ready. Every Unity finish, whatever its state,
 * posts Events(true, "null") through end.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.content.Context
import android.util.Log

import com.zentetec.luckywinscratch.EventBus.Events
import com.tapjoy.TJAdUnitJSBridge
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

import org.greenrobot.eventbus.EventBus

class UnityAdsSdk(activity : Activity, context: Context, placement: String) : IUnityAdsListener,
    TJAdUnitJSBridge.AdUnitAsyncTaskListner {
    private val unityGameID = "YOUR_UNITY_GAME_ID"
    private val testMode = true
    private var active:Boolean = true
    var activity:Activity = activity
    var context:Context = context
    /**
     * Mutable because load replaces it, and onUnityAdsReady and load show this stored value rather
     * than the id the SDK reports.
     */
    var placement: String? = placement
init{
    init(placement)
}
    fun init(placement: String){
        UnityAds.addListener(this)
        UnityAds.initialize(activity, unityGameID,this,false)
        // initialize completes asynchronously, so this branch runs only when the SDK was already
        // initialized earlier in the process.
        if (UnityAds.isInitialized()){
            UnityAds.addListener(this)
            UnityAds.load(placement)
            UnityAds.show(activity, placement)
        }
        Log.e("unityAds","initlizing")
    }

    override fun onUnityAdsStart(placementId: String?) {
        Log.e("unityAds  ","onUnityAdsStart")
    }

    override fun onUnityAdsFinish(
        placementId: String?,
        finishState: UnityAds.FinishState?
    ) {
       // Any finish state, skipped included, goes to end; placementId is unwrapped with !!, so a
       // null id throws.
       end(placementId!!)
        Log.e("unityAds  ","onUnityAdfinish")
    }

    override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
        Log.e("unityAds ","$message aderror ")
    }

    override fun onUnityAdsReady(placementId: String?) {
        Log.e("unityAds ","$placementId onUnityAdsReady $placement")
        // Readiness is checked for the reported placementId, but the stored placement is what gets
        // shown.
        if (UnityAds.isReady(placementId)){
            UnityAds.show(activity, placement)
        }else{
            Log.e("unityAds ","not ready")
            EventBus.getDefault().post(Events(true, "Ad not found .$placement"))
        }
    }

    fun load(placement: String){
        active = true
        this.placement = placement
        Log.e("unityAds  ","loading")
        UnityAds.addListener(this)
        UnityAds.load(placement)
        // The no-argument isReady checks the SDK's default placement, not the one just passed to
        // load.
        if (UnityAds.isReady()){
            Log.e("unityAds","isReady")
            UnityAds.show(activity, placement)

        }else if (!UnityAds.isReady()){
            Log.e("unityAds","isnotReady")
        }
    }

    /**
     * The flag passes straight into Events; false carries the message "Ad not completed".
     */
    override fun onComplete(completed: Boolean) {
        Log.e("unityAds ","$completed onComplete ")
        if(!completed){
            EventBus.getDefault().post(Events(completed,"Ad not completed"))
        }else{
            EventBus.getDefault().post(Events(completed, "null"))
        }
    }

    fun end(placementId:String){
        EventBus.getDefault().post(Events(true, "null"))
            Log.e("onUnityAdsFinish ", placementId)
    }
}
