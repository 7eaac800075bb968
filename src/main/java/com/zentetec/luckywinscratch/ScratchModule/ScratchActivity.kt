package com.zentetec.luckywinscratch.ScratchModule

import android.app.Dialog
import android.content.ComponentCallbacks2
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.ads.InMobiBanner
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.AdsSDK.HyperMXSdk
import com.zentetec.luckywinscratch.AdsSDK.NewAppLovinSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AppTour.TourGuideHelper
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.response.BackgroundImagesList
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.tappx.sdk.android.TappxBanner
import java.text.DecimalFormat
import java.util.Timer
import java.util.UUID
import javax.inject.Inject

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {

    val delay = 5000L
    val period = 1000L
    private var task: Timer? = null
    private var isAlreadyScratched = false
    /**
     * A new value is made for each activity instance, including after recreation.
     */
    private val uuid = UUID.randomUUID().toString()
    lateinit var layout : ConstraintLayout
    /**
     * lazy keeps whatever the first read returns, so reading these before the content view is set
     * leaves them null for this instance.
     */
    private val backImageView by lazy { findViewById<View>(R.id.back_image_view) }
    private val backImageProgressView by lazy { findViewById<View>(R.id.back_image_progress_view) }
    /**
     * DecimalFormat applies only the last grouping interval, so this groups by threes: 1234567
     * becomes "1,234,567" where the locale separator is a comma.
     */
    val myFormatter = DecimalFormat("#,##,###")
    val imageslastshuffle = intArrayOf(2131362162, 2131362166, 2131362168, 2131362171)
    private var needUpdate = false
    lateinit var session: Session
    /**
     * Reading this before injection has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    var cat: String? = null
    lateinit var card_type: String
    lateinit var card_name: String
    var cashCount = 0.0
    var coinCount = 0.0
    var AdCount = 0
    var cash_win = 0.0
    var twentyPercent = 0.0
    var win_amount = ""
    var coin_win:Long = 0
    var card_id: Int? = null
    var isScratched = true
    var doubleCoins = false
    var i = 0
    var placementID = "DEFAULT-2288932"
    /**
     * These start as the text "null", not a null reference, so a null check on them is false until
     * one is assigned null.
     */
    var skipbtn: String? = "null"
    var restart_app = false
    var scratch_count: Int = 0
    var network_id: Int = 0
    var onAdEnd = false
    var scratchUpdateAfterAdEnd: String? = "null"
    var scratchUpdateFalsecase: String? = "null"
    var scratchAfterAd: Boolean = false
    lateinit var builder: AlertDialog.Builder
    var ad_type: String = "video"
    var eventErrorMessage: String? = null
    lateinit var lp: ConstraintLayout.LayoutParams
    lateinit var admobSdk: AdMobSdk
    var adNetworkPriority = 0
    var adBannerPriority = 0
    lateinit var appLovin: NewAppLovinSdk
    var isUnity = false
    var temp_text:String? = null
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    lateinit var dataResponse: ArrayList<AdsDataResponse>
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>
    lateinit var backgroundImages: ArrayList<BackgroundImagesList>
    var request_id: Int? = 0
    var requestBanner_id: Int? = 0
    var homeScreen: HomeScreen? = null
    var doubleCoinDialog: Dialog? = null
    var isThirdMultiple = false
    var previousAdEventErrorMessage: String? = ""
    lateinit var hyperMXSdk: HyperMXSdk
    var tappxBanner: TappxBanner? = null
    var bannerContainer: ConstraintLayout? = null
    var inMobiBanner: InMobiBanner? = null
    lateinit var tourGuideHelper: TourGuideHelper
    var alertDialog: AlertDialog? = null


    companion object {
        /**
         * Lives in the companion object, so one value is shared by every ScratchActivity instance
         * in the process and outlives recreation of the activity.
         */
        private var adEventExecutionLocked = false
    }
}
