/*
 * Fragment for the special-offers screen that sends offerwall coin credits to the server and loads
 * banner ads. Its two buttons construct offerwall SDK objects. A dismissed offerwall with coins,
 * or a Tapjoy balance callback, leads to APICall, which posts the reward through the view model
 * and, on success, shows a dialog and sends a tracking event. Separately, onViewCreated requests
 * the banner list and walks it by the index adBannerPriority, skipping capped entries and moving
 * on when a BannerEvents failure arrives. EventBus events reach this fragment only between
 * onResume and onStop.
 */
package com.zentetec.luckywinscratch.HomeScreenModule

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdBannerResponse
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.AdsSDK.FyberOfferwallSdk
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.IronsourceOfferwallsdk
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
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the click listener for both offer buttons and as the Tapjoy currency-balance
 * listener.
 */
class OfferFunnelFreg : Fragment(), View.OnClickListener, TJGetCurrencyBalanceListener {

    lateinit var viewModel: LuckyWinScratchViewModel

    lateinit var session: Session
    /**
     * Holds the inflated layout returned from onCreateView.
     */
    private var views: View? = null

    /**
     * Assigned only when the current banner entry names TappX.
     */
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    /**
     * Set only by a successful banner response, so getBannerAdnet throws
     * UninitializedPropertyAccessException if it runs before one arrives.
     */
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>

    /**
     * Filled by injectOffer in onViewCreated, which must run before the ViewModelProviders call
     * below.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Index of the banner entry being tried; this class only ever increases it.
     */
    var adBannerPriority = 0
    lateinit var tappJoySdk : TappJoySdk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Session needs a context, and APICall and ApiCallBannerAds both read its token.
        session = Session(context!!)
        (context!!.applicationContext as App).component.injectOffer(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LuckyWinScratchViewModel::class.java]

