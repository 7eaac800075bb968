/*
 * Drives the main screen under Robolectric against the backend held by BackendRule, seeding a
 * user's wallet through backend.post and reading it back from the coin and cash views, the ticker
 * and Session. HomeTest checks the balances shown, the tab list that swaps the fragment in
 * fragment_cashout, and which scratch results and UpdateDetailsEvent posts cause a reload.
 * ForceUpdateTest feeds Remote Config values and looks for the update dialog, and
 * EventTrackingTest reads the tracker's log lines. Every test calls signUp before it opens
 * MainsScreen.
 */
package com.zentetec.luckywinscratch

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.robinhood.ticker.TickerView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.ForceUpdate.ForceUpdatechekerClass
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg
import com.zentetec.luckywinscratch.PlayCardModule.FreeToPlayCardsFregment
import com.zentetec.luckywinscratch.PlayCardModule.VIPCardsFregment
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Opens the main screen as the launcher does for a signed-in user. */
private fun openMain(): MainsScreen {
    // setup() takes the activity through create, start and resume, so the returned screen has its
    // views and fragments and has begun its first wallet load.
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(MainsScreen::class.java, Intent(app, MainsScreen::class.java)).setup().get()
}

/**
 * Compares text as a plain String, since TextView.text is a CharSequence that may be styled.
 */
private fun TextView.shown() = text.toString()

/** J6: the home screen shows the wallet the backend holds, its tabs open their screens, a win refreshes it. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val backend = BackendRule()

    // Advances the main looper's clock by s seconds and runs every task that falls due, which is
    // what lets the ticker finish its animation.
    private fun passSeconds(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test
    fun homeShowsTheWalletItsTabsOpenTheirScreensAndAWinRefreshesIt() {
        // With no rewards a new user shows "0" coins (see the next test), so the 1,500 expected
        // below is 1000 from the offerwall post plus 500 from the watched video.
        signUp("home@example.com")
        backend.post("earnwatched", """{"type": "video"}""")
        backend.post("addofferwallreward", """{"coins": 1000, "offerwall": "fyber"}""")
        val main = openMain()
        val coins = main.findViewById<TextView>(R.id.tv_txtcoins)
        val ticker = main.findViewById<TickerView>(R.id.tk_txt_coins)
        // The coin TextView carries the grouped total at once, while the ticker is only checked
        // after passSeconds(3).
        waitUntil("the coin balance") { coins.shown() == "1,500" }
        assertEquals("$ 0.00", main.findViewById<TextView>(R.id.tv_cash).shown())
        passSeconds(3)
        assertEquals("1,500", ticker.text)
        // One watched video posted to the backend shows up as a count of "1" in the session.
        assertEquals("1", Session(main).getWatchearntodayWatch())

        // PLAY CARDS is the fragment shown first, so the loop below ends back where it started.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_cashout) is FreeToPlayCardsFregment)
        val tabs = main.findViewById<RecyclerView>(R.id.recyclerview)
        val screens = listOf(
            Triple("GET OFFERS", R.mipmap.get_offers_home, OfferFunnelFreg::class.java),
            Triple("VIP CARDS", R.mipmap.cash_card, VIPCardsFregment::class.java),
            Triple("PLAY CARDS", R.mipmap.free_card, FreeToPlayCardsFregment::class.java))
        for ((i, tab) in screens.withIndex()) {
            // Fails with a null if the RecyclerView has not bound a row for position i; each row
            // is checked for its label and icon resource before it is clicked.
            val row = tabs.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(tab.first, row.findViewById<TextView>(R.id.tabName).shown())
            // createdFromResId gives the resource the drawable was loaded from, so the icon is
            // matched by id and not by pixels.
            assertEquals(tab.second, shadowOf(row.findViewById<ImageView>(R.id.tabIcon).drawable).createdFromResId)
            row.performClick()
            waitUntil(tab.first) { tab.third.isInstance(main.supportFragmentManager.findFragmentById(R.id.fragment_cashout)) }
        }

        // a won card: the backend holds the win, the card's scratch screen comes back with RESULT_OK
        backend.post("addofferwallreward", """{"coins": 700, "offerwall": "fyber"}""")
        // The scratch screen's result is handed straight back with receiveResult, so
        // ScratchActivity itself never runs; 700 more coins make 1,500 + 700 = 2,200.
        main.startActivityForResult(Intent(main, ScratchActivity::class.java), 7)
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, null)
        waitUntil("the new balance") { coins.shown() == "2,200" }
        // Right after the reload the TextView already reads 2,200 but the ticker still reads
        // 1,500, and only after three more seconds does it catch up.
        assertEquals("1,500", ticker.text)
        passSeconds(3)
        assertEquals("2,200", ticker.text)
    }

    @Test
    fun onlyAWinOrAnUpdateEventRefreshesAndNoNetworkIsToldOf() {
        signUp("refresh@example.com")
        val main = openMain()
        val coins = main.findViewById<TextView>(R.id.tv_txtcoins)
        val cash = main.findViewById<TextView>(R.id.tv_cash)
        // Waiting for the first load to store a cash balance keeps it from picking up the coins
        // posted next, so any later change must come from a refresh.
        waitUntil("the wallet") { Session(main).cashBal == "0.0" }
        backend.post("addofferwallreward", """{"coins": 10000000, "offerwall": "fyber"}""")
        // Converting 2,500,000 of the 10,000,000 coins leaves 7,500,000 coins and $ 0.25, so
        // 10,000,000 coins make one dollar.
        backend.post("convertcoinintocash", """{"coins": 2500000}""")

        main.startActivityForResult(Intent(main, ScratchActivity::class.java), 100)
        // A cancelled card and an event whose first argument is false must both leave the wallet
        // as it was.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null)
        EventBus.getDefault().post(UpdateDetailsEvent(false, "null"))
        // Gives any background reload time to finish before the looper is drained, so an unwanted
        // refresh would show up in the assertion.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0" to "$ 0.00", coins.shown() to cash.shown())

        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
        // Only the event with true reloads the wallet, showing both the converted coins and the
        // new cash.
        waitUntil("the new wallet") { coins.shown() == "7,500,000" && cash.shown() == "$ 0.25" }

        val network = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network a freshly opened screen shows the connection dialog and keeps "0"
        // coins even after background work has had time to run.
        shadowOf(network).setActiveNetworkInfo(null)
        val offline = openMain()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please check your Network Connection", dialog.findViewById<TextView>(R.id.et_content).shown())
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", offline.findViewById<TextView>(R.id.tv_txtcoins).shown())
    }
}

/** J24: the home screen asks for an update only when Remote Config requires another version. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Sent as KEY_UPDATE_URL and expected back as the data of the intent the update button starts.
     */
    private val store = "https://example.com/store"

    /** Plays the config server's answer and the app's fetch of it (App fetched before the test began). */
    private fun serverSays(required: Boolean, version: String) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setFetchedValues(mapOf(ForceUpdatechekerClass.KEY_UPDATE_REQUIRED to required,
            ForceUpdatechekerClass.KEY_CURRENT_VERSION to version, ForceUpdatechekerClass.KEY_UPDATE_URL to store))
        // Values count only once they are fetched and activated; ShadowDialog.reset afterwards
        // means that only dialogs from the next openMain are seen.
        config.fetch(60)
        config.activateFetched()
        ShadowDialog.reset()
    }

    /**
     * Picks the update prompt out of every dialog shown by its title, and gives null when none was
     * shown.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .firstOrNull { shadowOf(it).title == "New version available" }

    /** The stand-in lives as long as the test JVM: later tests get the app's defaults back. */
    @After
    fun backToDefaults() = serverSays(false, "1.5")

    @Test
    fun anUpdateIsAskedForOnlyWhenRequiredForAnotherVersion() {
        signUp("update@example.com")
        ShadowDialog.reset()
        openMain()
        // With the values reset by backToDefaults (not required, version "1.5") no prompt appears.
        assertNull(updateDialog())

        serverSays(true, "1.5")
        // Required but with version "1.5" still gives no prompt, so a prompt needs both the flag
        // and a version other than that one.
        openMain()
        assertNull(updateDialog())

        serverSays(true, "1.6")
        val main = openMain()
        // The positive button must start an ACTION_VIEW intent at the configured store page.
        updateDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val storeIntent = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW to store, storeIntent.action to storeIntent.dataString)
    }
}

