/*
 * Runs Tapjoy rewarded video for one activity. The SDK connects when the object is built, loadAd
 * requests a placement's content, and showAd plays it if content is ready. The class is its own
 * placement, user-ID and video listener, and it extends TJAdUnit only to log the video hooks. A
 * completed video posts a true Events on the default EventBus. showAd posts a false Events when no
 * content is ready. The other placement callbacks log and show toasts. Callers must wait for the
 * connection before loadAd and for content before showAd.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.utils.Loader
import com.tapjoy.TJActionRequest
import com.tapjoy.TJAdUnit
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TJVideoListener
import com.tapjoy.Tapjoy
import org.greenrobot.eventbus.EventBus
import java.util.Hashtable

class TappJoyRewardedSdk(context: Activity) : TJAdUnit(), TJPlacementListener,TJSetUserIDListener,TJVideoListener {

    /**
     * Set by loadAd when content is requested, then replaced by the placement that
     * onRequestSuccess receives. showAd checks whether it has been set.
     */
    lateinit var tjPlacement: TJPlacement
    lateinit var placementListener: TJPlacementListener
    var loader = Loader()
    var activity: Activity = context
    /**
     * Supplies the user ID that loadAd registers with Tapjoy before each request.
     */
    var session: Session

    init{
        session = Session(context)
        connectToTappjoy()
    }
    override fun fireOnVideoComplete() {
        super.fireOnVideoComplete()
        Log.e("TappJoySdkTJAdUnit", "fireOnVideoComplete")

    }

    override fun closeRequested(shouldForceClose: Boolean) {
        super.closeRequested(shouldForceClose)
        Log.e("TappJoySdkTJAdUnit", "shouldForceClose "+shouldForceClose)
    }

    override fun fireOnVideoStart() {
        super.fireOnVideoStart()
        Log.e("TappJoySdkTJAdUnit", "fireOnVideoStart")
    }

    override fun fireOnVideoError(error: String?) {
        super.fireOnVideoError(error)
        Log.e("TappJoySdkTJAdUnit", "fireOnVideoError "+error)
    }

    override fun onClick(placement: TJPlacement?) {
        TODO("not implemented")
    }

    override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
        Log.e("TappJoySdk      TJConnectListener", "onRequestFailure${placement}-----${error!!.message}")
        makeToast("Fail -- ${error.message}")

    }




    override fun onRequestSuccess(placement: TJPlacement?) {
        // The !! throws if the SDK reports a null placement. Otherwise this object becomes the one
        // showAd checks.
        tjPlacement=placement!!
        Log.e("TappJoySdk      TJConnectListener", "onRequestSuccess ${placement.name}")
    }


    override fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?) {
        Log.e("TappJoySdk      TJConnectListener", "onPurchaseRequest")
        makeToast("PurchaseRequest")

    }

    override fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) {
        Log.e("TappJoySdk      TJConnectListener", "onRewardRequest")
        makeToast("Reward Request")

    }

    override fun onContentReady(placement: TJPlacement?) {
        Log.e("TappJoySdk      TJConnectListener", "onContentReady")
        makeToast("Ready Content")
    }

    override fun onContentShow(placement: TJPlacement?) {
        Log.e("TappJoySdk      TJConnectListener", "onContentShowp0")
        makeToast("Show Cont.")

    }

    override fun onContentDismiss(placement: TJPlacement?) {
        Log.e("TappJoySdk      TJConnectListener", "onContentDismiss")
        makeToast("Content dismiss")
    }


    private fun connectToTappjoy(){
        // Tapjoy.connect takes its options as a Hashtable. The logging option is given as the
        // string "false".
        val connectFlags = Hashtable<String, Any?>()
        connectFlags["TJC_OPTION_ENABLE_LOGGING"] = "false"


        // Any exception from connect is caught and only logged. The SDK then stays disconnected,
        // and loadAd takes its else branch.
        try {
            // The connect outcome is only logged. Nothing waits for it, so a loadAd call made
            // before it succeeds requests nothing.
            Tapjoy.connect(activity, AdKeys.AppIds.tapJoyAppId, connectFlags, object : TJConnectListener {
                override fun onConnectSuccess() {
                    Log.e("TappJoySdk"," onConnectSuccess")

                }

                override fun onConnectFailure() {
                    Log.e("TappJoySdk","onConnectFailure")

                }

            })
            Tapjoy.setDebugEnabled(false)
        }

        catch (e:Exception){
            Log.e("task","exception "+e)
        }
    }

    fun loadAd(placement:String){

        if(Tapjoy.isConnected()) {
            // The user ID and its listener are set first. This object receives the result, but it
            // ignores it.
            Tapjoy.setUserID(session.userId.toString(),this)

            Tapjoy.setActivity(activity)
            // The activity and video listener are set before the request, so onVideoComplete on
            // this object gets the completion.
            Tapjoy.setVideoListener(this)
            // Passing this as the listener routes the request and content callbacks to the
            // overrides above.
            tjPlacement = Tapjoy.getPlacement(placement, this)
            tjPlacement.requestContent()
            Log.e("TappJoySdk"," connected and requested")
        }else {
            Log.e("TappJoySdk      ", "Tapjoy SDK must finish connecting before requesting content.")
        }};
    fun showAd(placement:String){

        // The placement only exists once loadAd or onRequestSuccess has set it
        if (this::tjPlacement.isInitialized) {
            if (tjPlacement.isContentAvailable()) {
                tjPlacement.showContent()
                return

            }
        }
        // This is reached when no placement is set or it has no content. For example, placement
        // "daily" gives "Ad not found .daily".
        EventBus.getDefault().post(Events(false, "Ad not found ." + placement))
        Log.e("TappJoySdk" , "content not available " )
    }

    private fun makeToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }

    override fun onVideoStart() {
        Log.e("TappJoySdk      ", "TonVideoStart ")
    }

    override fun onVideoComplete() {
        Log.e("TappJoySdk      ", "T onVideoComplete")
        // A completed video is the only success event this class posts. Errors and dismissals post
        // nothing.
        EventBus.getDefault().post(Events(true, "null"))   }

    override fun onVideoError(statusCode: Int) {
        // A video error is only logged. No failure event is posted, so listeners hear nothing for
        // it.
        Log.e("TappJoySdk      ", "TonVideoErrorntent.")

    }

    override fun onSetUserIDSuccess() {

    }

    override fun onSetUserIDFailure(error: String?) {
    }

}
