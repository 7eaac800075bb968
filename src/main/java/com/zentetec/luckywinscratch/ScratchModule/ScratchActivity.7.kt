package com.zentetec.luckywinscratch.ScratchModule

import android.content.ComponentCallbacks2
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.HyperMXSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.NewFyberSdk
import com.zentetec.luckywinscratch.AdsSDK.NewUnityAdsdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoyRewardedSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleBanner
import com.zentetec.luckywinscratch.AdsSDK.VungleVideoBanner
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.networkModule.ApiResponse
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.utils.Loader
import java.util.ArrayList

import timber.log.Timber

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {
    private var adNetworkPriority = 0
    private var network_id = 0
    private var ad_type: String? = null
    private var placementID: String? = null
    var coin_win: Long = 0
    private var doubleCoins = false
    lateinit var dataResponse: ArrayList<AdsDataResponse>
    private var scratchAfterAd: Boolean = false
    lateinit var admobSdk: AdMobSdk
    lateinit var builder: AlertDialog.Builder

    lateinit var session: Session
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    lateinit var hyperMXSdk: HyperMXSdk


    companion object {
    }

    /**
     * Reports the watched ad, then either re-submits the scratch result for a double-coin request
     * or closes back to the main screen. The loader is shown on LOADING and dismissed on both
     * SUCCESS and ERROR.
     */
    fun ApiCallUpdateAdStatus(network_id: Int, ad_type: String, watched: String, ad_ref: String, isDoubleClicked: Boolean) {
        Log.e("userwatchad", "userwatchad " + watched + " " + ad_type + " of " + network_id)
        var loader = Loader()
        (this as ScratchActivity).viewModel.hitUpdateAdStatusNetworkApi(
            session.token.toString(),
            network_id,
            ad_type,
            watched,
            ad_ref
        )
        (this as ScratchActivity).viewModel.executeUserUpdateAdResponse()
            .observe(this, androidx.lifecycle.Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        loader.show(this)
                    }
                    Status.SUCCESS -> {
                        var data: ApiResponse<Any>? = resource?.data
                        loader.dismiss()
                        // Throws if the response body or its success flag is null. On a false flag
                        // the screen stays open.
                        if (data?.success!!) {
                            if (isDoubleClicked) {
                                ScratchUpdateApiCall(false);
                            } else {
                                Log.e("double", "elsemainscreen")
                                // The home screen only shakes for a nonzero win, and coins and
                                // cash are checked independently.
                                if (coin_win.toInt() != 0) {
                                    Log.e("coinshake","coinwin"+coin_win)
                                    HomeScreen.requiredCoinShake(coin_win)
                                }
                                if (cash_win != 0.0) {
                                    Log.e("coinshake","cashwin"+cash_win)
                                    HomeScreen.requiredCashShake(cash_win)
                                }
                                val data = Intent(this, MainsScreen::class.java)
                                // `cat` is returned under "id" so the caller can tell which card
                                // finished.
                                data.putExtra("id", cat)                                    // Activity finished ok, return the data
                                setResult(RESULT_OK, data)
                                finish()
                            }
                        } else {
                            Log.e("coinshake", "failed" + cash_win)
                        }
                    }
                    Status.ERROR -> {
                        loader.dismiss()
                    }
                }
            })
    }

    fun getAdnet(isDoubleClicked: Boolean) {
        Timber.e("called getAdnet() currentPriority="+adNetworkPriority)
        // If the list was never assigned, or is empty, this returns without showing anything or
        // finishing the screen.
        if (this::dataResponse.isInitialized) {
            if (dataResponse!!.size > 0) {
                if (adNetworkPriority < dataResponse!!.size) {
                    // The `!!` reads throw if the server left these fields null. They are stored
                    // before the cap check, so a skipped entry still overwrites them.
                    network_id = dataResponse!!.get(adNetworkPriority).ads_network_id!!
                    placementID = dataResponse!!.get(adNetworkPriority).placement!!
                    Log.e("calld", "" + dataResponse!!.get(adNetworkPriority).cap_limit_available!!.toString() + "" + dataResponse!!.get(adNetworkPriority).network!!.network_name)
                    // Entries whose cap is used up are skipped by moving to the next priority.
                    // Each skip recurses once, so the depth is bounded by the list size.
                    if (dataResponse!!.get(adNetworkPriority).cap_limit_available!!) {
                        if (isDoubleClicked) {
                            // A double-coin request needs a full-screen ad, so banner placements
                            // are passed over.
                            if (dataResponse!!.get(adNetworkPriority).placement_type!!.equals("banner")) {
                                adNetworkPriority++
                                Log.e("adNetworkPriority", "a " + adNetworkPriority)
                                getAdnet(true)
                            } else {
                                callSDK(
                                    dataResponse!!.get(adNetworkPriority).network!!.network_name,
                                    dataResponse!!.get(adNetworkPriority).network!!.android_app_id!!,
                                    dataResponse!!.get(adNetworkPriority).placement!!,
                                    dataResponse!!.get(adNetworkPriority).placement_type!!,
                                    dataResponse!!.get(adNetworkPriority).ads_network_id!!,
                                    adNetworkPriority
                                )
                            }
                        } else {
                            callSDK(
                                dataResponse!!.get(adNetworkPriority).network!!.network_name,
                                dataResponse!!.get(adNetworkPriority).network!!.android_app_id!!,
                                dataResponse!!.get(adNetworkPriority).placement!!,
                                dataResponse!!.get(adNetworkPriority).placement_type!!,
                                dataResponse!!.get(adNetworkPriority).ads_network_id!!,
                                adNetworkPriority
                            )
                        }
                    } else {
                        adNetworkPriority++
                        Log.e("adNetworkPriority", "b " + adNetworkPriority)
                        getAdnet(isDoubleClicked)
                    }
                } else {
                    Log.e("adNetworkPriorityElse", "" + doubleCoins.toString() + " else " + dataResponse!!.size.toString() + "------ " + adNetworkPriority + "------ " + coin_win)

                    Log.e("adstatus", "message " + getAdStatus())

                    // Reached only once every entry has been tried or skipped: the index equals
                    // the list size, so Unity plays as the final fallback. The fields are set
                    // first so they describe the ad actually being shown.
                    if (dataResponse!!.size.toString()==adNetworkPriority.toString()){
                        placementID = "video";
                        network_id = 6;
                        var unitySdk=NewUnityAdsdk(this,true);
                        unitySdk.load("video")
                        unitySdk.displayAd("video")
                    }else{
                        // Any other index past the end ends the chain without an ad. With
                        // doubleCoins set, the scratch result is still submitted; otherwise the ad
                        // status is stored and the screen closes as cancelled.
                        enableBackActionVisibility()
                        if (doubleCoins) {
                            ScratchUpdateApiCall(scratchAfterAd)
                        } else {
                            setAdStatus(1);
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                }

            }

        }


    }

    /**
     * Banner requests are logged with the banner flag set to true. An unmatched network name shows
     * nothing.
     */
    private fun callBannernetwork(
        network_name: String?, s: String, placement: String, time:Int,net_id: Int
    ) {
        Log.e(" callBannernetwork", placement + " " + network_name)
        AdRequestLog(net_id,placement, true)


        Log.e("callBannernetwork ", s + " " + placement)
        when (network_name) {
            "InMobi" -> {
                Log.e("banner", "inmobi")
                // placement.toLong() throws NumberFormatException if the InMobi placement is not
                // numeric.
                var banner = InMobiBannerSdk(this, placement.toLong(), this, "banner",time)
            }
            "Vungle" -> {

                Log.e("banner", "vungle")
                VungleBanner(applicationContext, s, placement, 2, this, "banner",time)

            }
            "Fyber" -> {
                Log.e("banner", "fyber")
                FyberSdk(this, placement, "banner",time)

            }
            "Tappx" -> {
                Log.e("banner", "tappx")
                tappxInterstitialSDK = TappxInterstitialSDK(this)
                tappxInterstitialSDK.loadBannerAd(time)
            }
        }
    }


    private fun callSDK(
        network_name: String?,
        s: String,
        placement: String,
        type: String,
        net_id: Int,
        adNetworkPriority: Int
    ) {
        Log.e("NETWORK callSDK ", placement + " " + network_name + " " + adNetworkPriority)
        Log.e("type", type + "===========" + placement)
        // Back stays disabled while an ad is requested. Branches that find their SDK uninitialized
        // show nothing.
        disableBackActionVisibility()

        AdRequestLog(net_id,placement, false)

        // During a double-coin flow ad_type keeps its earlier value. Otherwise banner_mrec is
        // reported as "video".
        if (!doubleCoins) {
            if (type.equals("banner_mrec")) {
                ad_type = "video"
            } else {
                ad_type = type
            }
        }

        when (network_name) {
            "InMobi" -> {
                Log.e("inmobipl", placement.toLong().toString())
                // InMobi placements must parse as Long, as in the banner path.
                App.appInstance.appInstance.inMobiSdk.loadInterstitial(placement.toLong())
                App.appInstance.appInstance.inMobiSdk.showInterstitial()

            }
            "Tapjoy" -> {
                // A new Tapjoy wrapper replaces the shared one on each call.
                App.appInstance.appInstance.tapJoySdk = TappJoyRewardedSdk(this)
                App.appInstance.appInstance.tapJoySdk.loadAd(placement)
                App.appInstance.appInstance.tapJoySdk.showAd(placement)

            }
            "Vungle" -> {
                if (App.appInstance.appInstance.vungleInitilized()) {
                    if (type.equals("banner_mrec")) {
                        VungleVideoBanner(
                            applicationContext,
                            s,
                            placement,
                            2,
                            this, type
                        )
                    } else {
                        App.appInstance.appInstance.vungleSdk.playAd(placement)
                    }
                    Log.e("Vunglureads", s + "====" + placement)
                }

            }
            "HyperMX" -> {
                hyperMXSdk = HyperMXSdk(this, s, placement)
            }
            "Adcolony" -> {
                App.appInstance.appInstance.adColonySdk.loadAd(placement)
                App.appInstance.appInstance.adColonySdk.playAd()
            }
            "UnityAds" -> {
                if (App.appInstance.appInstance.unityInitialized()) {
                    App.appInstance.appInstance.unityAdsSdk.displayAd(
                        dataResponse!!.get(adNetworkPriority).placement!!
                    )
                }

            }
            "AdMob" -> {
                // Only "video" uses the rewarded format. Every other type goes to an interstitial.
                if (type.equals("video")) {
                    admobSdk.displayRewarded(true,placement)
                } else {
                    admobSdk.displayInterstitial(true,placement)
                }

            }
            "Fyber" -> {
                NewFyberSdk(this).showRewarded(placement)
            }
            "Ogury" -> {
                if (App.appInstance.appInstance.oguryInitialized()) {
                    App.appInstance.appInstance.ogurySdk.loadInterstitial(placement)
                    App.appInstance.appInstance.ogurySdk.showInterstitial()
                }
            }
            "Tappx" -> {
                if (App.appInstance.appInstance.tappxInitilized()) {
                    if (type.equals("banner")) {
                        App.appInstance.appInstance.tappXSdk.loadBannerAd(12)
                    } else {
                        Log.e("TAPPX", "tappxinterstitial")
                        App.appInstance.appInstance.tappXSdk.showAd(placement)
                    }
                }
            }
            "IronSource" -> {
                App.appInstance.appInstance.ironSourceSdk.showVideoAd(placement, true)
            }
            "AppLovin" -> {
                if (App.appInstance.appInstance.appLovinSdkInitialized()) {

                    if (type == "video") {
                        App.appInstance.appInstance.appLovinSdk.displayRewardedAd(placement)
                    } else {
                        // For non-video AppLovin types this only loads an interstitial.
                        App.appInstance.appInstance.appLovinSdk.loadInterstitial(placement)
                    }
                }
            }
            else -> {
                // An unrecognised network name falls back to a Unity interstitial placement rather
                // than skipping to the next entry.
                Log.e("NETELSE", "UNityTESTCall")

                var unitySdk=NewUnityAdsdk(this,true);
                unitySdk.load("Tier_1_Interstitial")
                unitySdk.displayAd("Tier_1_Interstitial")


            }
        }
    }}
