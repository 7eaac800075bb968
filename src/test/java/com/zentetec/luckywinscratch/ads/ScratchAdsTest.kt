/*
 * Plays scratch cards end to end against BackendRule's backend. It checks when the scratch screen
 * offers an ad, which network the ad falls to, and how many coins the server credits. It then
 * drives each ad wrapper directly and checks the Events result it posts. openCard signs up, plays
 * earlier games on the server, runs an optional prepare step that can cap networks, and opens the
 * top free card. openNext feeds a finished card's result back to MainsScreen before opening the
 * next card. EventBus and static SDK fields are shared across tests and are reset in adsSetUp;
 * private SDK fields are reached through field.
 */
package com.zentetec.luckywinscratch.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.applovin.sdk.AppLovinAd
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.AdsSDK.AdColonySDK
import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.AdsSDK.AppLovinSdks
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.IronSourceSdk
import com.zentetec.luckywinscratch.AdsSDK.NewAppLovinSdk
import com.zentetec.luckywinscratch.AdsSDK.NewFyberSdk
import com.zentetec.luckywinscratch.AdsSDK.NewUnityAdsdk
import com.zentetec.luckywinscratch.AdsSDK.OgurySDK
import com.zentetec.luckywinscratch.AdsSDK.VungleIntertialSdk
import com.zentetec.luckywinscratch.AdsSDK.VungleSdk
import com.zentetec.luckywinscratch.AdsSDK.VungleVideoBanner
import com.zentetec.luckywinscratch.AdsSDK.Vunglenew
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.signUp
import com.zentetec.luckywinscratch.waitUntil
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * J9: an ad every N (3) games on the scratch screen; J10: double coins by watching an ad; and the
 * one result per ad that the ad wrappers post for them.
 */
