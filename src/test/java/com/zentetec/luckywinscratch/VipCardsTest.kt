/*
 * Covers buying VIP cards with coins from the VIP tab of MainsScreen and playing bought cards in
 * VIPScratchActivity, against the BackendRule backend. user prepares the account through direct
 * backend calls: it plays free cards on the server and then converts or adds coins until the
 * wallet holds an exact balance. The UI helpers open a tab, wait until a RecyclerView both reports
 * and lays out an expected number of rows, and read dialog texts in the order shown. Each scratch
 * result is handed back to MainsScreen by hand, with the home controller paused while
 * VIPScratchActivity runs.
 */
package com.zentetec.luckywinscratch

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

/** J11 buy VIP cards with coins, J12 scratch the purchased ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough for every card set under the banner
class VipCardsTest {
    /**
     * The scratch test also fixes this backend's clock and random seed.
     */
    @get:Rule
    val backend = BackendRule()

    /** Calls the backend with the signed-in user's token, as another client would. */
    private fun call(method: String, path: String, json: String? = null): JsonObject {
        // A null json sends no body, as OkHttp requires for GET.
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(backend.backend.baseUrl() + path).method(method, body)
            .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString()).build()
        // The reply is parsed with Gson, and one whose top level is not an object fails here.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun coins() = call("GET", "details")["data"].asJsonObject["wallet"].asJsonObject["coins"].asLong

    /** A signed-up user who has played [free] free cards and holds exactly [wallet] coins. */
    private fun user(free: Int, wallet: Long) {
        signUp("vip@example.com")
        repeat(free) {
            // Each free card is dealt and then claimed with an empty body.
            val id = call("GET", "requestcard?category=1&card_type=1")["data"].asJsonObject["id"].asInt
            call("PUT", "requestcard/$id", "{}")
        }
        // Free cards may have won coins, so the balance is set afterwards. A surplus is converted
        // to cash and a shortfall arrives as an offerwall reward. For example, 1,200 coins after
        // 20 plays with wallet 25,000 adds 23,800.
        val have = coins()
        if (have > wallet) call("POST", "convertcoinintocash", """{"coins": ${have - wallet}}""")
        else if (have < wallet) call("POST", "addofferwallreward", """{"coins": ${wallet - have}, "offerwall": "fyber"}""")
        // The setup fails unless the adjustment left exactly [wallet] coins.
        assertEquals(wallet, coins())
    }

    private fun home() = Robolectric.buildActivity(MainsScreen::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainsScreen::class.java)).setup()

    private fun tab(main: MainsScreen, name: String) {
        val tabs = main.findViewById<RecyclerView>(R.id.recyclerview)
        // Three tab views must be laid out before the one labelled [name] is picked, and first
        // fails if none carries that text.
        waitUntil("the tabs") { tabs.childCount == 3 }
        (0 until 3).map { tabs.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tabName).text == name }.performClick()
    }

    private fun rows(main: MainsScreen, list: Int, n: Int): List<View> {
        // Both counts must equal n: the adapter's items and the laid-out children, so getChildAt
        // returns every row. The list may not be found yet, and ?. treats that as not ready.
        waitUntil("$n rows") { main.findViewById<RecyclerView>(list)?.run { adapter?.itemCount == n && childCount == n } == true }
        val rv = main.findViewById<RecyclerView>(list)
        return (0 until n).map { rv.getChildAt(it) }
    }

    /** The texts of the dialogs shown so far, oldest first (the loader shows none). */
    private fun dialogs() = ShadowDialog.getShownDialogs().mapNotNull {
        (it.findViewById<TextView?>(R.id.et_content) ?: it.findViewById<TextView?>(R.id.tv_content))?.text?.toString()
    }

    /**
     * Only the newest dialog is searched, so it must be the one just opened.
     */
    private fun tapInLatestDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    private fun scratch(card: ScratchRelativeLayoutView) {
        // The card waits for layout, then presses at the middle of the first row. It sweeps each
        // of the GRID rows along its centre line, left to right on even rows and right to left on
        // odd ones. width - 1 keeps x inside the view.
        waitUntil("the card laid out") { card.width > 0 }
        val t = SystemClock.uptimeMillis()
        val cell = card.height / ScratchRelativeLayoutView.GRID.toFloat()
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, cell / 2, 0))
        for (r in 0 until ScratchRelativeLayoutView.GRID) for (x in if (r % 2 == 0) listOf(0f, card.width - 1f) else listOf(card.width - 1f, 0f))
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, cell * (r + 0.5f), 0))
    }

    @Test
    fun buyingTwoVipCardsTakesTheirCoinsAndTooFewCoinsTakeNothing() {
        // Twenty free cards meet the unlock. 25,000 coins cover the first two cards (5,000 +
        // 20,000) but not the third, at 50,000.
        user(free = 20, wallet = 25_000)
        val main = home().get()
        val balance = main.findViewById<TextView>(R.id.tv_txtcoins)
        waitUntil("the coin balance") { balance.text.toString() == "25,000" }
        tab(main, "VIP CARDS")
        val cards = rows(main, R.id.vip_card_recyclerview, 3)
        assertEquals("Costs 5,000 Coins 5 Cards left", cards[0].run {
            findViewById<TextView>(R.id.textViewCardCoins).text.toString() + " " + findViewById<TextView>(R.id.textViewLeft).text })

        // Each card is tapped and its dialog confirmed, and the home balance goes 25,000, then
        // 20,000, then 0.
        for ((card, left) in listOf(0 to "20,000", 1 to "0")) {
            cards[card].performClick()
            tapInLatestDialog(R.id.btn_dialog_ok)
            waitUntil("the home balance $left") { balance.text.toString() == left }
        }
        cards[2].performClick()
        tapInLatestDialog(R.id.btn_dialog_ok)
        waitUntil("the not-enough-coins dialog") { dialogs().last() == "You don't have enough coins. Get more coins by: " }

        // Every purchase shows a confirmation and then a result, so these six texts in order show
        // that the third purchase never went through.
        assertEquals(listOf("This card requires 5,000 coins to reserve.", "VIP Card successfully Purchased.",
            "This card requires 20,000 coins to reserve.", "VIP Card successfully Purchased.",
            "This card requires 50,000 coins to reserve.", "You don't have enough coins. Get more coins by: "), dialogs())
        assertEquals(0L, coins())
        // The server holds exactly the two cards bought.
        assertEquals(2, call("GET", "purchasedcards")["data"].asJsonArray.size())
    }

    @Test
    fun beforeTwentyFreeCardsTheVipCardsAreLocked() {
        // One free card short of twenty keeps the set locked even with enough coins.
        user(free = 19, wallet = 25_000)
        val main = home().get()
        tab(main, "VIP CARDS")
        val card = rows(main, R.id.vip_card_recyclerview, 3)[0]
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vip_set_hide).visibility)
        card.performClick()
        // The locked card shows only the unlock dialog and no purchase confirmation, and no coins
        // are spent.
        assertEquals(listOf("Play 20 Free Cards to unlock Cash Cards"), dialogs())
        assertEquals(25_000L, coins())
    }

    @Test
    fun aPurchasedListOpenedAgainLeavesOneListReceiver() {
        signUp("again@example.com")
        val main = home().get()
        repeat(2) {
            tab(main, "VIP CARDS")
            rows(main, R.id.vip_card_recyclerview, 3)
            main.findViewById<View>(R.id.item_purchased_card).performClick()
            // A new user has no purchases, so textNoData appears once the list has loaded.
            waitUntil("the purchased list") { main.findViewById<View>(R.id.textNoData)?.visibility == View.VISIBLE }
        }
        // Opening the purchased list twice must leave a single registered receiver for the
        // updateList action.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.intentFilter.hasAction("updateList") })
    }

    @Test
    fun anOpenPurchasedCardIsScratchedAndItsWinCreditedALockedOneWaits() {
        user(free = 20, wallet = 100_000)
        val zone = ZoneId.systemDefault()
        // at pins the backend clock to one hour of one day in the local zone, so card availability
        // depends only on these calls.
        fun at(day: Int, hour: Int) = backend.backend.setClock(Clock.fixed(LocalDateTime.of(2030, 1, day, hour, 0).atZone(zone).toInstant(), zone))
        at(1, 10)
        backend.backend.setRandomSeed(0) // the first bronze card of the set is its one winner
        repeat(2) { call("POST", "purchasecard", """{"card_id": 1}""") }
        at(2, 17) // the bronze cards open; the silver one bought now waits a day
        // The three purchases leave 70,000 of the 100,000 coins, as asserted below.
        call("POST", "purchasecard", """{"card_id": 2}""")

        val home = home()
        val main = home.get()
        tab(main, "VIP CARDS")
        rows(main, R.id.vip_card_recyclerview, 3)
        main.findViewById<View>(R.id.item_purchased_card).performClick()
        var cards = rows(main, R.id.vip_purchased_card_recyclerview, 3)
        // The third row is the silver card, and it shows its hide overlay.
        assertEquals(View.VISIBLE, cards[2].findViewById<View>(R.id.vip_purchased_hide).visibility)
        cards[2].performClick()
        assertTrue(dialogs().last().startsWith("This card is not available to play yet."))
        // Tapping the card that is not yet open spends nothing.
        assertEquals(70_000L, coins())

        // cards[0] is played twice. The first time it is the winning bronze card, which credits
        // 50,000 (70,000 to 120,000). The second time it is the other bronze card, which shows 0
        // Coins and leaves 120,000.
        for ((shown, wallet) in listOf("50,000 Coins" to 120_000L, "0 Coins" to 120_000L)) {
            cards[0].performClick()
            val started = shadowOf(main).nextStartedActivity
            // Home is paused and stopped while the scratch screen runs, and restarted after the
            // result.
            home.pause().stop()
            val scratchScreen = Robolectric.buildActivity(VIPScratchActivity::class.java, started).setup()
            val screen = scratchScreen.get()
            waitUntil("the card's win") { screen.findViewById<TextView>(R.id.tv_diamond).text.toString() == shown }
            scratch(screen.findViewById(R.id.lytVIPScratch))
            val won = screen.findViewById<View>(R.id.vip_frame_congratulation)
            // The congratulation frame shows only for a win. A card showing 0 Coins goes on
            // through btn_vip_next instead.
            assertEquals(shown != "0 Coins", won.visibility == View.VISIBLE)
            screen.findViewById<View>(if (won.visibility == View.VISIBLE) R.id.btn_vip_collect else R.id.btn_vip_next).performClick()
            // The screen stays open until the server has answered, and the next wait lets it
            // finish.
            assertFalse("closed before the server answered", screen.isFinishing)
            waitUntil("the scratch screen closes") { screen.isFinishing }
            // The result is read from the scratch screen's shadow and delivered to MainsScreen
            // before that screen is destroyed.
            shadowOf(main).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            scratchScreen.pause().stop().destroy()
            // Restart and resume reload the purchased list without the played card, so the
            // expected rows drop from 3 to 2, then to 1.
            home.restart().resume()
            cards = rows(main, R.id.vip_purchased_card_recyclerview, cards.size - 1)
            assertEquals(wallet, coins())
            // "%,d" formats 120000 as "120,000", matching the home screen's balance.
            waitUntil("the home balance") { main.findViewById<TextView>(R.id.tv_txtcoins).text.toString() == "%,d".format(wallet) }
        }
    }
}
