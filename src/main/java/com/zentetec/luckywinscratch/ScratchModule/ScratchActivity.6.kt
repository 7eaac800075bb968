package com.zentetec.luckywinscratch.ScratchModule

import android.content.ComponentCallbacks2
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.utils.Loader
import java.util.ArrayList

// Sends scratch reward and diamond updates, decides when to show ads,
// and loads banner and ad network data.
class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {
    lateinit var session: Session
    private var card_id: Int? = null
    var cat: String? = null
    lateinit var card_type: String
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var dataResponse: ArrayList<AdsDataResponse>
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>
    private var adNetworkPriority = 0
    private var adBannerPriority = 0
    var coin_win: Long = 0
    var cash_win: Double = 0.0
    var isThirdMultiple = false
    var onAdEnd = false
    lateinit var builder: AlertDialog.Builder

    companion object

    fun ScratchUpdateApiCall(scratchAfterAd: Boolean) {
        val loader = Loader()
        // Without a card id no request is made, but the observer below is still registered. Each
        // call adds another observer to the same response.
        if (card_id != null)
            // card_type must parse as an Int and cat must be non-null, or this throws.
            viewModel.hitScratchUpdateApi(session.token.toString(), coin_win, cash_win, card_id!!, card_type.toInt(), cat!!, this)
        // Reports a cash win only when it is 1.0 or more.
        if (cash_win > 1 || cash_win == 1.0) {
            App.tracker().send(TrackableEvent.Cashwin(session.userId.toString(), cash_win.toString()))
        }
        viewModel.scratchUpdateResponse().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    loader.dismiss()
                    if (it.data?.success!!) {
                        Log.e("scratchApiResponse", "===== Called")
                        // The count stops at 4. From then on, every successful update sends
                        // UnlockEvent again.
                        if (session.unlockCount!! < 4)
                            session.unlockCount = session.unlockCount!! + 1
                        else if (session.unlockCount!! == 4) {
                            App.tracker().send(TrackableEvent.UnlockEvent(session.userId.toString()));
                        }
                        App.tracker().send(TrackableEvent.Lifetime(session.userId.toString(), cash_win.toString(), "Lifetime of Game Play"));
                        // noAdCount changes only after an ad has ended. A scratch after the ad
                        // resets it. Otherwise every 30th update sends GamePlay30 and starts over.
                        if (onAdEnd) {
                            if (scratchAfterAd) {
                                Log.e("doublecoin", "onadscratcfterboth")
                                session.noAdCount = 0
                            } else {
                                session.noAdCount = session.noAdCount!! + 1
                                if (session.noAdCount != null && session.noAdCount == 30) {
                                    session.noAdCount = 0
                                    App.tracker().send(TrackableEvent.GamePlay30(session.userId.toString()));
                                }
                            }
                        }
                        // The third-scratch path reports the ad status instead of closing the
                        // screen here.
                        if (isThirdMultiple) {
                            Log.e("doublecoin", " isThirdMultiple+coinwinsession $coin_win")
                            ApiCallUpdateAdStatus(network_id, ad_type, "Y", placementID, false)
                            isThirdMultiple = false
                        } else {
                            Log.e("doublecoin", "elseboolean $coin_win")
                            if (coin_win.toInt() != 0) {
                                Log.e("doublecoin", "coinnn $coin_win")
                                HomeScreen.requiredCoinShake(coin_win)

                            }
                            if (cash_win != 0.0) {
                                Log.e("doublecoin", "cashhh $coin_win")
                                HomeScreen.requiredCashShake(cash_win)
                            }
                            Log.e("doublecoin", "mainscreen  $coin_win")
                            // Returns the category id to the caller with RESULT_OK.
                            val intent = Intent(this, MainsScreen::class.java)
                            intent.putExtra("id", cat)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } else loader.dismiss()
                }
                Status.ERROR -> {
                    loader.dismiss()
                    Log.e("homeresponse", "====Error " + it.message)

                }
                Status.LOADING -> {
                    loader.show(this)

                }
            }
        }
    }

    fun ApiCallDiamondUpdate() {
        if (coin_win != 0L) {
        }
        if (card_id != null) {
            Log.e("ApiCallDiamondUpdate", " " + coin_win.toString() + "  -- " + card_id.toString())
            viewModel.hitDiamondScratchUpdateApi(session.token.toString(), coin_win, card_id!!)
        }
        viewModel.scratchDiamondUpdateResponse().observe(this) {
            Log.e("ApiCallDiamondUpdate", "user " + it.success)
            if (it.success) {

            }
            // The screen closes whether or not the diamond update succeeded.
            val intent = Intent(this, MainsScreen::class.java)
            intent.putExtra("id", cat)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    fun showAd(today_scratches: Int) {
        isThirdMultiple = false
        onAdEnd = false
        val todaysScratches = today_scratches + 1
        val coin_win_count = session.scratchCount!!
        Log.e("todaysscrach", "$coin_win" + " todaysscrach=" + today_scratches + "scratches=" + todaysScratches + "==" + coin_win_count);
        // Counts the current scratch, so with scratchCount 3 and today_scratches 5 this is scratch
        // 6 and gets an ad. A scratchCount of 0 makes the modulo throw ArithmeticException.
        if (todaysScratches % coin_win_count == 0 && todaysScratches != 0) {
            // The third scratch reports ad status with the network at adNetworkPriority, so
            // dataResponse must already be loaded by ApiCallAvailableAds.
            if (todaysScratches == 3) {
                Log.e("3rdscratch", "3rd");
                ApiCallUpdateAdStatus(dataResponse[adNetworkPriority].ads_network_id!!, dataResponse[adNetworkPriority].placement_type!!, "Y", dataResponse[adNetworkPriority].placement!!, true)
            } else
                showAdDilaog(this, true, resources.getString(R.string.ad_message))

        } else {
            Log.e("double", "elseunity")
            goToDoubleCoin()
        }
    }

    private fun goToDoubleCoin() {
        // Only wins from 2500 to 15000 coins, inclusive, can lead to check(). For example, 5000
        // coins with totalScratches "12" reaches it.
        if (coin_win > 15000 || coin_win.toInt() == 0 || coin_win < 2500)
            ScratchUpdateApiCall(false)
        else {
            val todaysScratches = session.totalScratches?.toIntOrNull()
            Log.e("scratchestotal", "=======$todaysScratches");
            // If totalScratches is missing or not a number, neither branch runs and no update is
            // sent.
            if (todaysScratches != null)
                if (todaysScratches < 12) {
                    ScratchUpdateApiCall(false)
                } else {

                    check()
                }
        }
    }

    fun ApiCallBannerAds() {
        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        viewModel.executeAvailableBannerAdsNetworkResponse().observe(this) {
            if (it.success) {
                bannerDataResponse = it.data!!
                getBannerAdnet()
            }
        }
    }

    fun ApiCallAvailableAds() {
        viewModel.hitAvailableAdsNetworkApi(session.token.toString())
        viewModel.executeAvailableAdsNetworkResponse().observe(this) {
            Log.e("NETWORKS_NAME ", "ApiCallAvailableAds " + it.success)
            if (it.success) {
                dataResponse = it.data!!
            }
        }
    }

    fun getBannerAdnet() {
        // Each capped network moves the priority on by one. The recursion ends at the end of the
        // list without showing a banner.
        if (this::bannerDataResponse.isInitialized && adBannerPriority < bannerDataResponse.size) {
            Log.e("getBannerAdnet  --- ", bannerDataResponse[adBannerPriority].placement_type!! + " " + bannerDataResponse[adBannerPriority].network!!.network_name)
            if (bannerDataResponse[adBannerPriority].cap_limit_available!!) {
                callBannernetwork(
                        bannerDataResponse[adBannerPriority].network!!.network_name,
                        bannerDataResponse[adBannerPriority].network!!.android_app_id!!,
                        bannerDataResponse[adBannerPriority].placement!!,
                        bannerDataResponse[adBannerPriority].network!!.banner_impression_time!!,
                        bannerDataResponse[adBannerPriority].ads_network_id!!
                )
            } else {
                // Skip networks whose cap limit is used up and try the next one
                adBannerPriority++
                getBannerAdnet()
            }
        }
    }

}
