/*
 * Asks for consent, starts the Ogury (Presage) SDK, then loads a full-screen ad for one placement
 * and shows it as soon as it arrives. There are two flows: an interstitial, run from the
 * constructor, and a rewarded opt-in video, run when opt_in_video is called. Both flows share the
 * context, placement and consent callbacks. Results go to the app through the default EventBus as
 * Events objects. A true flag marks a displayed interstitial or a granted reward, and a false flag
 * with a message marks a load, availability or error failure.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.content.Context
import android.util.Log
import com.zentetec.luckywinscratch.EventBus.Events
import com.ogury.consent.manager.ConsentListener
import com.ogury.consent.manager.ConsentManager
import com.ogury.consent.manager.util.consent.ConsentException
import io.presage.Presage
import io.presage.common.AdConfig
import io.presage.common.network.models.RewardItem
import io.presage.interstitial.PresageInterstitial
import io.presage.interstitial.PresageInterstitialCallback
import io.presage.interstitial.optinvideo.PresageOptinVideo
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback
import org.greenrobot.eventbus.EventBus

/**
 * The instance is its own consent listener, so the SDK is started whether the consent request
 * completes or fails.
 */
class OgurySDK(context: Context, placement: String, type: String) : ConsentListener {
    var context: Context = context
    var placement: String? = placement
    /**
     * The init block reads the constructor parameter named type, not this property, which starts
     * as null.
     */
    var type: String? = null
    lateinit var presageInterstitial: PresageInterstitial
    lateinit var optinVideo: PresageOptinVideo
    private var rewarded = false

    /**
     * Both branches call init, so every type value, "video" included, runs the interstitial flow.
     */
    init {
        if (type == "video") init()
        else
        { init() }
    }

    /**
     * Once consent is answered the SDK is started and the interstitial is loaded again, reusing
     * the object that init created.
     */
    override fun onComplete(answer: ConsentManager.Answer?) {
        Log.d("Ogury", "ConsentManager onComplete")
        Presage.getInstance().start("YOUR_OGURY_ASSET_KEY", context)
        presageInterstitial.load()
    }

    /**
     * When consent fails the SDK is still started, but unlike onComplete no ad load is issued.
     */
    override fun onError(error: ConsentException?) {
        Log.e("Ogury", "ConsentManager onError", error)
        Presage.getInstance().start("YOUR_OGURY_ASSET_KEY", context)
    }

    fun init(){
        ConsentManager.ask(
            context,
            "YOUR_OGURY_ASSET_KEY",
            this
        )

        // The same placement string feeds the ad config and the failure messages below.
        val adConfig = AdConfig(placement)
        Log.e("oguryplacement",placement)
        presageInterstitial = PresageInterstitial(context, adConfig)
        presageInterstitial.load()
        presageInterstitial
            .setInterstitialCallback(object : PresageInterstitialCallback {
                override fun onAdAvailable() {
                    Log.e("Ogury", "on ad available")
                }

                override fun onAdDisplayed() {
                    Log.e("Ogury", "on ad Displayed")
                    // The interstitial reports success when it is displayed, not when it is
                    // closed. The message is the literal text "null", not a null value.
                    EventBus.getDefault().post(Events(true, "null"))
                }

                override fun onAdNotAvailable() {
                    Log.e("Ogury", "on ad not available")
                    // The placement is appended with no separator, so placement "home" gives
                    // "Ogury not loadedhome".
                    EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))

                }

                override fun onAdNotLoaded() {
                    Log.e("Ogury", "on ad NOT loaded")

                    EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))
                }

                // The interstitial is shown as soon as it has loaded
                override fun onAdLoaded() {
                    Log.e("Ogury", "on ad loaded")
                    presageInterstitial.show()
                }

                override fun onAdClosed() {
                    Log.e("Ogury", "on ad closed")
                }

                override fun onAdError(errorCode: Int) {
                    Log.e("Ogury", "on ad error $errorCode")
                    EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))
                }
            })
    }


    fun opt_in_video(){
        ConsentManager.ask(
            context,
            "YOUR_OGURY_ASSET_KEY",
            this
        )
        val adConfig = AdConfig(placement)
        // The flag is reset for each new video, so a reward from an earlier video cannot suppress
        // the not-completed event.
        rewarded = false
        optinVideo = PresageOptinVideo(context, adConfig)
        optinVideo.setOptinVideoCallback(object : PresageOptinVideoCallback {
            override fun onAdAvailable() {
                Log.i("Ogury", "ad available")
            }
            override fun onAdNotAvailable() {
                Log.i("Ogury", "no ad available")
                EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))
            }
            override fun onAdLoaded() {
                Log.i("Ogury", "an ad in loaded, ready to be shown")
                optinVideo.show()
            }
            override fun onAdNotLoaded() {
                Log.i("Ogury", "on ad not loaded")
                EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))
            }
            override fun onAdDisplayed() {
                Log.i("Ogury", "ad displayed")

            }
            // A video closed before its reward was not completed.
            override fun onAdClosed() {
                Log.i("Ogury", "ad closed")
                if (!rewarded) EventBus.getDefault().post(Events(false, "Ad not completed"))
            }
            override fun onAdError(errorCode: Int) {
                Log.d("Ogury", "on ad error $errorCode")
                EventBus.getDefault().post(Events(false, "Ogury not loaded" + placement))

            }

            // The reward is the success event.
            override fun onAdRewarded(rewardItem: RewardItem?) {
                Log.i("Ogury", rewardItem.toString())
                // The flag is set before the success post, so the onAdClosed that follows a reward
                // posts no failure.
                rewarded = true
                EventBus.getDefault().post(Events(true, "null"))
            }
        })
        // The load is requested only after the callback is attached, so every load outcome reaches
        // the handlers above.
        optinVideo.load()
    }




}
