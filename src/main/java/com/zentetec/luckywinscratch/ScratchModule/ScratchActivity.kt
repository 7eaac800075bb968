/*
 * Runs one scratch-card play from start to finish. It reads the card from the launching intent,
 * asks the view model for the prize, paints the symbol images, and reacts to three scratch layers
 * (main, bonus and diamond) by showing a cash, jackpot, coin or no-win frame. Once the card is
 * scratched, btn_collect and btn_next decide whether to post the result at once, to offer an ad
 * that doubles the coins, or to show an ad on every n-th scratch; then the activity finishes with
 * a result for the caller. Ad and banner networks are tried in list order, and each failure
 * reported to the EventBus subscribers moves an index forward and retries getAdnet or
 * getBannerAdnet. The flow is carried by shared fields such as cash_win, coin_win, card_id,
 * doubleCoins, onAdEnd and scratchAfterAd, and by adStatus, which is persisted in shared
 * preferences.
 */
package com.zentetec.luckywinscratch.ScratchModule

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.goibibo.libs.views.ScratchRelativeLayoutView.IRevealListener
import com.google.gson.Gson
import com.inmobi.ads.InMobiBanner
import com.ironsource.mediationsdk.IronSource
import com.renrezo.event_tracker.events.TrackableEvent
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import com.tappx.sdk.android.TappxBanner
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.Ads.Response.AdReqLogResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.Ads.Response.updateAdStatusResponse
import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.HyperMXSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.NewAppLovinSdk
import com.zentetec.luckywinscratch.AdsSDK.NewFyberSdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoyRewardedSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleBanner
import com.zentetec.luckywinscratch.AdsSDK.VungleVideoBanner
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.AppTour.TourGuideHelper
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.response.BackgroundImagesList
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.networkModule.ApiResponse
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.Loader
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.scratch_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The activity registers itself on the default EventBus in onResume and unregisters only in
 * onDestroy, so ad and banner results still reach it while it is paused. The system back key is
 * swallowed by onBackPressed, which leaves backImageView and the result flows as the only ways
 * out.
 */
@SuppressLint("SetJavaScriptEnabled")
class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {

    /**
     * Delay in milliseconds before the first run of the Timer that loadImage starts. With 5000,
     * the static image replaces the gif about five seconds after a result frame opens.
     */
    val delay = 5000L
    /**
     * Interval in milliseconds between later runs of the same Timer. After the single swap, each
     * of these runs finds needUpdate true and does nothing until Collect cancels the timer.
     */
    val period = 1000L
    /**
     * Timer created by loadImage. btn_collect cancels it, purges it and sets it to null, and it
     * also sets needUpdate so that a run already queued on the UI thread cannot swap the images
     * after the click.
     */
    private var task: Timer? = null
    /**
     * Copy of the isScratched argument last given to showAdDialog. After a successful ad,
     * onAdLoadResultAvailable reads it to decide whether to go on to goToDoubleCoin.
     */
    private var isAlreadyScratched = false
    /**
     * A new value is made for each activity instance, including after recreation.
     * Differs for each instance, so the unregister log in onDestroy shows which instance was torn
     * down.
     */
    private val uuid = UUID.randomUUID().toString()
    /**
     * Rounded container from R.id.layout. onCreate turns on clipToOutline so that its children are
     * clipped to its outline.
     */
    lateinit var layout : ConstraintLayout
    /**
     * Both lazy views resolve on first use, which comes after setContentView.
     * enableBackActionVisibility and disableBackActionVisibility swap them, so the screen shows
     * either the back arrow or the progress view, never both.
     */
    private val backImageView by lazy { findViewById<View>(R.id.backImageView) }
    private val backImageProgressView by lazy { findViewById<View>(R.id.backImageProgressView) }
    /**
     * DecimalFormat uses only the last grouping interval, so this pattern groups by three. For
     * example, 1234567 formats as 1,234,567 and 15000 as 15,000.
     */
    val myFormatter = DecimalFormat("#,##,###")
    val imageslastshuffle = intArrayOf(2131362162, 2131362166, 2131362168, 2131362171)
    /**
     * Flag shared by loadImage's timer task and btn_collect. It is false while the gif may still
     * be swapped for its static image, and true once the swap has happened or Collect has stopped
     * the timer.
     */
    private var needUpdate = false
    lateinit var session: Session
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Taken in onCreate from viewModelFactory, which is filled only by the injectScratch call just
     * before that. Every Api* method and the ad logging calls depend on this field.
     */
    lateinit var viewModel: LuckyWinScratchViewModel
    /**
     * Category id from the cat intent extra. It is forced non-null in ApiCall for normal cards and
     * in ScratchUpdateApiCall, and it is put back into the result intent as id.
     */
    var cat: String? = null
    /**
     * card_type and card_name come from the intent in onCreate. card_name Diamond switches the
     * screen to the diamond-only path, and card_type is parsed with toInt when the update is
     * posted, so it must hold a number.
     */
    lateinit var card_type: String
    lateinit var card_name: String
    var cashCount = 0.0
    var coinCount = 0.0
    var AdCount = 0
    /**
     * Cash prize from the scratch response. frameScreen compares it with twentyPercent and
     * win_amount to choose the result frame, and it is sent with the update.
     */
    var cash_win = 0.0
    /**
     * Always 20 percent of win_amount, recomputed on each frameScreen call. For example, winamount
     * 50 gives 10.0.
     */
    var twentyPercent = 0.0
    var win_amount = ""
    /**
     * Coin prize as a Long. handleDoubleCoinAdResult doubles it in place after a successful
     * double-coin ad, and ScratchUpdateApiCall sends whatever value it holds at that moment.
     */
    var coin_win:Long = 0
    /**
     * Id of the scratched card, taken from the response. While it is null, no update request is
     * sent, but the response observer is still attached.
     */
    var card_id: Int? = null
    /**
     * Gate for the back arrow. It starts true, turns false once the main layer passes 70 percent,
     * and turns true again when the bonus or diamond layer passes 80 percent.
     */
    var isScratched = true
    /**
     * Set only by doubleCoins() when the user accepts the double-coin offer. While it is true, ad
     * results go to handleDoubleCoinAdResult, and callSDK stops overwriting ad_type.
     */
    var doubleCoins = false
    var doubleCoinOfferShown = 0
    /**
     * Placement of the entry last looked at by getAdnet, or the literal video when the list runs
     * out. It is passed to doubleCoins and to the ad-status update made after a third-multiple ad.
     */
    var placementID = "DEFAULT-2288932"
    var skipbtn: String? = "null"
    var restart_app = false
    /**
     * Holds total_scratches from the scratch response. Both ad cadence checks count the current
     * play as scratch_count + 1.
     */
    var scratch_count: Int = 0
    /**
     * Written by getAdnet, by AdRequestLog and by the list-exhausted fallback. It is read back
     * when the third-multiple path records the ad status.
     */
    var network_id: Int = 0
    /**
     * Set when the user accepts the ad in showAdDialog and cleared by showAd. btn_next and
     * handleDoubleCoinAdResult use it to choose which flag to pass, and ScratchUpdateApiCall uses
     * it to decide whether to touch session.noAdCount.
     */
    var onAdEnd = false
    var scratchUpdateAfterAdEnd: String? = "null"
    var scratchUpdateFalsecase: String? = "null"
    /**
     * True after an ad reports success or unityAdCheck runs, and false after a failed ad. It is
     * forwarded to ScratchUpdateApiCall, where, together with onAdEnd, it resets or increments
     * session.noAdCount.
     */
    var scratchAfterAd: Boolean = false
    /**
     * Created in onCreate. doubleCoins() builds a dialog from it and cancels that dialog straight
     * away.
     */
    lateinit var builder: AlertDialog.Builder
    /**
     * Placement type sent with the ad-status update. callSDK overwrites it unless doubleCoins is
     * set, and records banner_mrec as video.
     */
    var ad_type: String = "video"
    var eventErrorMessage: String? = null
    lateinit var lp: ConstraintLayout.LayoutParams
    lateinit var admobSdk: AdMobSdk
    /**
     * Index into dataResponse. getAdnet, handleDoubleCoinAdResult and onAdLoadResultAvailable
     * raise it to move on to the next network, and doubleCoins() resets it to 0.
     */
    var adNetworkPriority = 0
    /**
     * Index into bannerDataResponse. It is only ever increased in this class, by getBannerAdnet
     * and onBannerEvent, so each banner entry is tried at most once per activity instance.
     */
    var adBannerPriority = 0
    lateinit var appLovin: NewAppLovinSdk
    var isUnity = false
    /**
     * Result message built by the scratch observer. frameScreen(false) puts it into coins_txt
     * before picking a frame, and only some branches then replace it.
     */
    var temp_text:String? = null
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    /**
     * Filled only when ApiCallAvailableAds succeeds. getAdnet checks isInitialized, but showAd's
     * third-scratch branch indexes the list directly, so that branch needs the list to have
     * arrived first.
     */
    lateinit var dataResponse: ArrayList<AdsDataResponse>
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>
    lateinit var backgroundImages: ArrayList<BackgroundImagesList>
    /**
     * Id returned by the ad request log observer. AdRequestFilled reports it as filled and served
     * once an ad result is known.
     */
    var request_id: Int? = 0
    /**
     * Same role as request_id, for banners. onBannerEvent passes it to AdRequestFilled when a
     * banner loads.
     */
    var requestBanner_id: Int? = 0
    var homeScreen: HomeScreen? = null
    /**
     * Kept in a field so onDestroy can dismiss the double-coin dialog and drop the reference.
     */
    var doubleCoinDialog: Dialog? = null
    /**
     * Set when the user accepts the ad in showAdDialog. After the update succeeds,
     * ScratchUpdateApiCall then records the ad status instead of finishing directly, and clears
     * the flag.
     */
    var isThirdMultiple = false
    /**
     * Last ad error message handled. An identical message arriving again is ignored, so one
     * failure reported twice does not advance the priority twice. Double-coin errors are stored
     * with a D prefix.
     */
    var previousAdEventErrorMessage: String? = ""
    lateinit var hyperMXSdk: HyperMXSdk
    var tappxBanner: TappxBanner? = null
    var bannerContainer: ConstraintLayout? = null
    var inMobiBanner: InMobiBanner? = null
    lateinit var tourGuideHelper: TourGuideHelper
    var alertDialog: AlertDialog? = null
    private val CHANNEL_ID: String = "channelid"
    private val CHANNEL_NAME: String = "AnchorFree"
    private lateinit var scratch_percentage: String
    private var token: String? = null
    private var restart: Boolean = false
    private lateinit var imageLayout: FrameLayout
    private var isScratchCardStart: Boolean = true
    private var num: Double = 0.0
    var adDekhi: Int = 0
    private var adUrl: String? = null
    private lateinit var adLink: String
    lateinit var list: ArrayList<BackgroundImagesList>