@RunWith(RobolectricTestRunner::class)
class ScratchAdsTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * Set by openCard and reused by openNext, which needs the same home screen to receive the
     * finished card's result.
     */
    private lateinit var main: MainsScreen
    /**
     * Kept as a controller so that openNext can take the old card through pause, stop and destroy
     * before open replaces it.
     */
    private lateinit var card: ActivityController<ScratchActivity>

    @Before
    fun setUp() = adsSetUp()

    @After
    fun tearDown() = adsTearDown()

    /** Signs up, plays [played] games on the server, then opens the top free card from the home screen. */
    private fun openCard(played: Int, seed: Long? = null, prepare: () -> Unit = {}): ScratchActivity {
        signUp("ads@example.com")
        // A fixed seed makes the backend's prizes repeatable. The double-coins tests pass 2 and
        // then rely on a win between 2500 and 15000.
        seed?.let { backend.backend.setRandomSeed(it) }
        // With 5 games played, the card opened is the sixth, a multiple of 3, so the
        // every-third-game ad is due.
        playCards(backend, played)
        // Runs after the earlier games and before the app starts, so any caps it sets are in place
        // when the app first reads the networks.
        prepare()
        main = openMain()
        return open()
    }

    private fun open(): ScratchActivity {
        card = Robolectric.buildActivity(ScratchActivity::class.java, tapTopCard(main)).setup()
        // Waits for the prize text so that coin_win and the scratch views are read only after the
        // card has loaded.
        waitUntil("the prize") { card.get().findViewById<TextView>(R.id.tv_scratch).text.isNotEmpty() }
        return card.get()
    }

    /** Back on the home screen after [done] finished (and is destroyed, as Android does), opens the next card. */
    private fun openNext(done: ScratchActivity): ScratchActivity {
        card.pause().stop().destroy()
        // Hands the finished screen's result intent back to MainsScreen for the request it
        // started, before the next card is tapped.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(done).resultIntent)
        return open()
    }

    private fun scratchAndCollect(scratch: ScratchActivity) {
        scratchCard(scratch)
        assertEquals(View.VISIBLE, scratch.findViewById<View>(R.id.frame_congratulation).visibility)
        scratch.findViewById<View>(R.id.btn_collect).performClick()
    }

    /** Today's ads of [placement] of network [net] already served [n] times. */
    private fun served(net: Int, placement: String, n: Int) = repeat(n) {
        // Each round logs a request and then marks it served, so n rounds count as n served ads
        // today. The tests use 20 to cap a network.
        val id = call(backend, "POST", "adrequestlog", """{"network_id": $net, "placement": "$placement"}""")
            .getAsJsonObject("data").get("request_id").asInt
        call(backend, "PUT", "adrequestservedlog/$id", "{}")
    }

    private fun coins() = call(backend, "GET", "details").getAsJsonObject("data").getAsJsonObject("wallet").get("coins").asLong

    /**
     * The ids come back as Long, which is why the checks compare against 6L.
     */
    private fun watched() = journal(backend).filter { it["what"] == "ad_watched" }.map { it["network_id"] }

    private fun watch(scratch: ScratchActivity) {
        // OK in the ad dialog starts the ad. The screen finishes only after the ad's result has
        // been handled.
        dialogButton(R.id.btn_dialog_ok).performClick()
        waitUntil("the screen to finish") { scratch.isFinishing }
    }

    @Test
    fun everyThirdGameOffersAnAdThatIsLoggedFilledServedAndWatched() {
        val scratch = openCard(5)
        val before = coins()
        scratchAndCollect(scratch)
        assertEquals(scratch.getString(R.string.ad_message), dialogText())
        watch(scratch)

        assertEquals(Activity.RESULT_OK, shadowOf(scratch).resultCode)
        // Network 6 on placement video must be logged, filled and served.
        assertTrue(adLogs(backend).contains(listOf(6, "video", true, true)))
        assertEquals(listOf(6L), watched())
        // A plain ad credits the win once, not doubled.
        assertEquals(before + scratch.coin_win, coins())
    }

    @Test
    fun aCappedNetworkIsPassedOverForTheNextByPriority() {
        // Twenty served video ads put network 6 over its cap before the app starts, so network 3
        // must take the ad.
        val scratch = openCard(5) { served(6, "video", 20) }
        scratchAndCollect(scratch)
        watch(scratch)

        assertTrue(adLogs(backend).contains(listOf(3, "VUNGLE_REWARDED-1", true, true)))
        assertEquals(listOf(3L), watched())
    }

    @Test
    fun aNetworkWithoutAnAdFallsThroughToTheNext() {
        val scratch = openCard(5)
        // Unity has no ad to fill the preloaded placement
        (UnityAds::class.java.getDeclaredField("ready").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        scratchAndCollect(scratch)
        watch(scratch)

        // Network 6's request must stay unfilled and unserved, while network 3's goes through
        // fully.
        assertTrue(adLogs(backend).containsAll(listOf(listOf(6, "video", false, false), listOf(3, "VUNGLE_REWARDED-1", true, true))))
        assertEquals(listOf(3L), watched())
    }

    @Test
    fun skippingLeavesWithoutAnAdAndTheNextCardOffersItBeforeScratching() {
        val scratch = openCard(5)
        val before = coins()
        scratchAndCollect(scratch)
        // Skip finishes the screen at once, with no ad and no coins.
        dialogButton(R.id.btn_dialog_skip).performClick()
        assertTrue(scratch.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scratch).resultCode)
        assertEquals(before, coins())
        assertEquals(emptyList<Any>(), watched())

        val next = openNext(scratch)
        // The skipped ad is still owed, so the next card asks for it with a different message
        // before any scratching.
        assertEquals(next.getString(R.string.ad_alert_message), dialogText())
        dialogButton(R.id.btn_dialog_ok).performClick()
        // The card stays open while the owed ad plays, so the test waits on the backend's log
        // instead.
        waitUntil("the ad") { adLogs(backend).contains(listOf(6, "video", true, true)) }
        assertFalse(next.isFinishing)
        scratchAndCollect(next)
        waitUntil("the screen to finish") { next.isFinishing }
        // Only the second card's win is added, since the skipped card added nothing.
        assertEquals(before + next.coin_win, coins())
    }

    @Test
    fun watchingTheAdAfterAWinInRangeCreditsDoubleCoins() {
        // The 13th card is not a multiple of 3, so any ad prompt here can only come from the win's
        // range.
        val scratch = openCard(12, seed = 2)
        val before = coins()
        val win = scratch.coin_win
        assertTrue(win in 2500..15000)
        scratchAndCollect(scratch)
        assertEquals("Do you want to double your coins by watching an ad ?", dialogText())
        watch(scratch)

        // The server must credit the win twice.
        assertEquals(before + 2 * win, coins())
        assertTrue(adLogs(backend).contains(listOf(6, "video", true, true)))
    }

    @Test
    fun decliningTheDoubleCreditsThePlainWin() {
        val scratch = openCard(12, seed = 2)
        val before = coins()
        scratchAndCollect(scratch)
        dialogButton(R.id.btn_dialog_skip).performClick()

        waitUntil("the screen to finish") { scratch.isFinishing }
        assertEquals(before + scratch.coin_win, coins())
        // Declining requests no ad, so network 6 must have no log at all.
        assertEquals(emptyList<Any>(), adLogs(backend).filter { it[0] == 6 })
    }

    /** Plays [scratch] and watches the double-coins ad: the server and the home screen's popup get the doubled win, once. */
    private fun watchingDoublesOnce(scratch: ScratchActivity) {
        val before = coins()
        val win = scratch.coin_win
        scratchAndCollect(scratch)
        watch(scratch)
        assertEquals(before + 2 * win, coins())
        // The home screen's popup reads the static coinWin, which must hold the doubled win and
        // not a value doubled again.
        assertEquals(2 * win, HomeScreen.coinWin)
    }

    @Test
    fun theSecondAdOfASessionDoublesOnceToo() {
        val first = openCard(12, seed = 2)
        scratchAndCollect(first)
        watch(first)
        // The ad for the second card of a session must double once, not twice.
        watchingDoublesOnce(openNext(first))
    }

    /** Caps every listed network but [except]. */
    private fun capAllBut(except: Int?) {
        // Every network and placement the backend lists gets 20 served ads unless its id equals
        // except. A null except caps all of them.
        for (p in call(backend, "GET", "adsnetwork").getAsJsonArray("data").map { it.asJsonObject })
            if (p.get("ads_network_id").asInt != except) served(p.get("ads_network_id").asInt, p.get("placement").asString, 20)
    }

    /** With every listed network but [net] capped, its ad of [placement] plays and is watched. */
    private fun onlyUncappedPlays(net: Int, placement: String) {
        val scratch = openCard(5) { capAllBut(net) }
        scratchAndCollect(scratch)
        watch(scratch)

        assertTrue(adLogs(backend).contains(listOf(net, placement, true, true)))
        assertEquals(listOf(net.toLong()), watched())
    }

    @Test
    fun theLastNetworkAdMobPlaysWhenAllBeforeAreCapped() = onlyUncappedPlays(7, "admob-rewarded")

    @Test
    fun theFyberNetworkShowsItsRewardedVideoOnceItsRequestFills() = onlyUncappedPlays(8, "fyber-rewarded")

    @Test
    fun withEveryNetworkCappedTheAppFallsBackToUnity() {
        val scratch = openCard(5) { capAllBut(null) }
        val before = coins()
        scratchAndCollect(scratch)
        watch(scratch)

        // no listed network was asked: Unity's fallback ad played, as network 6
        assertEquals(20, adLogs(backend).count { it[0] == 6 })
        assertEquals(listOf(6L), watched())
        assertEquals(before + scratch.coin_win, coins())
    }

    @Test
    fun theUnityFallbackDoublesOnceHereAndOnTheNextAd() {
        val first = openCard(12, seed = 2) { capAllBut(null) }
        watchingDoublesOnce(first)
        // Two cards in a row go through the fallback, and each must double only once.
        watchingDoublesOnce(openNext(first))
    }

    @Test
    fun anInMobiAdDoublesOnce() {
        val scratch = openCard(12, seed = 2) {
            // Caps network 6 with 20 served ads and networks 3, 11 and 12 with 10 each, leaving
            // network 1's placement to play.
            served(6, "video", 20)
            served(3, "VUNGLE_REWARDED-1", 10)
            served(11, "DefaultRewardedVideo", 10)
            served(12, "applovin-rewarded", 10)
        }
        val win = scratch.coin_win
        scratchAndCollect(scratch)
        watch(scratch)

        assertTrue(adLogs(backend).contains(listOf(1, "1500000000001", true, true)))
        // The InMobi ad must leave the popup's coinWin doubled exactly once.
        assertEquals(2 * win, HomeScreen.coinWin)
    }

    /* The wrappers' own answers, as the scratch screen hears them through Events. */

    private val events = ArrayList<String>()

    @Subscribe
    fun on(event: Events) {
        events.add("${event.success} ${event.errorMessage}")
    }

    private fun listen() = EventBus.getDefault().register(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A bare activity with no layout, which serves as the host or context for the wrappers.
     */
    private fun screen() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** A screen for the wrappers to show their ads on; the results they post go to [events]. */
    private fun wrapperScreen(): Activity {
        // Registers before the screen exists, so that results posted while a wrapper is built are
        // caught.
        listen()
        return screen()
    }

    /** The field [name] of [of] (a static one when [of] is a class). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(of: Any, name: String) =
        (of as? Class<*> ?: of.javaClass).getDeclaredField(name).apply { isAccessible = true }.get(of) as T

    /** The Unity wrapper as Splash builds it (test mode off); the listener it gave the stand-in. */
    private fun unityListener(): IUnityAdsListener {
        listen()
        // Assigning a new wrapper to unityAdsSdk adds its listener to UnityAds. adsSetUp emptied
        // that set, so single finds exactly this one.
        App.appInstance.appInstance.unityAdsSdk = NewUnityAdsdk(screen(), false)
        return field<Set<IUnityAdsListener>>(UnityAds::class.java, "listeners").single()
    }

    @Test
    fun aSkippedUnityAdIsNotASuccess() {
        // A SKIPPED finish must post a failure with the message Ad not completed.
        unityListener().onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED)
        assertEquals(listOf("false Ad not completed"), events)
    }

    @Test
    fun theUnityWrapperThatTakesOverAfterAnAdKeepsTestModeOff() {
        unityListener().onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED)
        // After a completed ad, the wrapper held in unityAdsSdk must still have testMode false.
        assertFalse(field<Boolean>(App.appInstance.appInstance.unityAdsSdk, "testMode"))
    }

    /** The Vungle stand-in before any init: no context, no cached ad. */
    private fun vungleFresh() {
        // A null appContext makes the SDK count as not initialised.
        Vungle::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        field<MutableSet<String>>(Vungle::class.java, "loaded").clear()
        listen()
    }

    @Test
    fun aVungleInterstitialOnFirstInitLoadsItsPlacementThenPlaysIt() {
        vungleFresh()
        VungleIntertialSdk(screen(), "standin-vungle-app", "VUNGLE_REWARDED-1", true)
        idle()
        // After the wrapper is built, the only valid placement is the one it asked for.
        assertEquals(listOf("VUNGLE_REWARDED-1"), Vungle.getValidPlacements().toList())
        assertEquals(listOf("true null"), events)
    }

    @Test
    fun aVungleInterstitialWithTheSdkUpButNoAdCachedLoadsAndPlays() {
        vungleFresh()
        // Vunglenew brings the SDK up with nothing cached, so the interstitial must load before it
        // plays.
        Vunglenew(screen())
        idle()
        VungleIntertialSdk(screen(), "standin-vungle-app", "VUNGLE_REWARDED-1", true)
        idle()
        assertEquals(listOf("true null"), events)
    }

    @Test
    fun aVungleInterstitialLeftEarlyOrFailingToPlayIsAFailure() {
        vungleFresh()
        // Takes the play callback from the wrapper's private field and calls it directly.
        val play = field<PlayAdCallback>(VungleIntertialSdk(screen(), "standin-vungle-app", "VUNGLE_REWARDED-1", true), "vunglePlayAdCallback")
        play.onAdEnd("VUNGLE_REWARDED-1", false, false)
        // The error message is Ad not found followed by the placement id.
        play.onError("VUNGLE_REWARDED-1", VungleException(10))
        assertEquals(listOf("false Ad not completed", "false Ad not found .VUNGLE_REWARDED-1"), events)
    }

    @Test
    fun aFullScreenVungleAdLoadsThenPlaysAfterInit() {
        vungleFresh()
        VungleSdk(screen(), "standin-vungle-app", "VUNGLE_REWARDED-1", 2, screen(), "video")
        idle()
        assertEquals(listOf("true null"), events)
    }

    /** A screen holding the MREC container that VungleVideoBanner fills. */
    private fun mrecScreen() = screen().apply { setContentView(RelativeLayout(this).apply { id = R.id.container_mrec }) }

    @Test
    fun anMrecWithoutANativeAdIsAFailure() {
        vungleFresh()
        val screen = mrecScreen()
        VungleVideoBanner(screen, "standin-vungle-app", "VUNGLE_MREC-1", 2, screen, "banner_mrec")
        idle()
        // The failure message joins Ad failure Vungle Mrec with the placement id.
        assertEquals(listOf("false Ad failure Vungle MrecVUNGLE_MREC-1"), events)
    }

    @Test
    fun anMrecRefusedBeforeInitInitialisesTheSdk() {
        vungleFresh()
        val screen = mrecScreen()
        val mrec = VungleVideoBanner(screen, "standin-vungle-app", "VUNGLE_MREC-1", 2, screen, "banner_mrec")
        // A load error that arrives before init must still bring the SDK up.
        field<LoadAdCallback>(mrec, "vungleBannerLoadAdCallback").onError("VUNGLE_MREC-1", VungleException(9))
        assertTrue(Vungle.isInitialized())
    }

    @Test
    fun anOguryOptInVideoIsLoaded() {
        val ogury = OgurySDK(screen(), "ogury-video", "video")
        ogury.opt_in_video()
        // The video's private loaded flag shows that opt_in_video loaded it.
        assertTrue(field<Boolean>(ogury.optinVideo, "loaded"))
    }

    @Test
    fun anOguryOptInVideoClosedBeforeItsRewardIsNotASuccess() {
        listen()
        val ogury = OgurySDK(screen(), "ogury-video", "video")
        ogury.opt_in_video()
        val video = field<PresageOptinVideoCallback>(ogury.optinVideo, "callback")
        video.onAdDisplayed()
        // Closing after display with no reward in between must post a failure.
        video.onAdClosed()
        assertEquals(listOf("false Ad not completed"), events)
    }

    @Test
    fun aRewardedAdClosedBeforeItsEndIsPostedAsNotCompleted() {
        val screen = wrapperScreen()
        // A minimal AppLovinAd for the callbacks, giving only an id and a zone.
        val ad = object : AppLovinAd {
            override fun getAdIdNumber() = 1L
            override fun getZoneId() = "applovin-rewarded"
        }
        NewFyberSdk(screen).showRewarded("fyber-rewarded")
        // An incomplete end followed by the hide of the same ad must post only one result.
        field<RewardedListener>(Rewarded::class.java, "listener")
            .run { onCompletion("fyber-rewarded", false); onHide("fyber-rewarded") }
        FyberSdk(screen, "fyber-rewarded", "video", 0).onCompletion("fyber-rewarded", false)
        IronSourceSdk(screen).onRewardedVideoAdClosed()
        AppLovinSdks(screen).run { videoPlaybackEnded(ad, 40.0, false); adHidden(ad) }
        NewAppLovinSdk(screen).run { videoPlaybackListener.videoPlaybackEnded(ad, 40.0, false); adDisplayListener.adHidden(ad) }
        // Five wrappers post one failure each, so no wrapper may count both the incomplete end and
        // the close of one ad.
        assertEquals(List(5) { "false Ad not completed" }, events)
    }

    @Test
    fun aFyberRewardedVideoWatchedToItsEndPostsOneSuccess() {
        // Building the wrapper loads and plays; idling must then yield exactly one success.
        FyberSdk(wrapperScreen(), "fyber-video", "video", 0)
        idle()
        assertEquals(listOf("true null"), events)
    }

    @Test
    fun aLaterAdIsNotTakenForTheWatchedOneBefore() {
        val screen = wrapperScreen()
        val adColony = AdColonySDK(screen)
        adColony.loadAd("adcolony-zone-1")
        adColony.playAd()
        idle()
        // played again with no new fill
        adColony.playAd()
        idle()
        val admob = AdMobSdk(screen)
        admob.displayRewarded(true, "admob-rewarded")
        idle()
        admob.displayRewarded(true, "admob-rewarded")
        // the SDK answers that this second load failed
        admob.onRewardedVideoAdFailedToLoad(3)
        // The order must be AdColony success, the AdColony replay failure, AdMob success, then the
        // failed second AdMob load, which must not read as a success.
        assertEquals(listOf("true null", "false Ad not found .adcolony-zone-1", "true null", "false AdMob Ad failed to load"), events)
    }
}
