/*
 * Wraps the Vungle SDK: building the object starts SDK initialisation, loadAd requests a placement
 * and playAd shows it. The init and load callbacks only log. Only playAd reports outcomes to the
 * app, posting an Events object on the default EventBus: true when an ad ends, and false with a
 * message when the placement cannot play or playback fails.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log
import com.zentetec.luckywinscratch.EventBus.Events
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import org.greenrobot.eventbus.EventBus

class Vunglenew(context: Context) {
    private  var context: Context = context
    private var type:String ?= null
    private  var init:Int ?= null

    init {
        initVungle()
    }


    private  fun initVungle(){
        Vungle.init(AdKeys.AppIds.vungleAppId,context,object : InitCallback {
            override fun onSuccess() {

                // Only the number of valid placements is logged; nothing is stored.
                val validPlacements = Vungle.getValidPlacements()

                Log.e("vungle","initVungle onSuccess "+validPlacements.size)

            }

            override fun onError(e: VungleException) {
                Log.e("vungle","onError  "+e)

            }

            override fun onAutoCacheAdAvailable(pid: String) {
                Log.e("vungle","onAutoCacheAdAvailable "+pid)
            }

        })
    }
    /**
     * No event is posted from here. Callers find out whether an ad is ready only through playAd's
     * canPlayAd check.
     */
    fun loadAd(placementID: String){
        Vungle.loadAd(placementID,object  : LoadAdCallback{
            override fun onAdLoad(id: String) {
                Log.e("vungle","onAdLoad  "+id)
            }

            override fun onError(id: String, e: VungleException) {
                Log.e("vungle","loadAd onError  "+id+" "+e)
            }

        } )
    }
    fun playAd(placementID: String){
        // If the placement cannot play, a failure event is posted with the same message as a
        // playback error. For placement "P1", that message is "Ad not found .P1".
        if (Vungle.canPlayAd(placementID)) {
            Vungle.playAd(placementID, AdConfig(), object : PlayAdCallback {
                override fun onAdStart(id: String) {
                    Log.e("vungle", "onAdStart  " + id)
                }

                override fun onAdEnd(
                    id: String,
                    completed: Boolean,
                    isCTAClicked: Boolean
                ) {
                    Log.e("vungle", "onAdEnd  " + id)
                    // Success is posted whatever the values of completed and isCTAClicked, so an
                    // ad closed early is still reported as true.
                    EventBus.getDefault().post(Events(true, "null"))
                }

                override fun onError(id: String, e: VungleException) {
                    Log.e("vungle", "onError  " + id + " " + e)
                    EventBus.getDefault().post(Events(false, "Ad not found ." + placementID))

                }

            })
        }
        else {
            EventBus.getDefault().post(Events(false, "Ad not found ." + placementID))

        }
    }

    /**
     * Returns a config with the back button enabled immediately, sound on and ordinal 5.
     */
    private fun getAdconfig(): AdConfig {

        val adConfig1 = AdConfig()
        adConfig1.setBackButtonImmediatelyEnabled(true)
        adConfig1.setMuted(false)
        adConfig1.setOrdinal(5)

        return adConfig1


    }
}