    companion object {
        // Lives in the companion object, so it is shared by every ScratchActivity instance.
        // onAdLoadResultAvailable sets it while handling an event and clears it in each branch
        // before returning. An event that arrives while it is set only posts the scratch update.
        private var adEventExecutionLocked = false
    }

    /**
     * The order matters here. Views and session come first, then injection and the view model,
     * then the observers and the intent extras, and only after that ApiCall and ApiCallBannerAds,
     * which read card_name, cat, session and viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The uuid in this log pairs with the one in onDestroy's log, so creation and teardown of
        // one instance can be matched.
        Timber.d("ScratchActivity#onCreate($uuid)")
        setContentView(R.layout.scratch_layout)


           // Main scratch layer. Its reveal listener below shows the cash result.
           val lytScratch: ScratchRelativeLayoutView =
               findViewById<ScratchRelativeLayoutView>(R.id.lytScratch)
           tourGuideHelper= TourGuideHelper(this)//AppTour

           // Bonus play layer. Finishing it shows the combined coin and cash result, and it is
           // also where the tour is marked as shown.
           val  lytScratchText: ScratchRelativeLayoutView =
               findViewById<ScratchRelativeLayoutView>(R.id.lytScratchText)

           bannerContainer =findViewById(R.id.viewGroup)
           session = Session(this@ScratchActivity)

           Log.e("scratches", session.scratchCount.toString() + "======" + session.totalScratches)

           // Digit lists let both ticker views animate one character at a time when their text
           // changes.
           val tickerView: TickerView = findViewById<View>(R.id.text_cash) as TickerView
           tickerView.setCharacterLists(TickerUtils.provideNumberList())

           val tickerViewCoins: TickerView = findViewById<View>(R.id.text_coins) as TickerView
           tickerViewCoins.setCharacterLists(TickerUtils.provideNumberList())

           // A null from IsTourShown throws here because of the !! operator. The tour stays
           // pending until the bonus layer is scratched, which is where setTourShown(true) is
           // called.
           val isTourShown = session.IsTourShown()!!
           if (!isTourShown) {
               tourGuideHelper.showTourGuide(
                   lytScratch, "Scratch the card to win",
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

           // Banner request logs arrive here. The returned id is kept in requestBanner_id so
           // onBannerEvent can report the fill later. A null response throws because of the !!
           // operator.
           viewModel.executeBannerAdReqLogResponse().observe(this, object :
               Observer<AdReqLogResponse?> {
               override fun onChanged(adReqLogResponse: AdReqLogResponse?) {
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


           // Request logs for video and interstitial ads arrive here. request_id is later passed
           // to AdRequestFilled by the ad result handlers.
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

           // card_type and card_name are non-null properties, so these extras must be present.
           // winamount must also be numeric text, because frameScreen parses it.
           card_type = intent.getStringExtra("card_type")

           card_name = intent.getStringExtra("card_name")

           win_amount = intent.getStringExtra("winamount")

           cat = intent.getStringExtra("cat")
           Log.e("paramintent", "id===" + cat + "winamount====" + win_amount)
           // Diamond cards show the heading Bonus Coins instead of the card name.
           if (card_name.equals("Diamond")) {
               txt_scratch_heading.setText("Bonus Coins")

           } else
               txt_scratch_heading.setText(card_name)


        // Picks a background for each card name. Diamond uses the home background mipmap, and any
        // name not listed falls back to the nuts drawable.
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

        // Layout params of the horScratchGuideline2 guideline are kept in the lp field.
        lp = horScratchGuideline2.getLayoutParams() as ConstraintLayout.LayoutParams

        appLovin = NewAppLovinSdk(this)

        layout = findViewById(R.id.layout)

        // All three layers use a stroke width of 10. setScratchView gives each layer its cover
        // layout, bg for the main and diamond layers and bg_text_scratch for the bonus layer.
        lytScratch.strokeWidth = 10
        lytScratch.setScratchView(R.layout.bg)
        lytScratchText.strokeWidth = 10
        lytScratchDiamond.strokeWidth = 10
        lytScratchDiamond.setScratchView(R.layout.bg)
        lytScratchText.setScratchView(R.layout.bg_text_scratch)
        layout.setClipToOutline(true)

        // The ImageSpan covers characters 8 up to 10, which are the two letters im after "Match 3
        // ". The wining_max image is drawn in their place.
        val ss = SpannableStringBuilder("Match 3 im Symbols and win Max")
        ss.setSpan(ImageSpan(this, R.mipmap.wining_max), 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        win_max_static.setText(ss, TextView.BufferType.SPANNABLE)

        // Without a network, only the connection dialog appears, and neither the scratch request
        // nor its observer is set up. The banner request below runs either way.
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

        lytScratch.setRevealListener(object : IRevealListener {
            // Runs when the main layer is fully revealed. It shows the cash result through
            // frameScreen(true). When there is no cash prize, it invites the user to the bonus
            // layer, but only while the tour is still pending.
            override fun onRevealed(view: ScratchRelativeLayoutView) {

                Log.e("revealed", "mainscratch")
                tourGuideHelper.hideTourGuide()


                frameScreen(true)

                if(cash_win>0.toDouble()){
                    //do nothing
                }else{
                    val isTourShowen = session.IsTourShown()!!
                    if (!isTourShowen) {
                        tourGuideHelper.showTourGuide(
                            lytScratchText, "Scratch the Bonus Play for more wins!!",
                            2, 2
                        )
                    }
                }
            }

            // percent is a fraction, so 0.7 means 70 percent. Past that point the layer is
            // cleared, frameView is hidden and isScratched is set false, which keeps the back
            // arrow inert until a bonus layer is finished. In the 0 to 10 percent band, each
            // callback starts the scratch sound.
            override fun onRevealPercentChangedListener(view: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.7) {
                    isScratched = false
                    val frameLayout = findViewById<FrameLayout>(R.id.frameView)
                    frameLayout.visibility = View.GONE
                    lytScratch.clear()
                }
                // Hides the tour once the user has scratched between 10 and 20 percent of the main
                // layer.
                if (percent > 0.1 && percent < 0.2) {
                    tourGuideHelper.hideTourGuide()
                }
                if (percent > 0.0 && percent < 0.1) {
                    playMusic(R.raw.newscratch_sound)
                }
            }
        })


        lytScratchText.setRevealListener(object : IRevealListener {
            override fun onRevealed(view: ScratchRelativeLayoutView) {
                Log.e("revealed", "bonusplayscratch")
                tourGuideHelper.hideTourGuide()
                session.setTourShown(true)
            }

            override fun onRevealPercentChangedListener(view: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.8) {
                    isScratched = true
                    lytScratchText.clear()

                    if (card_name.equals("Diamond")) {

                    }
                    if (coin_win.toInt() != 0 && coin_win < 15000) {
                        frameScreen(false)
                    } else {
                        frameScreen(false)
                    }
                }
                // Scratching between 5 and 10 percent of the bonus layer already hides the tour
                // and marks it as shown, so a partly scratched bonus layer still ends the tour.
                if (percent > 0.05 && percent < 0.1) {
                    tourGuideHelper.hideTourGuide()
                    session.setTourShown(true)
                }
            }
        })


        lytScratchDiamond.setRevealListener(object : IRevealListener {
            // The diamond layer does nothing when fully revealed. Past 80 percent it behaves like
            // the bonus layer: it restores the back gate and shows the final frame.
            override fun onRevealed(view: ScratchRelativeLayoutView) {
            }

            override fun onRevealPercentChangedListener(view: ScratchRelativeLayoutView, percent: Float) {
                //another logic based on percent.
                if (percent > 0.8) {
                    isScratched = true
                    lytScratchDiamond.clear()
                    frameScreen(false)
                }
            }
        })


        // One button serves two stages, told apart by its label. It reads Continue after
        // frameScreen(true) and Collect after frameScreen(false).
        btn_collect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                val formatter1 = NumberFormat.getNumberInstance()
                formatter1.minimumFractionDigits = 2
                formatter1.maximumFractionDigits = 2

                // Stops the gif-to-static timer first. Setting needUpdate makes any run already
                // queued on the UI thread skip the swap.
                if (task != null) {
                    needUpdate = true
                    task?.cancel()
                    task?.purge()
                    task = null

                }
                // Both containers get the plain home background, and the heading and max-win text
                // are made fully opaque before either stage is handled.
                var main_const: ConstraintLayout =
                    findViewById<ConstraintLayout>(R.id.main_Constraintlayout)
                main_const.setBackgroundResource(R.mipmap.background_home)
                scratch_constraint_layout.setBackgroundResource(R.mipmap.background_home)
                txt_scratch_heading.setAlpha(1f)
                win_max_static.setAlpha(1f)


                // Continue only closes the result frames and points the user at the bonus layer.
                // Nothing is sent to the server at this stage.
                if (btn_collect.text.toString().equals("Continue")) {

                    val frameLayout = findViewById<FrameLayout>(R.id.frameView)
                    frameLayout.visibility = View.GONE
                    val frame_congratulation = findViewById<FrameLayout>(R.id.frame_congratulation)
                    frame_congratulation.visibility = View.GONE

                    var isTourShown = session.IsTourShown()!!
                    if (!isTourShown) {
                        tourGuideHelper.showTourGuide(
                            lytScratchText, "Scratch the Bonus Play for more wins!!",
                           2,  2
                        )
                    }
                } else {
                    // On Collect, Diamond cards post their update and finish. For other cards,
                    // adStatus 0 lets showAd decide by scratch count. Any other adStatus is reset
                    // to 0 and goes straight to the double-coin check without another ad.
                    if (card_name.equals("Diamond")) {
                        ApiCallDiamondUpdate()
                    } else {
                        if (adStatus == 0) {
                            showAd(scratch_count)
                        } else {
                            adStatus = 0
                            goToDoubleCoin()
                        }
                    }
                    val frame_congratulation = findViewById<FrameLayout>(R.id.frame_congratulation)
                    frame_congratulation.visibility = View.GONE
                }


            }
        })


        // Button on the no-win frame. It posts the scratch update, passing scratchAfterAd only if
        // the user accepted an ad from showAdDialog; otherwise it posts with false.
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (card_name.equals("Diamond")) {
                    ApiCallDiamondUpdate()
                } else {
                    Log.e("bonus", onAdEnd.toString() + " ")
                    if (onAdEnd) {
                        ScratchUpdateApiCall(scratchAfterAd)
                    } else {
                        scratchUpdateAfterAdEnd = "false"
                        ScratchUpdateApiCall(false)
                    }
                }

                val frame_sad = findViewById<FrameLayout>(R.id.frame_sad)
                frame_sad.visibility = View.GONE
            }
        })


        // Leaves with RESULT_CANCELED only while isScratched is true. Between clearing the main
        // layer and finishing a bonus layer, a tap on the arrow does nothing.
        backImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isScratched) {
                    setResult(RESULT_CANCELED, intent)
                    finish()
                }
            }
        })

    }

    /**
     * Chooses and fills the result frame. showResult true handles the main layer's cash result,
     * and false handles the final result after the bonus or diamond layer. With winamount 50,
     * twentyPercent is 10, so cash 4 is a regular cash win and cash 12 a big win. With false, cash
     * 50 plus coins gives Jackpot & Bonus, cash 12 plus coins gives Big Win & Bonus, and cash 0
     * with coins 0 opens the sad frame.
     */
    fun frameScreen(showResult: Boolean) {

        Log.e("cashwin", cash_win.toString())

        // Only a minimum of two fraction digits is set, so 12.5 shows as 12.50.
        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 2

        // win_amount must parse as a double. A non-numeric value throws NumberFormatException
        // here, before any frame is shown.
        var winamountDouble = win_amount.toDouble()

        Log.e("cashwin", "winamount${win_amount.toString()}")

        twentyPercent = (20 * winamountDouble).div(100)

        Log.e("winamount20percnt", "${twentyPercent.toString()}value=$winamountDouble")

        if (showResult) {
            if (cash_win > 0.0 && cash_win < twentyPercent) {

                Log.e("lessthan20", "cashiwnless")

                intent.getStringExtra("winamount")

                playMusic(R.raw.cash_fallingsound)

                // The Continue label makes the next btn_collect click only hide the frames instead
                // of settling the card.
                findViewById<Button>(R.id.btn_collect).text = "Continue"

                // loadImage also starts the timer that later replaces the gif with this static
                // mipmap.
                loadImage(R.raw.regularcash_gif, R.mipmap.regularcash)

                findViewById<TextView>(R.id.coins_txt).text = "You' ve Won Cash!  \n$" + format.format(cash_win)

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

            } else if (cash_win > 0.0 && cash_win >= twentyPercent) {

                Log.e("lessthan20", "cshwinmore")

                loadImage(R.raw.bigwingif, R.mipmap.big_win)
                playMusic(R.raw.bigwincashsound)
                findViewById<Button>(R.id.btn_collect).text = "Continue"
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coins_txt).text = "Big Win! \n$" + format.format(cash_win)
            } else if (cash_win == win_amount.toDouble()) {

                Log.e("lessthan20", "cashwinequal")

                loadImage(R.raw.jackpotgif, R.mipmap.jackpot)
                playMusic(R.raw.bigwincashsound)
                findViewById<Button>(R.id.btn_collect).text = "Continue"
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coins_txt).text = "Jackpot! \n$" + format.format(cash_win)
            }
        }

        // The Collect label and temp_text are written before the branch. Branches that do not set
        // coins_txt themselves therefore keep the message built in the scratch observer.
        if (!showResult) {

            findViewById<Button>(R.id.btn_collect).text = "Collect"
            findViewById<TextView>(R.id.coins_txt).text = temp_text
            findViewById<Button>(R.id.btn_collect).text = "Collect"

            // Coins without cash: the generic coin gif and its static image, with temp_text as the
            // message.
            if (coin_win.toInt() != 0 && cash_win == 0.0) {

                Log.e("winingscreen", "onlycoinwin")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.regularcoin)

            } else if (coin_win.toInt() != 0 && cash_win == win_amount.toDouble()) {

                Log.e("winingscreen", "jackpot+bonus")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.jackpotandbonus)

                findViewById<TextView>(R.id.coins_txt).text =
                    "Jackpot & Bonus Coins! \n" + "$" + format.format(cash_win) + "      " + myFormatter.format(
                        coin_win
                    )

            } else if (coin_win.toInt() != 0 && cash_win >= twentyPercent) {

                Log.e("winingscreen", "bigin+bonus")
                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.big_wincoins)

                findViewById<TextView>(R.id.coins_txt).text =
                    "Big Win  & Bonus Coins! \n" + "$" + format.format(cash_win) + "      " + myFormatter.format(
                        coin_win
                    )

            } else if (coin_win.toInt() == 0 && !(cash_win > 0)) {

                findViewById<FrameLayout>(R.id.frame_sad).visibility = View.VISIBLE

            } else {

                Log.e("winingscreen", "eitherthisorthat ")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.cash_coinsboth)

            }
        }

    }


    /**
     * Offers an ad before continuing. isScratched sets the dim (0.95 while the card is
     * unscratched, none afterwards), decides whether skip returns RESULT_OK, and is stored in
     * isAlreadyScratched for onAdLoadResultAvailable.
     */
    fun showAdDialog(context: Context, isScratched: Boolean, message: String) {
        isAlreadyScratched = isScratched
        val layoutInflater = LayoutInflater.from(context)
        val dialogView: View =
            layoutInflater.inflate(R.layout.double_coin_dialog, null)
        val btn_coin_double = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val btn_skip = dialogView.findViewById<Button>(R.id.btn_dialog_skip)
        val et_message = dialogView.findViewById<TextView>(R.id.et_content)
        et_message.text = message

        val coin_dialog = Dialog(context)
        coin_dialog.setContentView(dialogView)
        if (!isScratched) {
            coin_dialog.window?.setDimAmount(0.95f)
        } else {
            coin_dialog.window?.setDimAmount(0f)
        }
        coin_dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        et_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // Accepting sets onAdEnd and isThirdMultiple, blocks touches and back, and asks getAdnet
        // for a network with isDoubleClicked false, so banner placements are not skipped.
        btn_coin_double.setOnClickListener {
            Log.e("3rdscratch", "6th")
            onAdEnd = true
            isThirdMultiple = true
            Log.e("show ad -- ", "--")
            disableBackActionVisibility()
            getAdnet(false)
            coin_dialog.dismiss()
        }

        // Skip stores adStatus 1, which lets the next scratch response show this dialog when its
        // number is a multiple of the ads rate. The activity then finishes, with RESULT_OK only
        // when isScratched is true and otherwise with the default canceled result.
        btn_skip.setOnClickListener {
            adStatus = 1
            coin_dialog.dismiss()
            val intent = Intent(this, MainsScreen::class.java)
            intent.putExtra("id", cat)
            if (isScratched) {
                setResult(RESULT_OK, intent)
            }
            finish()
        }
        // The window size is set after show(): 80 percent of the screen width and 22 percent of
        // the height. On a 1080 by 2400 screen that is 864 by 528 pixels.
        coin_dialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val dialogWindow = coin_dialog.window
        val lp = dialogWindow?.attributes
        lp?.width = (width * 0.8).toInt()
        lp?.height = (height * 0.22).toInt()
        // Neither the back key nor an outside touch can close this dialog, so one of its two
        // buttons must be used.
        coin_dialog.setCancelable(false)
        coin_dialog.setCanceledOnTouchOutside(false)
        coin_dialog.window?.attributes = lp

    }

    /**
     * Shows the cash prize, formatted to exactly two decimals, in a dialog without a title. A
     * CountDownTimer dismisses it after three seconds.
     */
    private fun dialogForCashWin() {

        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.cashwin_dialog, null)
        var cashWintext: TextView = inflate.findViewById<TextView>(R.id.cashwindialogtext)
        // The ObjectRef wrapper holds the dialog so that the timer's onFinish can reach and
        // dismiss it.
        val dialog: Ref.ObjectRef<Dialog> = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(this)
        dialog.element!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.element!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.element!!.setContentView(inflate)
        val cash = cash_win
        cashWintext.setText(" $" + format.format(cash) + " Cash")
        dialog.element!!.show()

        // Closes the cash dialog after three seconds
        val AdTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dialog.element!!.dismiss()
            }
        }
        AdTimer.start()
    }

    /**
     * Each call creates its own MediaPlayer for the raw resource, plays it once from the start,
     * and two seconds later lowers the volume arguments from 100 to 80 through a Handler on the
     * calling thread's looper.
     */
    private fun playMusic(audio: Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed(object : Runnable {

            override fun run() {
                mediaPlayer.setVolume(80.0f, 80.0f)
            }
        }, 2000)
    }

    /**
     * Same pattern as playMusic for the coin sounds, but the volume drops to 50 after one second.
     */
    private fun playMusicforCoinWin(audio: Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed({
            mediaPlayer.setVolume(50.0f, 50.0f)
        }, 1000)

    }



    /**
     * Plays the counting sound for one second, then stops and releases that player and chains
     * shared_coin_sound through coinWinsound.
     */
    private fun coinCountingsound(audio : Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed(object : Runnable {

            override fun run() {
                mediaPlayer.stop()
                mediaPlayer.release()
                coinWinsound(R.raw.shared_coin_sound)

            }
        }, 1000)
    }

    /**
     * Like playMusicforCoinWin, but the volume change waits 1.5 seconds.
     */
    private fun coinWinsound(audio : Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed({
            mediaPlayer.setVolume(50.0f, 50.0f)
        }, 1500)

    }

    /**
     * Shows the gif in imageView12 and hides imageView24, then starts a Timer. Its first run,
     * delay milliseconds later, swaps in the static image on the UI thread, and needUpdate limits
     * this to a single swap. The Glide listener returns false in both callbacks, so Glide still
     * sets the resource or the error on the view itself.
     */
    private fun loadImage(gifResource: Int, imagesdispay: Int) {
        findViewById<ImageView>(R.id.imageView12).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageView24).visibility = View.INVISIBLE

        ///// load gif
        Glide.with(this.applicationContext).asGif().
        load(gifResource).
        listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).
        into(findViewById<ImageView>(R.id.imageView12))

        // needUpdate is cleared when the timer is created, which re-arms the swap for each new
        // result frame.
        task = Timer()
        // load static image
        needUpdate = false
        task?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Swap the gif for the static image once
                    if (!needUpdate) {
                        needUpdate = true
                        findViewById<ImageView>(R.id.imageView12).visibility = View.INVISIBLE
                        val staticImage = findViewById<ImageView>(R.id.imageView24)
                        staticImage.setImageResource(imagesdispay)
                        staticImage.visibility = View.VISIBLE
                    }
                }
            }
        }, delay, period)
    }



    /**
     * Entry point used by goToDoubleCoin. The offer text is fixed, and exit is false, so accepting
     * starts the double-coin ad rather than closing the app.
     */
    fun showDoubleCoinOfferOnce(){
        Log.e("scratchestotal i" , doubleCoinOfferShown.toString())
        // The double-coin offer is shown only on the first call; doubleCoinOfferShown is set to 1
        // afterwards, so later calls skip it.
        if(doubleCoinOfferShown==0){
            showDoubleCoinDialog(this, "Do you want to double your coins by watching an ad ?", false)
        }
        doubleCoinOfferShown=1
    }

    /**
     * Asks whether to double the coins. Yes calls doubleCoins(placementID), which restarts the
     * network walk at the first entry, and with exit true it ends the process through
     * System.exit(0) instead. Skip posts the update at once with scratchAfterAd false.
     */
    fun showDoubleCoinDialog(context: Context, message: String, exit: Boolean) {
        val inflater = LayoutInflater.from(context)
        var lp: WindowManager.LayoutParams?

        val dialogView: View = inflater.inflate(R.layout.double_coin_dialog, null)
        val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_dialog_skip)
        val txtView = dialogView.findViewById<TextView>(R.id.et_content)
        txtView.text = message


        doubleCoinDialog = Dialog(context)
        doubleCoinDialog?.setContentView(dialogView)

        doubleCoinDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            // Both coin branches make the same call, so the size of coin_win does not change what
            // Yes does.
            btnOk.setOnClickListener {
                if (exit) {
                    System.exit(0)
                } else if (coin_win > 5000) {
                    doubleCoins(placementID)
                } else {
                    doubleCoins(placementID)
                }
                doubleCoinDialog?.dismiss()
            }

            // Declining posts the scratch update with the coins as they are and closes the dialog.
            // The activity then finishes when that update succeeds.
            btnCancel.setOnClickListener {
                skipbtn = "skipClicked"
                scratchUpdateAfterAdEnd = "false"
                ScratchUpdateApiCall(false)
                doubleCoinDialog?.dismiss()


            }

        doubleCoinDialog?.show()

        // Sized after show(), like showAdDialog: 80 percent of the width and 22 percent of the
        // height. The dialog cannot be cancelled by back or by an outside touch.
        val displayRectangle = context.resources.displayMetrics
        val deviceWidth = displayRectangle.widthPixels
        val deviceHeight = displayRectangle.heightPixels
        lp = doubleCoinDialog?.window?.attributes

        lp?.width = (deviceWidth * 0.80).toInt()
        lp?.height = (deviceHeight * 0.22).toInt()

        doubleCoinDialog?.setCanceledOnTouchOutside(false)
        doubleCoinDialog?.setCancelable(false)


        doubleCoinDialog?.window?.attributes = lp
    }



    // For 2  button
    fun showWithOkCancel(context: Context, message: String, exit: Boolean) {

        val inflater = LayoutInflater.from(context)
        var lp: WindowManager.LayoutParams?

        val dialogView: View = inflater.inflate(R.layout.new_dialog, null)
        val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val img_bac = dialogView.findViewById<ImageView>(R.id.img_close)
        val txtView = dialogView.findViewById<TextView>(R.id.et_content)

        img_bac.visibility = View.VISIBLE
        txtView.text = message

        val doubleCoinDialog = Dialog(context)
        if (exit){
            btnOk.text="Ok"
        }else{
            btnOk.text="Yes"
        }
        doubleCoinDialog.setContentView(dialogView)

        doubleCoinDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        btnOk.setOnClickListener {
            if (exit) {
                System.exit(0)
            } else if (coin_win > 5000) {
                doubleCoins(placementID)
            } else {
                doubleCoins(placementID)
            }
            doubleCoinDialog.dismiss()
        }

        img_bac.setOnClickListener {
            handleDoubleCoinAdResult("Cancel")
            doubleCoinDialog.dismiss()
        }
        doubleCoinDialog.show()

        val displayRectangle = context.resources.displayMetrics
        val deviceWidth = displayRectangle.widthPixels
        val deviceHeight = displayRectangle.heightPixels
        lp = doubleCoinDialog.window!!.attributes

        lp.width = (deviceWidth * 0.80).toInt()
        lp.height = (deviceHeight * 0.22).toInt()

        // Only outside touches are blocked here. The dialog stays cancelable by the back key,
        // because setCancelable is not called.
        doubleCoinDialog.setCanceledOnTouchOutside(false)

        doubleCoinDialog.window!!.attributes = lp
    }



    /**
     * Shown from onCreate when no connection is found. The scratch request is never made for this
     * instance.
     */
    private fun dialogshow() {
        val message = "Please check your Network Connection"


        showWithOk(this, message)

    }

      /**
       * The close icon is hidden, so OK is the only way to dismiss the dialog. OK also marks the
       * session unlocked. The height is 25 percent of the screen, against 22 percent for the other
       * dialogs.
       */
      fun showWithOk(context: Context, message: String) {
            val inflater = LayoutInflater.from(context)
            var lp: WindowManager.LayoutParams?

            val dialogView: View = inflater.inflate(R.layout.common_dialog, null)
            val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
            val img_bac = dialogView.findViewById<ImageView>(R.id.img_close)
            val txtView = dialogView.findViewById<TextView>(R.id.et_content)
            img_bac.visibility = View.GONE
            txtView.text = message

            val doubleCoinDialog = Dialog(context)
            doubleCoinDialog.setContentView(dialogView)

            doubleCoinDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

               btnOk!!.setOnClickListener {
                  session.setUnlocked(true)
                  doubleCoinDialog.dismiss()
               }


            doubleCoinDialog.show()
          val displayRectangle = context.resources.displayMetrics
          val deviceWidth = displayRectangle.widthPixels
          val deviceHeight = displayRectangle.heightPixels
          lp = doubleCoinDialog.window!!.attributes
          lp.width = (deviceWidth * 0.80).toInt()
          lp.height = (deviceHeight * 0.25).toInt()

          doubleCoinDialog.setCanceledOnTouchOutside(false)

         doubleCoinDialog.window!!.attributes = lp
      }


    /**
     * True only when there is an active network that reports itself connected. The expression
     * never yields null, so the !! at the call sites does not throw.
     */
    private fun isInternetAvailable(): Boolean? {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Requests the card's prize and attaches one observer for the answer. Diamond cards hide the
     * main and bonus layers and show only the diamond layer. Other cards send cat and card_type,
     * so cat must be non-null. On success the observer fills the symbol images, prize fields and
     * result text, sends tracking events, and then either opens the restart dialog or checks the
     * ad cadence and loads the ad network list.
     */
    fun ApiCall()
    {

        if (card_name.equals("Diamond"))
        {
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratch).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.frameView).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.win_max_static).visibility = View.INVISIBLE
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratchText).visibility = View.INVISIBLE
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratchDiamond).visibility = View.VISIBLE
            viewModel.hitRequestDiamondScratchApi(header = session.token.toString())


       }
        else{

            viewModel.hitScratchApi(header = session.token.toString(),cat = cat!!,card_type = card_type,this)




        }
        // The observer is attached after the request, so it handles whatever the scratch LiveData
        // emits from then on.
        viewModel.scratchResponse().observe(this, { it ->
            if (it.success)
            {


                Log.e("backgroundimg", "----" +
                        Gson().toJson(it.data!!))

                Log.e(
                    "output 2", " Coins+ " + it.data!!.coin_win + " Coins"

                )
                // For Diamond cards, the coin text, prize fields and temp_text are set here, ahead
                // of the handling shared with other cards.
                if (card_name.equals("Diamond"))
                {
                    Log.e(
                        "output ", " Coins+ " + it.data!!.coin_win + " Coins and id " + it.data!!.id
                    )
                    findViewById<TextView>(R.id.tv_diamond).text =
                        myFormatter.format(it.data!!.coin_win) + " Coins"

                    cash_win = it.data!!.cash_win!!
                    coin_win = it.data!!.coin_win!!
                    card_id = it.data!!.id
                    temp_text =
                        "You' ve Won " + " " + myFormatter.format(it.data!!.coin_win) + " " +
                                "Coins from Diamond Card"
                    findViewById<TextView>(R.id.coins_txt).text = temp_text
                }
                Log.e("data","====${Gson().toJson(it)}")
                Log.e(
                    "pathhhh", "1st  ${
                        it.data!!.background_images?.get(0)?.image_path
                    }"
                            +"2nd  ${
                        it.data!!.background_images?.get(1)?.image_path
                    }"+"3rd  ${
                        it.data!!.background_images?.get(2)?.image_path
                    }"
                            +"4th  ${
                        it.data!!.background_images?.get(3)?.image_path
                    }"
                )

                Log.e("winamount", "====$win_amount===cashwin$cash_win")

                // A card with reward max or any cash shows image 0 in imageView1 to imageView3, so
                // three matching symbols appear, and then images 2, 3 and 1. Entries 0 to 3 must
                // exist in background_images.
                if (it.data?.reward.equals("max") || it.data?.cash_win!!>0)
                {

                    Log.e("backgroundimg", "----" +
                            Gson().toJson(it.data!!.background_images))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView1))
                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView2))
                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView3))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(2)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView4))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(3)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView5))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(1)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView6))

                }
                else {
                    // Other cards copy the list, shuffle the copy, and use its first six entries,
                    // one per view, so at least six images are needed. The original list from the
                    // response stays in its order.
                    backgroundImages = ArrayList()
                    backgroundImages.addAll(it.data!!.background_images!!)
                    Collections.shuffle(backgroundImages)
                    Log.e("backgroundimageselse", "----" +
                            Gson().toJson(backgroundImages))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(0).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView1))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(1).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView2))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(2).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView3))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(3).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView4))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(4).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView5))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(5).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView6))



                }
                cash_win = it.data?.cash_win!!
                // stays null when neither cash nor coins were won
                var message: String? = null
                val fmt: NumberFormat = NumberFormat.getNumberInstance()
                fmt.minimumFractionDigits = 2
                fmt.maximumFractionDigits = 2

                // The message covers cash and coins, cash only, or coins only. Cash gets exactly
                // two decimals and coins use myFormatter, so cash 2.5 with 12000 coins reads $2.50
                // and 12,000.
                if (it.data?.cash_win!! > 0 && it.data?.coin_win!! > 0) {
                    temp_text = ("You' ve Won Cash & Coins! \n$"
                            + fmt.format(it.data?.cash_win!!) + "      " + myFormatter.format(
                        it.data!!.coin_win
                    ))
                    message = temp_text

                }else if(it.data?.cash_win!! > 0)
                {
                    temp_text = "You' ve Won Cash! $"+fmt.format(it.data?.cash_win!!)
                    message = temp_text
                }else if(it.data?.coin_win!! > 0)
                {
                    temp_text = "You' ve Won ! \n"+myFormatter.format(
                        it.data!!.coin_win
                    )
                    message = temp_text

                }


                findViewById<TextView>(R.id.coins_txt).text = message

                // A card with zero coins swaps the hidden text background for zero_text_bg.
                if (it.data!!.coin_win!!.toInt() == 0) {
                    val drawable: Drawable? =
                        resources.getDrawable(R.drawable.zero_text_bg)
                    findViewById<ConstraintLayout>(R.id.hidden_txt_lyt_const).setBackgroundDrawable(
                        drawable)
                }

                // A daily card event carrying today_scratches is sent for every successful
                // response, Diamond cards included.
                App.tracker().send(
                    TrackableEvent.DailyCard(
                        session.userId.toString(),
                        it.data!!.today_scratches.toString(),
                        "af_daily_scratch"
                    )
                )


                val result = myFormatter.format(it.data!!.coin_win)
                findViewById<TextView>(R.id.tv_scratch).text =
                    result + " Coins"

                cash_win = it.data!!.cash_win!!
                coin_win = it.data!!.coin_win!!
                card_id = it.data!!.id

                // restart_app is stored in a field, but the check below reads the value straight
                // from the response.
                scratch_count = it.data!!.total_scratches!!
                restart_app = it.restart_app
                Log.e(
                    "output1", " Coins+ " + scratch_count + " -- " +
                            result + " Coins"
                )
                if (card_name.equals("Diamond"))
                {
                    Log.e(
                        "output ", " Coins+ " + result + " Coins")

                    findViewById<TextView>(R.id.tv_diamond).text =
                        result + " Coins"
                }

                // A restart request opens the exit dialog and skips the ad checks. Diamond cards
                // never run those checks.
                if (it.restart_app) {
                    restart()
                }

                else if(!card_name.equals("Diamond")){
                    // An ad is due on every ads_rate-th scratch, counting the current one. With
                    // scratch_count 4 and ads_rate 5, scratchNumber is 5 and 5 % 5 == 0, so the
                    // dialog shows if getAdStatus() is 1. session.scratchCount must be non-null and
                    // non-zero for the modulo.
                    var scratchNumber = scratch_count + 1
                    var ads_rate = session.scratchCount!!
                    Log.e("adDekhi", "" + adStatus)

                    // The scratchNumber != 0 test only matters if scratch_count is -1.
                    if (scratchNumber % ads_rate == 0 && scratchNumber != 0 && adStatus == 1) {
                        showAdDialog(this, false, resources.getString(R.string.ad_alert_message))
                    }

                    // The network list is fetched in the background here, so it is normally ready
                    // by the time showAd or showAdDialog needs it.
                    ApiCallAvailableAds()
                }

                // Milestone events are sent only when total_scratches is exactly one of these
                // counts. For example, 5 sends the fifth-play event and 6 sends nothing.
                when(it.data!!.total_scratches!!)
                {
                    1->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"1st Game Play"))
                    }
                    5->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"5th Game Play"))

                    }
                    10->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"10th Game Play"))

                    }
                    15->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"15th Game Play"))
                    }
                    25->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"25th Game Play"))
                    }
                    50->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"50th Game Play"))
                    }
                    100->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"100th Game Play"))
                    }
                    500->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"500th Game Play"))
                    }

                }

            }
            else if (!it.success)
            {
                // On a failed response only restart_app is acted on. Any other failure leaves the
                // screen as it is.
                if (it.restart_app) {
                    restart()
                }
            }
            else
            {
                Timber.e(it.success.toString())
            }

        })


    }