/** J27: the app's events reach the tracker EventTrackerProvider installed, with their ids and values. */
@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * The installed tracker writes each event to the log under the tag "BlankEventTracker", and
     * Robolectric's ShadowLog keeps those lines for the test.
     */
    private fun tracked() = ShadowLog.getLogsForTag("BlankEventTracker").map { it.msg }

    @Test
    fun eventsReachTheInstalledTrackerWithTheirIdsAndValues() {
        Robolectric.buildActivity(Splash::class.java).setup()
        // Before anyone signs up, Splash sends its event with user_id -1.
        assertEquals(listOf("Received an event: id=af_splash_screen with values={user_id=-1}"), tracked())

        signUp("tracked@example.com")
        val main = openMain()
        val cash = main.findViewById<TextView>(R.id.tv_cash)
        waitUntil("the wallet") { Session(main).cashBal == "0.0" }
        backend.post("addofferwallreward", """{"coins": 10000000, "offerwall": "fyber"}""")
        // Converting all 10,000,000 coins gives $ 1.00, which must raise both tracked events.
        backend.post("convertcoinintocash", """{"coins": 10000000}""")
        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
        waitUntil("the cash win") { cash.shown() == "$ 1.00" }
        val user = Session(main).userId
        // drop(1) skips the splash line and substringAfter(": ") strips the "Received an event"
        // prefix; the escaped \$ is a literal dollar sign and not a Kotlin template.
        assertEquals(listOf("id=Cash balance Increase with values={user_id=$user}",
            "id=\$1+ Cash wins with values={user_id=$user}"), tracked().drop(1).map { it.substringAfter(": ") })
    }
}