        tappJoySdk = TappJoySdk(context!!)
        // Both calls need the view model built above, and addListeners needs the view that
        // onCreateView returned.
        ApiCallBannerAds()
        addListeners()

    }


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // attachToRoot is false because the fragment attaches the returned view itself.
            views = inflater.inflate(R.layout.special_offers, container, false)
            Log.e("Fyberofferwall","jhsdsss")
            return views
        }

        override fun onClick(v: View?) {
            // A null view matches no branch and does nothing.
            when(v?.id){
                R.id.btn_getOffer->{
                    Log.e("Fyberofferwall","alexmorgan")
                    IronsourceOfferwallsdk(
                        context!!
                    )

                }

                R.id.btn_getMoreOffer->{
                    Log.e("Fyberofferwall","samlee")
                    FyberOfferwallSdk(
                        context!!
                    )

                }
            }


        }

        private fun addListeners() {
            view!!.findViewById<ConstraintLayout>(R.id.btn_getOffer).setOnClickListener(this)
            view!!.findViewById<ConstraintLayout>(R.id.btn_getMoreOffer).setOnClickListener(this)
        }

        @Subscribe
        fun getMessage(event: OfferWallDismiss) {
            Log.e("Fyberofferwall","dismissed")

            // A dismiss with 0 or negative coins sends no reward request.
            if (event.coins > 0) {
                Log.e("Fyberofferwall","alexmorgan")
                APICall(event.offerwall, event.coins)
            }
        }

        override fun onResume() {
            super.onResume()
            // onResume can run many times, and registering an already registered subscriber makes
            // EventBus throw, hence the check.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
            EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))

        }

        override fun onStop() {
            super.onStop()
            EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
            // Pairs with the registration in onResume, so dismiss and banner events are ignored
            // while the fragment is stopped.
            EventBus.getDefault().unregister(this)
        }
        fun APICall(offerwall: String, coins: Long) {
            Log.e("Coins from Offerwall - ", coins.toString())

            viewModel.hitOfferwalReward(session.token.toString(), offerwall, coins)
            // One observer at a time, and it skips the answer to an earlier credit.
            val previous = viewModel.executeOfferRewardResponse().value
            // Without this, each credit would add another observer and one response would open
            // several dialogs.
            viewModel.executeOfferRewardResponse().removeObservers(this)
            viewModel.executeOfferRewardResponse().observe(this, object :
                Observer<OfferWallRewardResponse> {
                override fun onChanged(response: OfferWallRewardResponse) {
                    if (response === previous) return
                    // Posted for failed responses too, not only successful ones.
                    EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
                    if (response.success) {
                        offerwallDialog()
                        // Uses the coins passed to this call, not a value from the response.
                        App.tracker().send(
                            TrackableEvent.OfferwallCoins(session.userId.toString(),coins.toString(),"Offerwall Coins" )
                        )
                    }
                }
            })

        }

        private fun offerwallDialog() {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.offerwall_dialog, null)
            val btnOk = v.findViewById<View>(R.id.ok_btn) as TextView

            val dialog = Dialog(context!!)
            dialog.setContentView(v)
            // A transparent window background so only the dialog layout's own drawing shows.
            dialog.getWindow()!!
                .setBackgroundDrawableResource(android.R.color.transparent)

            btnOk.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()


        }
    override fun onGetCurrencyBalanceResponseFailure(error: String?) {
        Log.e("Coins onGetFailure - ", error.toString())
    }

    override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {
        Log.e("Coins onGetBalance ", balance.toString())
        // Unlike the dismiss handler, this has no positive-coins check, so a balance of 0 still
        // sends a request labelled "tapjoy".
        APICall("tapjoy",balance.toLong())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    // OfferWall Banner Ads Function

    private fun callBannernetwork(
        name: String?,
        app_id: String,
        placement: String,
        time: Int
    ) {
        Log.e("callBannernetwork ", "$app_id $placement")
        // Names must match exactly, case included; a null or unmatched name loads nothing.
        when (name) {
            "InMobi" -> {
                InMobiBannerSdk(
                    context!!,
                    placement.toLong(),
                    context as Activity,
                    "banner", time
                )
            }
            "Vungle" -> {
                VungleBanner(
                    context!!,
                    app_id,
                    placement,
                    2,
                    context as Activity,
                    "banner", time
                )
            }
            "Fyber" -> {
                FyberSdk(
                    context!!,
                    placement,
                    "banner", time
                )
            }

            "TappX" -> {
                tappxInterstitialSDK = TappxInterstitialSDK(context as Activity)
                tappxInterstitialSDK.loadBannerAd(time)

            }
        }
    }

    fun ApiCallBannerAds() {
        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        // Observed with the fragment as owner, so updates stop once it is destroyed.
        viewModel.executeAvailableBannerAdsNetworkResponse().observe(
            this,
            object : Observer<AdBannerResponse> {
                override fun onChanged(response: AdBannerResponse?) {
                    // An unsuccessful response leaves bannerDataResponse unset and loads no
                    // banner.
                    if (response!!.success) {
                        bannerDataResponse = response.data!!
                        getBannerAdnet()
                    }
                }
            })
    }

    fun getBannerAdnet() {

        // Recursion ends when the index reaches the list size. For example, with 3 entries where 0
        // and 1 have no cap left, the index moves to 2 and that network loads; if all 3 are
        // capped, it ends at 3 and nothing loads.
        if (adBannerPriority < bannerDataResponse.size) {
            Log.e(
                "Free   --- ",
                bannerDataResponse[adBannerPriority].placement_type!! + " " + bannerDataResponse[adBannerPriority].network!!.network_name
            )
            // The !! calls throw if the cap flag, network, app id, placement or impression time is
            // null.
            if (bannerDataResponse[adBannerPriority].cap_limit_available!!) {
                callBannernetwork(
                    bannerDataResponse[adBannerPriority].network!!.network_name,
                    bannerDataResponse[adBannerPriority].network!!.android_app_id!!,
                    bannerDataResponse[adBannerPriority].placement!!,
                    bannerDataResponse[adBannerPriority].network!!.banner_impression_time!!,
                )
            } else {
                // Network has no cap left, try the next one by priority
                adBannerPriority += 1
                getBannerAdnet()
            }
        }


    }



    /**
     * Runs on the main thread because it may build SDK banner objects. Only failures act: the next
     * entry is tried, while success keeps the current index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BannerEvents) {
        if (!event.success) {
            adBannerPriority += 1
            getBannerAdnet()
        }


    }
    }
