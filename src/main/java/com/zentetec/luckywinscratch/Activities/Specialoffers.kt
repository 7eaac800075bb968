/*
 * Fills a banner slot by walking a server-ranked list of ad networks, and offers two buttons that
 * each start the offer-wall SDK. Once the view exists, the fragment injects its factory, gets the
 * shared view model, asks for the banner list and wires the buttons. Between onResume and onStop
 * it receives EventBus messages. A failed banner moves adBannerPriority to the next entry, and an
 * offer-wall dismissal that earned coins is sent to the server. A successful credit posts an
 * UpdateDetailsEvent and sends a tracking event.
 */
package com.zentetec.luckywinscratch.Activities

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdBannerResponse
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoySdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleBanner
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.OfferWallDismiss
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.HomeScreenModule.Response.OfferWallRewardResponse
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.tapjoy.TJGetCurrencyBalanceListener

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Specialoffers : Fragment(), View.OnClickListener , TJGetCurrencyBalanceListener {
    private var views: View? = null
    lateinit var viewModel: LuckyWinScratchViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK

    lateinit var session: Session
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>
    /**
     * Index into bannerDataResponse of the network being tried. The shown code only increments it,
     * so each entry is tried at most once: with entries 0 to 2, if 0 fails and 1 has no cap, the
     * tries go 0, then 2, then stop at 3.
     */
    var adBannerPriority = 0
    @Subscribe
    fun getMessage(event: BannerEvents) {
        // Only a failure moves on; a successful banner keeps the current network.
        if (!event.success) {
            adBannerPriority++
            getBannerAdnet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        views =   inflater.inflate(R.layout.special_offer_activity, container, false)
        return views;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Session and injection must come before the view model lookup, because viewModelFactory
        // is a lateinit injected field that is read there.
        session = Session(context!!)
        (context!!.applicationContext as App).component.injectOffer2(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LuckyWinScratchViewModel::class.java)
        // Needs both viewModel and session, so it must stay after the lines above.
        ApiCallBannerAds()
        addListeners()
    }

    private fun addListeners() {
        view!!
            .findViewById<ConstraintLayout>(R.id.btn_getOffer)!!
            .setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.btn_getMoreOffer)!!
            .setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons start the same SDK with the fragment's context.
            R.id.btn_getOffer -> {
                TappJoySdk(context!!).init()
            }
            R.id.btn_getMoreOffer ->{
                TappJoySdk(context!!).init()
            }
        }

    }


    @Subscribe
    fun getMessage(event: OfferWallDismiss) {
        Log.e("Fyberofferwall", "dismissed")
        // A zero or negative coin count makes no server call.
        if (event.coins > 0) {
            Log.e("Fyberofferwall", "dismisswithcoins")
            APICall(event.offerwall, event.coins)
        }
    }



    override fun onResume() {
        super.onResume()
        // onResume can run many times, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Posted on every resume so that subscribers refresh the user's details.
        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
    }

    override fun onStop() {
        super.onStop()
        // Posted before unregistering so it still goes out while this fragment is subscribed.
        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
        EventBus.getDefault().unregister(this)
    }

    fun APICall(offerwall: String, coins: Long) {
        Log.e("Coins from Offerwall - ", "" + coins)
        // The request is fired first; its result arrives later through the LiveData observed
        // below.
        viewModel.hitOfferwalReward(session.token.toString(), offerwall, coins)
        // One observer at a time, and it skips the answer to an earlier credit.
        val previous = viewModel.executeOfferRewardResponse().value
        viewModel.executeOfferRewardResponse().removeObservers(this)
        viewModel.executeOfferRewardResponse()
            .observe(this, object : Observer<OfferWallRewardResponse> {
                override fun onChanged(response: OfferWallRewardResponse?) {
                    // LiveData hands a new observer its latest value at once. An identity match
                    // with the value read before the request marks that delivery as old.
                    if (response === previous) return
                    if (response!!.success) {
                        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
                        App.tracker()
                            .send(
                                TrackableEvent.OfferwallCoins(
                                    session.userId.toString(),
                                    "" + coins,
                                    "Offerwall Coins"
                                )
                            )
                    }
                }
            })

    }







    /**
     * Picks an SDK by the exact network name. An unknown or null name starts nothing, and the
     * priority does not advance. The placement is parsed as a Long in one branch, so a non-numeric
     * placement throws there.
     */
    private fun callBannernetwork(
        network_name: String?,
        app_id: String,
        placement: String,
        time: Int
    ) {
        Log.e("callBannernetwork ", app_id + " " + placement)
        when (network_name) {
            "InMobi" -> {
                InMobiBannerSdk(context!!, placement.toLong(), context as Activity, "banner", time)


            }
            "Vungle" -> {
                VungleBanner(context!!, app_id, placement, 2, context as Activity, "banner", time)
            }
            "Fyber" -> {
                FyberSdk(context!!, placement, "banner", time)
            }

            "TappX" -> {
                // Unlike the other branches, this SDK object is kept in a field.
                tappxInterstitialSDK = TappxInterstitialSDK(context as Activity)
                tappxInterstitialSDK.loadBannerAd(time)

            }
        }
    }

    fun ApiCallBannerAds() {

        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        // The observer is tied to this fragment's lifecycle, so it is dropped when the fragment is
        // destroyed.
        viewModel.executeAvailableBannerAdsNetworkResponse()
            .observe(this, object : Observer<AdBannerResponse> {
                override fun onChanged(response: AdBannerResponse?) {
                    if (response!!.success) {
                        // Replacing the list does not reset adBannerPriority, so a later list is
                        // read from the current index onward.
                        bannerDataResponse = response.data!!
                        getBannerAdnet()


                    }
                }
            })
    }

    fun getBannerAdnet() {
        // Once every entry has been tried, the method returns and no banner network is called.
        if (adBannerPriority < bannerDataResponse.size) {
            Log.e(
                "Free   --- ",
                bannerDataResponse.get(adBannerPriority).placement_type!! + " " + bannerDataResponse.get(
                    adBannerPriority
                ).network!!.network_name
            )
            // Networks whose cap limit is not available are skipped in favour of the next priority
            if (bannerDataResponse.get(adBannerPriority).cap_limit_available!!) {
                // Each entry supplies its network name, app id, placement and impression time
                // unchanged.
                callBannernetwork(
                    bannerDataResponse.get(adBannerPriority).network!!.network_name,
                    bannerDataResponse.get(adBannerPriority).network!!.android_app_id!!,
                    bannerDataResponse.get(adBannerPriority).placement!!,
                    bannerDataResponse.get(adBannerPriority).network!!.banner_impression_time!!
                )
            } else {
                // Moves past an entry with no cap by recursing. The depth is at most the list
                // size.
                adBannerPriority++
                getBannerAdnet()

            }

        }
    }


    override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {

    }

    override fun onGetCurrencyBalanceResponseFailure(error: String?) {


    }
}
