package com.zentetec.luckywinscratch.ScratchModule

import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.goibibo.libs.views.ScratchRelativeLayoutView.IRevealListener
import com.zentetec.luckywinscratch.Ads.Response.AdReqLogResponse
import com.zentetec.luckywinscratch.AdsSDK.NewAppLovinSdk
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.AppTour.TourGuideHelper
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Timer
import javax.inject.Inject
import kotlinx.android.synthetic.main.scratch_layout.*
import timber.log.Timber

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var bannerContainer: ConstraintLayout
    lateinit var session: Session
    lateinit var builder: AlertDialog.Builder

    lateinit var appLovin: NewAppLovinSdk

    lateinit var viewModel: LuckyWinScratchViewModel

    lateinit var lp: ConstraintLayout.LayoutParams
    lateinit var tourGuideHelper: TourGuideHelper

    lateinit var layout: ConstraintLayout

    lateinit var card_name: String
    lateinit var card_type: String
    private lateinit var win_amount: String

    private var cat: String? = null
    var needUpdate: Boolean = false

    /**
     * This holds a running timer until collect cancels it, and it is null otherwise.
     */
    private var task: Timer? = null

    private var isScratched: Boolean = false

    private val uuid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("ScratchActivity#onCreate($uuid)")
        setContentView(R.layout.scratch_layout)


           val lytScratchText: ScratchRelativeLayoutView =
               findViewById<ScratchRelativeLayoutView>(R.id.scratch_view)
           tourGuideHelper= TourGuideHelper(this)//AppTour

           val  scratch_text: ScratchRelativeLayoutView =
               findViewById<ScratchRelativeLayoutView>(R.id.scratch_view_text)

           bannerContainer =findViewById(R.id.viewGroup)
           session = Session(this@ScratchActivity)

           Log.e("scratches", session.scratchCount.toString() + "======" + session.totalScratches)

           val tickerView: TickerView = findViewById<View>(R.id.text_cash) as TickerView
           tickerView.setCharacterLists(TickerUtils.provideNumberList())

           val tickerViewCoins: TickerView = findViewById<View>(R.id.text_coins) as TickerView
           tickerViewCoins.setCharacterLists(TickerUtils.provideNumberList())

           // IsTourShown() is expected to return non-null. The first tour step is shown only while
           // it is false.
           val isTourShown = session.IsTourShown()!!
           if (!isTourShown) {
               tourGuideHelper.showTourGuide(
                   lytScratchText, "Scratch the card to win",
                    2,  2
               )
           }

           builder = AlertDialog.Builder(this)

           (application as App).component.injectScratch(this)

           viewModel =
               ViewModelProviders.of(
                   this@ScratchActivity,
                   viewModelFactory
               ).get(LuckyWinScratchViewModel::class.java)

           // The banner log response stores its id in requestBanner_id, apart from request_id,
           // which the general ad log sets.
           viewModel.executeBannerAdReqLogResponse().observe(this, object :
               Observer<AdReqLogResponse?> {
               override fun onChanged(adReqLogResponse: AdReqLogResponse?) {
                   // A success response is expected to carry non-null data. Otherwise the request
                   // id is left unchanged and only an error is logged.
                   if (adReqLogResponse!!.success) {
                       Timber.d("::=> viewModel.executeAdReqLogResponse().observe success")
                       requestBanner_id = adReqLogResponse.data!!.request_id
                       Log.e(
                           "AD  AdRequestLog",
                           "success " + requestBanner_id + " network_id " + network_id + " " + adReqLogResponse.data!!.request_id + " " + " Nn " + placementID + " " + network_id
                       )
                   } else {
                       Timber.e("::=> viewModel.executeAdReqLogResponse().observe error")
                   }
               }
           })


           // This observer and the next both watch executeAdReqLogResponse, so each emission
           // writes request_id twice with the same value.
           viewModel.executeAdReqLogResponse().observe(this, object :
               Observer<AdReqLogResponse?> {
               override fun onChanged(adReqLogResponse: AdReqLogResponse?) {
                   if (adReqLogResponse!!.success) {
                       Timber.d("::=> viewModel.executeAdReqLogResponse().observe success")
                       request_id = adReqLogResponse.data!!.request_id
                       Log.e(
                           "AD  AdRequestLog",
                           "success " + request_id + " network_id " + network_id + " " + adReqLogResponse.data!!.request_id + " " + " Nn " + placementID + " " + network_id
                       )
                   } else {
                       Timber.e("::=> viewModel.executeAdReqLogResponse().observe error")
                   }
               }
           })

           viewModel.executeAdReqLogResponse().observe(this, object :
               Observer<AdReqLogResponse?> {
               override fun onChanged(adReqLogResponse: AdReqLogResponse?) {
                   if (adReqLogResponse!!.success) {

                       Timber.d("::=> viewModel.executeAdReqLogResponse().observe success")
                       request_id = adReqLogResponse.data!!.request_id
                       Log.e(
                           "AD  AdRequestLog",
                           "success " + request_id + " network_id " + network_id + " " + adReqLogResponse.data!!.request_id + " " + " Nn " + placementID + " " + network_id
                       )
                   } else {
                       Timber.e("::=> viewModel.executeAdReqLogResponse().observe error")
                   }
               }
           })

           val intent: Intent = intent
           // The intent is expected to carry card_type, card_name and winamount. Of the extras,
           // only cat is nullable here.
           card_type = intent.getStringExtra("card_type")

           card_name = intent.getStringExtra("card_name")

           win_amount = intent.getStringExtra("winamount")

           cat = intent.getStringExtra("cat")
           Log.e("paramintent", "id===" + cat + "winamount====" + win_amount)
           // The comparison is case-sensitive. Only the exact name "Diamond" gets the "Bonus
           // Coins" heading, the home background and the diamond update paths below.
           if (card_name.equals("Diamond")) {
               txt_scratch_heading.setText("Bonus Coins")

           } else
               txt_scratch_heading.setText(card_name)


        // Names must match exactly, including spaces and hyphens. Any unlisted name falls back to
        // the nuts background.
        when (card_name) {
            "Hockey" -> scratch_constraint_layout.setBackgroundResource(R.drawable.hockey)

            "Baccarat" -> scratch_constraint_layout.setBackgroundResource(R.drawable.baccarat)
            "Thanks Giving" -> scratch_constraint_layout.setBackgroundResource(R.drawable.thanksgiving)
            "Chocolate Flavors" -> scratch_constraint_layout.setBackgroundResource(R.drawable.chocolate_flavors)
            "London" -> scratch_constraint_layout.setBackgroundResource(R.drawable.london)
            "Ice Cream" -> scratch_constraint_layout.setBackgroundResource(R.drawable.ice_cream)
            "Pastry" -> scratch_constraint_layout.setBackgroundResource(R.drawable.pastry)
            "Soccer" -> scratch_constraint_layout.setBackgroundResource(R.drawable.soccer)
            "Farm Animals" -> scratch_constraint_layout.setBackgroundResource(R.drawable.farm_ani)
            "Baseball" -> scratch_constraint_layout.setBackgroundResource(R.drawable.baseball)
            "Arcade Look" -> scratch_constraint_layout.setBackgroundResource(R.drawable.arcade_look)
            "Basketball" -> scratch_constraint_layout.setBackgroundResource(R.drawable.basketball)
            "Hotness" -> scratch_constraint_layout.setBackgroundResource(R.drawable.hot)
            "Independence Day" -> scratch_constraint_layout.setBackgroundResource(R.drawable.independence_day)
            "Poker Look" -> scratch_constraint_layout.setBackgroundResource(R.drawable.poker)
            "Running" -> scratch_constraint_layout.setBackgroundResource(R.drawable.running)
            "Diamond" -> scratch_constraint_layout.setBackgroundResource(R.mipmap.background_home)

            "Coldness" -> scratch_constraint_layout.setBackgroundResource(R.drawable.coldness)
            "Watermelon" -> scratch_constraint_layout.setBackgroundResource(R.drawable.watermelon)
            "Easters" -> scratch_constraint_layout.setBackgroundResource(R.drawable.easters)
            "New Delhi" -> scratch_constraint_layout.setBackgroundResource(R.drawable.new_delhi)
            "Dog" -> scratch_constraint_layout.setBackgroundResource(R.drawable.dog)
            "Cake" -> scratch_constraint_layout.setBackgroundResource(R.drawable.cake)
            "Cats" -> scratch_constraint_layout.setBackgroundResource(R.drawable.cat)
            "Chip" -> scratch_constraint_layout.setBackgroundResource(R.drawable.chip_flavors)
            "Golf" -> scratch_constraint_layout.setBackgroundResource(R.drawable.golf)
            "Lion" -> scratch_constraint_layout.setBackgroundResource(R.drawable.lion)
            "Nuts" -> scratch_constraint_layout.setBackgroundResource(R.drawable.nuts)
            "Apple" -> scratch_constraint_layout.setBackgroundResource(R.drawable.apple)
            "Birds" -> scratch_constraint_layout.setBackgroundResource(R.drawable.birds)
            "Crabs" -> scratch_constraint_layout.setBackgroundResource(R.drawable.crabs)
            "Water Animals" -> scratch_constraint_layout.setBackgroundResource(R.drawable.water_animals)
            "Paris" -> scratch_constraint_layout.setBackgroundResource(R.drawable.paris)
            "Pasta" -> scratch_constraint_layout.setBackgroundResource(R.drawable.pasta)
            "Rainy" -> scratch_constraint_layout.setBackgroundResource(R.drawable.rainy)
            "Sunny" -> scratch_constraint_layout.setBackgroundResource(R.drawable.sunny)
            "Windy" -> scratch_constraint_layout.setBackgroundResource(R.drawable.windy)
            "Super Bowl" -> scratch_constraint_layout.setBackgroundResource(R.drawable.super_bowl)
            "Candy Types" -> scratch_constraint_layout.setBackgroundResource(R.drawable.candy_types)
            "Roulette Look" -> scratch_constraint_layout.setBackgroundResource(R.drawable.roulette)
            "Soft Drink" -> scratch_constraint_layout.setBackgroundResource(R.drawable.soft_drink)
            "Football" -> scratch_constraint_layout.setBackgroundResource(R.drawable.football)
            "Christmas" -> scratch_constraint_layout.setBackgroundResource(R.drawable.christmas)
            "Rio-De-Janeiro" -> scratch_constraint_layout.setBackgroundResource(R.drawable.rio)
            "Popcorn" -> scratch_constraint_layout.setBackgroundResource(R.drawable.popcorn)
            "Pretzel" -> scratch_constraint_layout.setBackgroundResource(R.drawable.pretzel)
            "New Year" -> scratch_constraint_layout.setBackgroundResource(R.drawable.new_year)
            "New York" -> scratch_constraint_layout.setBackgroundResource(R.drawable.new_york)
            "Coffee Variations" -> scratch_constraint_layout.setBackgroundResource(R.drawable.coffee)
            "Beijing" -> scratch_constraint_layout.setBackgroundResource(R.drawable.beijing)
            "Blackjack Look" -> scratch_constraint_layout.setBackgroundResource(R.drawable.blackjack)
            "Giraffe" -> scratch_constraint_layout.setBackgroundResource(R.drawable.giraffe)
            "Brownie" -> scratch_constraint_layout.setBackgroundResource(R.drawable.brownie)
            "Burger" -> scratch_constraint_layout.setBackgroundResource(R.drawable.burger)
            "Casino" -> scratch_constraint_layout.setBackgroundResource(R.drawable.casino)
            "Cloudy" -> scratch_constraint_layout.setBackgroundResource(R.drawable.cloudy)

            else -> scratch_constraint_layout.setBackgroundResource(R.drawable.nuts)
        }

        // These layout params are kept from horScratchGuideline2 so the guideline position can be
        // changed after onCreate.
        lp = horScratchGuideline2.getLayoutParams() as ConstraintLayout.LayoutParams

        appLovin = NewAppLovinSdk(this)

        layout = findViewById(R.id.layout)

        // Each scratch layer gets a stroke width of 10 and its own cover layout. The text card
        // uses bg_text_scratch, and the other two use bg.
        lytScratchText.strokeWidth = 10
        lytScratchText.setScratchView(R.layout.bg)
        scratch_text.strokeWidth = 10
        lytScratchDiamond.strokeWidth = 10
        lytScratchDiamond.setScratchView(R.layout.bg)
        scratch_text.setScratchView(R.layout.bg_text_scratch)
        // Clipping keeps child views inside the outline of this layout's background.
        layout.setClipToOutline(true)

        val ss = SpannableStringBuilder("Match 3 im Symbols and win Max")
        // The span covers indices 8 up to 10, end exclusive, so the two characters "im" in "Match
        // 3 im Symbols" are drawn as the wining_max icon and the rest of the text stays as plain
        // text.
        ss.setSpan(ImageSpan(this, R.mipmap.wining_max), 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        win_max_static.setText(ss, TextView.BufferType.SPANNABLE)

        // With no connection a dialog is shown and ApiCall is skipped. The banner request below
        // runs either way.
        val isNetworkAvailable = isInternetAvailable()!!
        if (isNetworkAvailable == false) {
            dialogshow()
        } else {
            val isNetworkAvailable1 = isInternetAvailable()!!
            if (isNetworkAvailable1 == true) {
                ApiCall()
            }
        }
        ApiCallBannerAds()

        lytScratchText.setRevealListener(object : IRevealListener {
            override fun onRevealed(tv: ScratchRelativeLayoutView) {

                Log.e("revealed", "mainscratch")
                tourGuideHelper.hideTourGuide()


                frameScreen(true)

                // The bonus-play hint is only offered when cash_win is zero or less, so a cash win
                // moves straight to the result frame without it.
                if(cash_win>0.toDouble()){
                    //do nothing
                }else{
                    val isTourShowen = session.IsTourShown()!!
                    if (!isTourShowen) {
                        tourGuideHelper.showTourGuide(
                            scratch_text, "Scratch the Bonus Play for more wins!!",
                            2, 2
                        )
                    }
                }
            }

            // Thresholds work on a 0 to 1 fraction of the scratched area: above 0.7 the main card
            // is cleared and frameView is hidden.
            override fun onRevealPercentChangedListener(siv: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.7) {
                    // Revealing the main card resets the scratched flag to false, so back stays
                    // blocked until the bonus or diamond card is also scratched past 80%.
                    setScratched(false)
                    val frameLayout = findViewById<FrameLayout>(R.id.frameView)
                    frameLayout.visibility = View.GONE
                    lytScratchText.clear()
                }
                // The tour is hidden once the main card passes 10% but stays visible below that,
                // so the first strokes happen with the hint still on screen.
                if (percent > 0.1 && percent < 0.2) {
                    tourGuideHelper.hideTourGuide()
                }
                if (percent > 0.0 && percent < 0.1) {
                    // This runs on every progress callback while percent is between 0 and 0.1, so
                    // the sound can be started more than once during one scratch.
                    playMusic(R.raw.newscratch_sound)
                }
            }
        })


        scratch_text.setRevealListener(object : IRevealListener {
            override fun onRevealed(tv: ScratchRelativeLayoutView) {
                Log.e("revealed", "bonusplayscratch")
                tourGuideHelper.hideTourGuide()
                // Fully revealing the bonus card also marks the tour as shown, even if the 5%
                // callback never fired.
                session.setTourShown(true)
            }

            override fun onRevealPercentChangedListener(siv: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.8) {
                    setScratched(true)
                    scratch_text.clear()

                    if (card_name.equals("Diamond")) {

                    }
                    if (coin_win.toInt() != 0 && coin_win < 15000) {
                        frameScreen(false)
                    } else {
                        frameScreen(false)
                    }
                }
                // The tour is marked as shown once the bonus card passes 5%, so a later launch
                // skips both tour prompts even if the bonus is never finished.
                if (percent > 0.05 && percent < 0.1) {
                    tourGuideHelper.hideTourGuide()
                    session.setTourShown(true)
                }
            }
        })


        lytScratchDiamond.setRevealListener(object : IRevealListener {
            override fun onRevealed(tv: ScratchRelativeLayoutView) {
            }

            override fun onRevealPercentChangedListener(siv: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.8) {
                    setScratched(true)
                    lytScratchDiamond.clear()
                    frameScreen(false)
                }
            }
        })


        btn_collect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var formatter = DecimalFormat("#,###");

                val formatter1 = NumberFormat.getNumberInstance()
                formatter1.minimumFractionDigits = 2
                formatter1.maximumFractionDigits = 2

                // When a timer is still running, needUpdate records that it was stopped early. The
                // timer is then cancelled, purged and dropped, so a second tap skips this block.
                if (task != null) {
                    needUpdate = true
                    task?.cancel()
                    task?.purge()
                    task = null

                }
                var main_const: ConstraintLayout =
                    findViewById<ConstraintLayout>(R.id.main_Constraintlayout)
                // Collecting swaps both the outer layout and the card layout to the home
                // background and restores full opacity on the heading and the win-max text.
                main_const.setBackgroundResource(R.mipmap.background_home)
                scratch_constraint_layout.setBackgroundResource(R.mipmap.background_home)
                txt_scratch_heading.setAlpha(1f)
                win_max_static.setAlpha(1f)


                // The branch is chosen by the button's visible label, so renaming the "Continue"
                // text changes which path a tap takes.
                if (btn_collect.text.toString().equals("Continue")) {

                    val frameLayout = findViewById<FrameLayout>(R.id.frameView)
                    frameLayout.visibility = View.GONE
                    val frame_congratulation = findViewById<FrameLayout>(R.id.frame_congratulation)
                    frame_congratulation.visibility = View.GONE

                    var isTourShown = session.IsTourShown()!!
                    if (!isTourShown) {
                        tourGuideHelper.showTourGuide(
                            scratch_text, "Scratch the Bonus Play for more wins!!",
                           2,  2
                        )
                    }
                } else {
                    // The Diamond card skips the ad flow and goes straight to the diamond update.
                    if (card_name.equals("Diamond")) {
                        ApiCallDiamondUpdate()
                    } else {
                        // Outside the Diamond card, the first tap shows an ad when adStatus is 0.
                        // Any other adStatus is reset to 0 before moving to the double-coin step.
                        if (adStatus == 0) {
                            showAd(scratch_count)
                        } else {
                            adStatus = 0
                            goToDoubleCoin()
                        }
                    }
                    // The congratulation frame is hidden on both the Diamond and the ad path after
                    // the call above has started.
                    val frame_congratulation = findViewById<FrameLayout>(R.id.frame_congratulation)
                    frame_congratulation.visibility = View.GONE
                }


            }
        })


        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (card_name.equals("Diamond")) {
                    ApiCallDiamondUpdate()
                } else {
                    Log.e("bonus", onAdEnd.toString() + " ")
                    // After an ad has ended, scratchAfterAd is forwarded. Otherwise the update is
                    // sent with false and scratchUpdateAfterAdEnd is set to the string "false".
                    if (onAdEnd) {
                        ScratchUpdateApiCall(scratchAfterAd)
                    } else {
                        scratchUpdateAfterAdEnd = "false"
                        ScratchUpdateApiCall(false)
                    }
                }

                // The sad frame is hidden after the update call has been started, whichever branch
                // ran.
                val frame_sad = findViewById<FrameLayout>(R.id.frame_sad)
                frame_sad.visibility = View.GONE
            }
        })


        backImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Back only leaves the screen once isScratched() is true. The bonus and diamond
                // listeners set it past 80%, and the main card sets it false past 70%.
                if (isScratched()) {
                    // The launching intent is returned unchanged with RESULT_CANCELED.
                    setResult(RESULT_CANCELED, intent)
                    finish()
                }
            }
        })

    }

}