// Sends scratch reward and diamond updates, decides when to show ads,
// and loads banner and ad network data.
    fun ScratchUpdateApiCall(scratchAfterAd: Boolean) {
        // Posts coins, cash, card id, card_type and cat; the request goes out only when card_id is
        // set. On success, session.unlockCount steps up to 4, and once it holds 4 the unlock event
        // is sent on every later success. The method then either records the ad status for an
        // accepted third-multiple ad, or queues the coin and cash animations on HomeScreen and
        // finishes with RESULT_OK.
        val loader = Loader()
        if (card_id != null)
            viewModel.hitScratchUpdateApi(session.token.toString(), coin_win, cash_win, card_id!!, card_type.toInt(), cat!!, this)
        // Only cash of 1.0 or more is tracked. For example, 0.5 is not tracked.
        if (cash_win > 1 || cash_win == 1.0) {
            App.tracker().send(TrackableEvent.Cashwin(session.userId.toString(), cash_win.toString()))
        }
        // A Loader is shown on LOADING and dismissed on SUCCESS or ERROR. An ERROR only logs, so
        // the user stays on this screen.
        viewModel.scratchUpdateResponse().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    loader.dismiss()
                    if (it.data?.success!!) {
                        Log.e("scratchApiResponse", "===== Called")
                        if (session.unlockCount!! < 4)
                            session.unlockCount = session.unlockCount!! + 1
                        else if (session.unlockCount!! == 4) {
                            App.tracker().send(TrackableEvent.UnlockEvent(session.userId.toString()));
                        }
                        App.tracker().send(TrackableEvent.Lifetime(session.userId.toString(), cash_win.toString(), "Lifetime of Game Play"));
                        // After an accepted ad, a completed ad resets noAdCount. Otherwise
                        // noAdCount counts up, and on reaching 30 the 30-plays event is sent and
                        // the count restarts at 0.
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
                        // The third-multiple path finishes later, inside ApiCallUpdateAdStatus,
                        // with isDoubleClicked false, so the status update takes over the home
                        // animations and the finish.
                        if (isThirdMultiple) {
                            Log.e("doublecoin", " isThirdMultiple+coinwinsession $coin_win")
                            ApiCallUpdateAdStatus(network_id, ad_type, "Y", placementID, false)
                            isThirdMultiple = false
                        } else {
                            Log.e("doublecoin", "elseboolean $coin_win")
                            if (coin_win.toInt() != 0) {
                                Log.e("doublecoin", "coinnn $coin_win")
                                // The win amounts are handed to HomeScreen's static hooks before
                                // this activity finishes.
                                HomeScreen.requiredCoinShake(coin_win)

                            }
                            if (cash_win != 0.0) {
                                Log.e("doublecoin", "cashhh $coin_win")
                                HomeScreen.requiredCashShake(cash_win)
                            }
                            Log.e("doublecoin", "mainscreen  $coin_win")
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

    /**
     * Posts the diamond coin win for card_id. Then, on any answer other than loading, it finishes
     * with RESULT_OK, whether or not the update succeeded.
     */
    fun ApiCallDiamondUpdate() {
        if (coin_win != 0L) {
        }
        if (card_id != null) {
            Log.e("ApiCallDiamondUpdate", " " + coin_win.toString() + "  -- " + card_id.toString())
            viewModel.hitDiamondScratchUpdateApi(session.token.toString(), coin_win, card_id!!)
        }
        viewModel.scratchDiamondUpdateResponse().observe(this) {
            // The loading placeholder is no answer yet: closing on it would race the balance refresh with the credit.
            if (it.status == Status.LOADING) return@observe
            Log.e("ApiCallDiamondUpdate", "user " + it.success)
            if (it.success) {

            }
            val intent = Intent(this, MainsScreen::class.java)
            intent.putExtra("id", cat)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * today_scratches is scratch_count, so the current play counts as today_scratches + 1, and
     * session.scratchCount must be non-zero. With an ads rate of 3 and a scratch_count of 2, the
     * play is number 3: that exact number skips the dialog and records the ad status using the
     * current priority's network, passing true so the update follows. Other multiples show
     * showAdDialog with isScratched true, and non-multiples go to the double-coin check.
     */
    fun showAd(today_scratches: Int) {
        isThirdMultiple = false
        onAdEnd = false
        val todaysScratches = today_scratches + 1
        val adsRate = session.scratchCount!!
        Log.e("todaysscrach", "$coin_win" + " todaysscrach=" + today_scratches + "scratches=" + todaysScratches + "==" + adsRate);
        if (todaysScratches % adsRate == 0 && todaysScratches != 0) {
            if (todaysScratches == 3) {
                Log.e("3rdscratch", "3rd");
                ApiCallUpdateAdStatus(dataResponse[adNetworkPriority].ads_network_id!!, dataResponse[adNetworkPriority].placement_type!!, "Y", dataResponse[adNetworkPriority].placement!!, true)
            } else
                showAdDialog(this, true, resources.getString(R.string.ad_message))

        } else {
            Log.e("double", "elseunity")
            goToDoubleCoin()
        }
    }

    private fun goToDoubleCoin() {
        // Only wins from 2500 to 15000 coins, inclusive, can lead to showDoubleCoinOfferOnce(). For
        // example, 5000 coins with totalScratches "12" reaches it.
        if (coin_win > 15000 || coin_win.toInt() == 0 || coin_win < 2500)
            ScratchUpdateApiCall(false)
        else {
            val todaysScratches = session.totalScratches?.toIntOrNull()
            Log.e("scratchestotal", "=======$todaysScratches");
            if (todaysScratches != null)
                // Under 12 total scratches, the update is posted without an offer. When
                // totalScratches is null or not a number, neither call is made.
                if (todaysScratches < 12) {
                    ScratchUpdateApiCall(false)
                } else {

                    showDoubleCoinOfferOnce()
                }
        }
    }

    /**
     * Fetches the banner network list and starts the banner walk at adBannerPriority. If the
     * request fails, no banner is requested.
     */
    fun ApiCallBannerAds() {
        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        viewModel.executeAvailableBannerAdsNetworkResponse().observe(this) {
            if (it.success) {
                bannerDataResponse = it.data!!
                getBannerAdnet()
            }
        }
    }

    /**
     * Only stores the list. getAdnet picks from it later, once an ad is actually needed.
     */
    fun ApiCallAvailableAds() {
        viewModel.hitAvailableAdsNetworkApi(session.token.toString())
        viewModel.executeAvailableAdsNetworkResponse().observe(this) {
            Log.e("NETWORKS_NAME ", "ApiCallAvailableAds " + it.success)
            if (it.success) {
                dataResponse = it.data!!
            }
        }
    }

    /**
     * Walks bannerDataResponse from adBannerPriority, recursing past entries with no cap left, and
     * loads the first entry that still has one. For example, with caps false then true, it skips
     * index 0 and loads index 1. Past the end of the list nothing happens.
     */
    fun getBannerAdnet() {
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

    /**
     * Records that an ad was watched. On success, isDoubleClicked true posts the scratch update.
     * False queues the home screen animations and finishes with RESULT_OK, which suits the
     * third-multiple path where the scratch update has already succeeded.
     */
    fun ApiCallUpdateAdStatus(network_id: Int, ad_type: String, watched: String, ad_ref: String, isDoubleClicked: Boolean) {
        Log.e("userwatchad", "userwatchad " + watched + " " + ad_type + " of " + network_id)
        var loader = Loader()
        viewModel.hitUpdateAdStatusNetworkApi(
            session.token.toString(),
            network_id,
            ad_type,
            watched,
            ad_ref
        )
        viewModel.executeUserUpdateAdResponse()
            .observe(this, androidx.lifecycle.Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        loader.show(this)
                    }
                    Status.SUCCESS -> {
                        var data: ApiResponse<Any>? = resource?.data
                        loader.dismiss()
                        if (data?.success!!) {
                            if (isDoubleClicked) {
                                ScratchUpdateApiCall(false);
                            } else {
                                Log.e("double", "elsemainscreen")
                                if (coin_win.toInt() != 0) {
                                    Log.e("coinshake","coinwin"+coin_win)
                                    HomeScreen.requiredCoinShake(coin_win)
                                }
                                if (cash_win != 0.0) {
                                    Log.e("coinshake","cashwin"+cash_win)
                                    HomeScreen.requiredCashShake(cash_win)
                                }
                                val data = Intent(this, MainsScreen::class.java)
                                data.putExtra("id", cat)                                    // Activity finished ok, return the data
                                setResult(RESULT_OK, data)
                                finish()
                            }
                        } else {
                            // A failed status update is only logged, so the activity stays open.
                            Log.e("coinshake", "failed" + cash_win)
                        }
                    }
                    Status.ERROR -> {
                        loader.dismiss()
                    }
                }
            })
    }

    /**
     * Picks the network at adNetworkPriority and shows its ad through callSDK. By recursion it
     * steps past entries with no cap left and, when isDoubleClicked is true, past banner
     * placements. network_id and placementID are set before the cap check, so they name the last
     * entry looked at. For example, caps false then true start at 0, step to 1 and call callSDK
     * for index 1.
     */
    fun getAdnet(isDoubleClicked: Boolean) {
        Timber.e("called getAdnet() currentPriority="+adNetworkPriority)
        if (this::dataResponse.isInitialized) {
            if (dataResponse.size > 0) {
                if (adNetworkPriority < dataResponse.size) {
                    network_id = dataResponse.get(adNetworkPriority).ads_network_id!!
                    placementID = dataResponse.get(adNetworkPriority).placement!!
                    Log.e("calld", "" + dataResponse.get(adNetworkPriority).cap_limit_available!!.toString() + "" + dataResponse.get(adNetworkPriority).network!!.network_name)
                    if (dataResponse.get(adNetworkPriority).cap_limit_available!!) {
                        if (isDoubleClicked) {
                            if (dataResponse.get(adNetworkPriority).placement_type!!.equals("banner")) {
                                adNetworkPriority++
                                Log.e("adNetworkPriority", "a " + adNetworkPriority)
                                getAdnet(true)
                            } else {
                                callSDK(
                                    dataResponse.get(adNetworkPriority).network!!.network_name,
                                    dataResponse.get(adNetworkPriority).network!!.android_app_id!!,
                                    dataResponse.get(adNetworkPriority).placement!!,
                                    dataResponse.get(adNetworkPriority).placement_type!!,
                                    dataResponse.get(adNetworkPriority).ads_network_id!!,
                                    adNetworkPriority
                                )
                            }
                        } else {
                            callSDK(
                                dataResponse.get(adNetworkPriority).network!!.network_name,
                                dataResponse.get(adNetworkPriority).network!!.android_app_id!!,
                                dataResponse.get(adNetworkPriority).placement!!,
                                dataResponse.get(adNetworkPriority).placement_type!!,
                                dataResponse.get(adNetworkPriority).ads_network_id!!,
                                adNetworkPriority
                            )
                        }
                    } else {
                        adNetworkPriority++
                        Log.e("adNetworkPriority", "b " + adNetworkPriority)
                        getAdnet(isDoubleClicked)
                    }
                } else {
                    Log.e("adNetworkPriorityElse", "" + doubleCoins.toString() + " else " + dataResponse.size.toString() + "------ " + adNetworkPriority + "------ " + coin_win)

                    Log.e("adstatus", "message " + adStatus)

                    // When the index has reached the list size, a fixed video placement is loaded
                    // and shown through the app's Unity Ads instance. An index beyond the size
                    // instead restores touches and either posts the update (double coins) or
                    // stores adStatus 1 and finishes as canceled.
                    if (dataResponse.size.toString()==adNetworkPriority.toString()){
                        placementID = "video";
                        network_id = 6;
                        var unitySdk=App.appInstance.appInstance.unityAdsSdk
                        unitySdk.load("video")
                        unitySdk.displayAd("video")
                    }else{
                        enableBackActionVisibility()
                        if (doubleCoins) {
                            ScratchUpdateApiCall(scratchAfterAd)
                        } else {
                            adStatus = 1;
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                }

            }

        }


    }

    /**
     * Logs the banner request with isBanner true, then starts the banner for the named network,
     * with time passed as its impression time. A name not listed here still logs the request but
     * loads nothing.
     */
    private fun callBannernetwork(
        network_name: String?, app_id: String, placement: String, time:Int,net_id: Int
    ) {
        Log.e(" callBannernetwork", placement + " " + network_name)
        AdRequestLog(net_id,placement, true)


        Log.e("callBannernetwork ", app_id + " " + placement)
        when (network_name) {
            "InMobi" -> {
                Log.e("banner", "inmobi")
                InMobiBannerSdk(this, placement.toLong(), this, "banner",time)
            }
            "Vungle" -> {

                Log.e("banner", "vungle")
                VungleBanner(applicationContext, app_id, placement, 2, this, "banner",time)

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


    /**
     * Blocks touches and back, logs the request so that request_id gets set, then shows the named
     * network's full-screen or video ad. ad_type keeps the placement type for the later status
     * update unless the double-coin flow is active, and banner_mrec is recorded as video. Names
     * not listed fall back to a fixed interstitial placement.
     */
    private fun callSDK(
        network_name: String?,
        app_id: String,
        placement: String,
        type: String,
        net_id: Int,
        adNetworkPriority: Int
    ) {
        Log.e("NETWORK callSDK ", placement + " " + network_name + " " + adNetworkPriority)
        Log.e("type", type + "===========" + placement)
        disableBackActionVisibility()

        AdRequestLog(net_id,placement, false)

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
                App.appInstance.appInstance.inMobiSdk.loadInterstitial(placement.toLong())
                App.appInstance.appInstance.inMobiSdk.showInterstitial()

            }
            "Tapjoy" -> {
                App.appInstance.appInstance.tapJoySdk = TappJoyRewardedSdk(this)
                App.appInstance.appInstance.tapJoySdk.loadAd(placement)
                App.appInstance.appInstance.tapJoySdk.showAd(placement)

            }
            "Vungle" -> {
                // Several branches act only when the app reports that network as initialized, and
                // do nothing otherwise.
                if (App.appInstance.appInstance.vungleInitilized()) {
                    if (type.equals("banner_mrec")) {
                        VungleVideoBanner(
                            applicationContext,
                            app_id,
                            placement,
                            2,
                            this, type
                        )
                    } else {
                        App.appInstance.appInstance.vungleSdk.playAd(placement)
                    }
                    Log.e("Vunglureads", app_id + "====" + placement)
                }

            }
            "HyperMX" -> {
                hyperMXSdk = HyperMXSdk(this, app_id, placement)
            }
            "Adcolony" -> {
                App.appInstance.appInstance.adColonySdk.loadAd(placement)
                App.appInstance.appInstance.adColonySdk.playAd()
            }
            "UnityAds" -> {
                if (App.appInstance.appInstance.unityInitialized()) {
                    App.appInstance.appInstance.unityAdsSdk.displayAd(
                        dataResponse.get(adNetworkPriority).placement!!
                    )
                }

            }
            "AdMob" -> {
                // AdMob shows a rewarded ad for the placement type video and an interstitial for
                // every other type.
                admobSdk = AdMobSdk(this)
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
                        App.appInstance.appInstance.appLovinSdk.loadInterstitial(placement)
                    }
                }
            }
            else -> {
                Log.e("NETELSE", "UNityTESTCall")

                var unitySdk=App.appInstance.appInstance.unityAdsSdk
                unitySdk.load("Tier_1_Interstitial")
                unitySdk.displayAd("Tier_1_Interstitial")


            }
        }
    }

    /**
     * Builds and shows a reminder dialog, then hides it again if the stored do-not-show flag is
     * set. The checkbox writes that flag each time it changes.
     */
    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.donotshowdialog, null)
        val checkBox = view.findViewById<View>(R.id.checkBox) as CheckBox
        builder.setTitle("")
        builder.setMessage("Please make sure to complete the ad for continued winnings and free plays!")
        builder.setView(view)
        builder.setPositiveButton("OK", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        })
        alertDialog = builder.create()
        alertDialog?.show()
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val store = buttonView?.isChecked ?: throw NullPointerException()
            if (store) {
                storeDialogStatus(true)
            } else
                storeDialogStatus(false)
        }
        //checking the dialog status
        if (getDialogStatus()) {
            alertDialog?.hide()
        } else {
            alertDialog?.show()
        }
    }

    /**
     * Reads item from the CheckItem preferences, which storeDialogStatus writes. The default is
     * false, so the reminder shows until the box is ticked.
     */
    private fun getDialogStatus(): Boolean {
        val CheckItem: SharedPreferences =
            getSharedPreferences("CheckItem", MODE_PRIVATE)
        return CheckItem.getBoolean("item", false)
    }

    //storing the status on or not
    private fun storeDialogStatus(isChecked: Boolean) {
        val CheckItem: SharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE)
        val editor = CheckItem.edit()
        editor.putBoolean("item", isChecked)
        editor.apply()
    }

    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Handles the double-coin ad result by its message. The string null means success: coin_win
     * doubles and the update is posted, so 3000 coins become 6000 and 3000 is tracked as
     * additional coins. Ad not completed or Cancel keep the original coins and show the final
     * frame. Any other message moves on to the next network, unless it repeats the last stored
     * error.
     */
    private fun handleDoubleCoinAdResult(message: String) {
        Log.e("EVENT  ", "getMessage test  " + message)
        val format = NumberFormat.getNumberInstance()
        format.setMinimumFractionDigits(2)
        format.setMaximumFractionDigits(2)
        if (message == "null") {
            AdRequestFilled(request_id ?: throw NullPointerException())
            Log.e("coinwinhalf", ">>>>>" + coin_win)
            coin_win *= 2
            val coin = (coin_win / 2).toString()
            App.tracker().send(TrackableEvent.TotalAdCounts("" + session.userId, "Total Ad Counts"))
            App.tracker()
                .send(TrackableEvent.AdditionalCoins("" + session.userId, coin, "Additional Coins"))
            Log.e("coinwinhalf", "===========" + (coin_win / 2).toString())
            if (onAdEnd) {
                ScratchUpdateApiCall(scratchAfterAd)
            } else {
                ScratchUpdateApiCall(false)
            }
        } else if (message == "Ad not completed" || message == "Cancel") {
            if (request_id != null) {
                AdRequestFilled(request_id ?: throw NullPointerException())
                App.tracker().send(
                    TrackableEvent.TotalAdCounts(
                        "" + session.userId,
                        "Total Ad Counts"
                    )
                )
            }
            frameScreen(false)
        } else {
            // The stored error gets a D prefix, which keeps double-coin errors apart from the
            // plain ones compared in onAdLoadResultAvailable.
            if (previousAdEventErrorMessage.equals("D" + message)) {
                Log.e("ApiCallAvailableAds ", "getMessage equal" + previousAdEventErrorMessage)
            } else {
                previousAdEventErrorMessage = "D" + eventErrorMessage
                Log.e("ApiCallAvailableAds ", "getMessage adNetworkPriority" + previousAdEventErrorMessage)
                Log.e("InMobiSDK", "elsecase")
                adNetworkPriority += 1
                getAdnet(true)
            }
        }
        if (message == "Ad not found .") {
            Log.e("adstatus", "adfailed")
            adNetworkPriority += 1
            getAdnet(true)
        }
    }


    /**
     * Starts endless alpha animations on imageView1 to imageView3. Each set plays a 450 ms fade
     * from 0.5 to 0.1 followed by a 300 ms step upward from 1.0. Each view has its own try block,
     * so a failure on one view is only logged and the others still animate.
     */
    private fun glow() {
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView1) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView1) as ImageView, "alpha", 1.0f, 1.58f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView2) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView2) as ImageView, "alpha", 1.0f, 1.5f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView3) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView3) as ImageView, "alpha", 1.0f, 1.5f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
    }

    /**
     * Marks the double-coin flow, cancels a dialog made from builder, and restarts the network
     * walk at the first entry with banner placements skipped.
     */
    private fun doubleCoins(placementId: String) {
        doubleCoins = true
        builder.create().cancel()
        adNetworkPriority = 0
        getAdnet(true)
    }

    /**
     * Opens the exit-only dialog with exit true, so its OK ends the process.
     */
    private fun restart() {
        showWithOkCancel(
            this,
            "Your current cards have expired. Please restart the app for better winning experience!",
            true
        )
    }

    /**
     * Records a completed ad and marks scratchAfterAd. In the double-coin flow it goes straight to
     * the success handling in handleDoubleCoinAdResult.
     */
    private fun unityAdCheck() {
        Log.e("EVENT  ", "getMessage unityAdCheck")
        scratchAfterAd = true
        Log.e("EVENT  ", "getMessage unityAdCheck " + doubleCoins)
        App.tracker().send(TrackableEvent.AdView("" + session.userId, "Lifetime of Ads"))
        if (doubleCoins) {
            Log.e("EVENT  ", "getMessage doubleCoins  " + doubleCoins)
            handleDoubleCoinAdResult("null")
        }
    }

    /**
     * Handles ad results on the main thread. While adEventExecutionLocked is set, the event is not
     * inspected and the scratch update is posted instead. Otherwise, a success records the fill
     * and continues to the double-coin check when the ad came from showAdDialog with isScratched
     * true. Ad not completed only records the fill, a new error moves on to the next network, and
     * the same error twice in a row is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadResultAvailable(event: Events) {
        if (adEventExecutionLocked) {
            enableBackActionVisibility()
            ScratchUpdateApiCall(scratchAfterAd)
            return
        } else {
            adEventExecutionLocked = true
        }
        Timber.d("event.success " + event.success)
        Timber.d("event.errorMessage " + event.errorMessage)
        eventErrorMessage = event.errorMessage
        if (doubleCoins) {
            Timber.d("itsDoubleCoins; " + event.errorMessage)
            // A null errorMessage becomes the string "null" here, which handleDoubleCoinAdResult()
            // treats as success.
            handleDoubleCoinAdResult(eventErrorMessage.toString())
            Log.e("adstatus", "doublecoins")
            adEventExecutionLocked = false
        } else {
            Timber.d("notDoubleCoins; " + event.errorMessage)
            if (event.success) {
                Timber.d("event.adRequestFilled because success=" + event.success)
                Log.e("errormessage", "" + event.success)
                scratchAfterAd = true
                Log.e("adstatus", "message " + adStatus)
                AdRequestFilled(request_id ?: throw NullPointerException())
                // adStatus 1 becomes 2 after a watched ad. Because 2 is not 0, the next Collect
                // resets it to 0 and goes to the double-coin check without another ad.
                if (adStatus == 1) {
                    adStatus = 2
                } else if (adStatus == 0) {
                    adStatus = 0
                }
                if (isAlreadyScratched) {
                    goToDoubleCoin()
                }
                App.tracker().send(
                    TrackableEvent.AdView(
                        "" + session.userId,
                        "Lifetime of Ads"
                    )
                )
                App.tracker().send(
                    TrackableEvent.TotalAdCounts(
                        "" + session.userId,
                        "Total Ad Counts"
                    )
                )
                adEventExecutionLocked = false
                return
            } else {
                Timber.d("event.error because success=" + event.success)
                scratchAfterAd = false
                // An ad the user left early is reported as filled and ends the chain. The priority
                // does not move, and no update is posted from here.
                if (event.errorMessage == "Ad not completed") {
                    Timber.d("event.error adNotCompleted")
                    AdRequestFilled(request_id ?: throw NullPointerException())
                    Log.e("adstatus", "errormessage")
                    adEventExecutionLocked = false
                    return
                }
                Timber.d("'" + previousAdEventErrorMessage + "' =?= '" + eventErrorMessage + "'")
                if (previousAdEventErrorMessage.equals(eventErrorMessage)) {
                    adEventExecutionLocked = false
                    return
                }
                previousAdEventErrorMessage = eventErrorMessage
                Timber.d("updated previousAdEventErrorMessage with '" + previousAdEventErrorMessage + "'")
                adEventExecutionLocked = false
                Log.e("adstatus", "else")
                adNetworkPriority += 1
                Log.e("adNetworkPriority", "e " + adNetworkPriority)
                val thread = Thread.currentThread()
                Timber.d("requestingNextAd on thread " + thread.name)
                Timber.d("requestingNextAd for priority; adNetworkPriority='$adNetworkPriority', adBannerPriority='$adBannerPriority'")
                adEventExecutionLocked = false
                disableBackActionVisibility()
                // The next network is asked with isDoubleClicked false, so banner placements in
                // the list can be chosen in this flow.
                getAdnet(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerEvent(event: BannerEvents) {
        Log.e("banneradsstatus", "adrequestfilled")
        // A failed banner moves to the next network here.
        if (!event.success) {
            Log.e("banneradsstatus", "falsenextntwrk")
            adBannerPriority += 1
            getBannerAdnet()
        } else {
            Log.e("banneradsstatus", "adrequestfilled")
            Log.e("banneradsstatus", "filled")
            AdRequestFilled(requestBanner_id ?: throw NullPointerException())
        }
        if (event.errorMessage == "load error Inmob" ||
            event.errorMessage == "load error" ||
            event.errorMessage == "Banner Ad failed in   p0?.destroy" ||
            event.errorMessage == "Ad failure fyber"
        ) {
            Log.e("banneradsstatus", "netwrk")
        }
    }

    override fun onResume() {
        // Registers on the default EventBus only if not already registered, since onResume runs
        // again after every pause while onDestroy is the only place that unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    /**
     * Sets network_id and asks the view model to log the request. The observers attached in
     * onCreate store the returned id in requestBanner_id or request_id.
     */
    fun AdRequestLog(network_id: Int, placementId: String, isBanner: Boolean) {
        this.network_id = network_id
        viewModel.hitAdReqLog(session.token.toString(), network_id, placementId, this, isBanner)
        Log.d("AdRequestLog han", " " + network_id + " " + placementId)
    }

    /**
     * Reports the logged request id as both filled and served, attaches observers for the
     * responses, and then restores back and touch.
     */
    fun AdRequestFilled(id: Int) {
        Log.e("AD AdRequestLog ", "success AdRequestFilled$id $network_id")
        viewModel.hitAdFilled(session.token.toString(), id, this)
        viewModel.executeAdFilledLogResponse().observe(this, Observer<updateAdStatusResponse> { })
        viewModel.hitAdServed(session.token.toString(), id, this)
        viewModel.executeAdFilledLogResponse().observe(this, Observer<updateAdStatusResponse> { })
        enableBackActionVisibility()
    }

    /**
     * Kept in the adWatched preferences under watchedState, with a default of 0, so it outlives
     * this activity. Skip and network exhaustion store 1, a watched ad turns 1 into 2, and Collect
     * resets any non-zero value to 0.
     */
    private var adStatus: Int
        get() = getSharedPreferences("adWatched", MODE_PRIVATE).getInt("watchedState", 0)

        set(state) {
            val editor = getSharedPreferences("adWatched", MODE_PRIVATE).edit()
            editor.putInt("watchedState", state)
            editor.apply()
        }

    /**
     * Unregisters from the EventBus before teardown and dismisses the double-coin dialog, so it
     * does not outlive the activity's window.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        Timber.e("#onDestroy unregistering $uuid")
        super.onDestroy()
        if (doubleCoinDialog != null) {
            doubleCoinDialog?.dismiss()
            doubleCoinDialog = null
        }

    }

    /**
     * Left empty, so the system back key does nothing. The user leaves through backImageView or
     * through one of the result flows.
     */
    override fun onBackPressed() {}

    /**
     * Undoes disableBackActionVisibility: the back arrow comes back, the progress view goes, and
     * the window accepts touches again.
     */
    fun enableBackActionVisibility() {
        backImageView.visibility = View.VISIBLE
        backImageProgressView.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while an ad is requested or shown. Each
     * path that ends that wait has to call enableBackActionVisibility, or the screen stays inert.
     */
    fun disableBackActionVisibility() {
        backImageView.visibility = View.GONE
        backImageProgressView.visibility = View.VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

}
