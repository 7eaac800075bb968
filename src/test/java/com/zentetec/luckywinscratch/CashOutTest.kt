/*
 * Exercises cash-out and coin conversion through the real screens under Robolectric, against the
 * backend that BackendRule starts. Each test creates a user with signUp, then seeds coins and cash
 * on the server with backend.post. It builds activities, follows their intents with nextStarted
 * and open, and checks both the screen text and the wallet that `details` reports. From the
 * figures used, 10,000,000 coins make one dollar. The order matters: the user must exist and be
 * funded before MainsScreen loads its balances.
 */
package com.zentetec.luckywinscratch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Cashout.CashCoinCashoutActivity
import com.zentetec.luckywinscratch.Cashout.CashcoinAvailablity
import com.zentetec.luckywinscratch.Cashout.Cashoutloginactivity
import com.zentetec.luckywinscratch.Cashout.CoinCashoutActivity
import com.zentetec.luckywinscratch.Cashout.CoinConversionActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J16 cash-out and J17 coin conversion, from the drawer of MainsScreen. */
@RunWith(RobolectricTestRunner::class)
class CashOutTest {
    /**
     * A fresh backend for each test, so users and wallets never carry over between tests.
     */
    @get:Rule
    val backend = BackendRule()

    /** The wallet the backend holds for the signed-in user. */
    private fun wallet(): JsonObject {
        // Reads the wallet from the server rather than the screen, so the assertions check what
        // was actually debited.
        val request = Request.Builder().url(backend.backend.baseUrl() + "details")
            .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString()).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
        // The body must hold data.wallet. An error reply has no such object and fails here with an
        // exception, not an assertion.
        return JsonParser().parse(body).asJsonObject["data"].asJsonObject["wallet"].asJsonObject
    }

    /** A new user with [coins] from an offer wall, of which [toCash] are turned into cash on the server. */
    private fun userWith(coins: Long, toCash: Long = 0) {
        // signUp leaves the new user's token in Session, and backend.post sends that token, so
        // signing up has to come first.
        signUp("player@example.com")
        // At 10,000,000 coins a dollar, 600,000,000 coins are $60.
        backend.post("addofferwallreward", """{"coins": $coins, "offerwall": "fyber"}""")
        if (toCash > 0) backend.post("convertcoinintocash", """{"coins": $toCash}""")
    }

    /** MainsScreen once HomeScreen shows the balances from `details`. */
    private fun home(intent: Intent? = null, cash: String): MainsScreen {
        val main = Robolectric.buildActivity(MainsScreen::class.java, intent).setup().get()
        // The text is compared exactly, including the dollar sign, the space and two decimals, so
        // a format change in HomeScreen makes this wait time out.
        waitUntil("the cash balance $cash") { main.findViewById<TextView>(R.id.tv_cash).text.toString() == cash }
        return main
    }

    private fun tapDrawerRow(main: MainsScreen, row: Int) {
        waitUntil("the drawer rows") {
            // Row views exist only after the RecyclerView has bound them, so a click attempted
            // before that would find no holder.
            main.findViewById<RecyclerView>(R.id.drawer_recyclerview).findViewHolderForAdapterPosition(row) != null
        }
        main.findViewById<RecyclerView>(R.id.drawer_recyclerview).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // A condition that is already true still idles the main looper once, so the work posted by
        // the click runs before the next step.
        waitUntil("the drawer's screen") { true }
    }

    private inline fun <reified T : Activity> open(intent: Intent): T {
        // Robolectric would build T whatever the intent names, so the target is checked first.
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the looper once, so click handlers that post work finish before the caller
        // asserts.
        waitUntil("the tap to settle") { true }
    }

    /**
     * Reads the newest dialog. If none has been shown, getLatestDialog returns null and this
     * throws.
     */
    private fun dialogText(id: Int): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun cashOutToPayPalTakesTheAmountFromTheCashBalance() {
        userWith(600_000_000, toCash = 600_000_000) // $60
        val mainCtl = Robolectric.buildActivity(MainsScreen::class.java).setup()
        val main = mainCtl.get()
        waitUntil("the cash balance") { main.findViewById<TextView>(R.id.tv_cash).text.toString() == "$ 60.00" }
        // Row 0 opens the cash-out page, whose payment images lead to Cashoutloginactivity.
        tapDrawerRow(main, 0)
        main.tap(R.id.img_paypal)

        val login = open<Cashoutloginactivity>(nextStarted(main))
        login.type(R.id.edt_cashout_email, "payout@example.com")
        login.type(R.id.edt_cashout_confirm_email, "payout@example.com")
        login.tap(R.id.btn_cashout_submit)
        val choose = open<CashCoinCashoutActivity>(nextStarted(login, "the choice of balance"))

        // Back on the main screen, the drawer still names the account, not the payout e-mail.
        mainCtl.pause().resume()
        assertEquals("player@example.com", main.findViewById<TextView>(R.id.txt_drawer_name).text.toString())

        choose.tap(R.id.btn_cash_bal)
        val cash = open<CashcoinAvailablity>(nextStarted(choose))
        // The cash screen shows the balance without the dollar sign.
        assertEquals("60.00", cash.findViewById<TextView>(R.id.txt_totalcash).text.toString())
        cash.type(R.id.edt_amount, "55")
        cash.tap(R.id.btn_cash_withdrawal)

        val next = nextStarted(cash, "MainsScreen after the cash-out")
        assertEquals("You have successfully CashedOut", ShadowToast.getTextOfLatestToast())
        // $60 less the $55 withdrawn leaves 5.0 on the server.
        assertEquals(5.0, wallet()["cash_balance"].asDouble, 1e-9)
        // MainsScreen is built from the intent the cash-out started, so it loads the balances
        // afresh.
        home(next, "$ 5.00")
    }

    @Test
    fun mistakesOnTheEmailAndAmountScreensSendNothing() {
        userWith(600_000_000, toCash = 600_000_000)
        // Built directly with a payment_method extra, skipping the drawer.
        val login = Robolectric.buildActivity(Cashoutloginactivity::class.java,
            Intent().putExtra("payment_method", "amazon")).setup().get()
        // Each bad pair must toast its message and go no further. The first address lacks a dot in
        // its domain.
        for ((email, confirm, message) in listOf(
            Triple("payout@example", "payout@example", "Please enter a valid email"),
            Triple("payout@example.com", "other@example.com", "Emails do not match"))) {
            login.type(R.id.edt_cashout_email, email)
            login.type(R.id.edt_cashout_confirm_email, confirm)
            login.tap(R.id.btn_cashout_submit)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(login).nextStartedActivity)

        // Before HomeScreen's first `details` the stored cash balance is the text "null".
        for ((stored, shown) in listOf("null" to "0.00", "60.0" to "60.00")) {
            // Session keeps the balance as text. Seeding it before the screen is built decides the
            // total shown: "null" reads as 0.00 and "60.0" as 60.00.
            Session(RuntimeEnvironment.getApplication()).setCashBal(stored)
            val cash = Robolectric.buildActivity(CashcoinAvailablity::class.java,
                Intent().putExtra("payment_method", "amazon")).setup().get()
            assertEquals(shown, cash.findViewById<TextView>(R.id.txt_totalcash).text.toString())
            // Checked on one screen in this order. An empty field and a lone dot both count as no
            // amount, 49.99 is below the $50 floor, and 60.01 is more than the 60.00 stored.
            // Against the "null" balance, 60.01 still gives Insufficient Balance because the
            // balance counts as 0.
            for ((amount, message) in listOf("" to "Enter Balance", "." to "Enter Balance", "49.99" to "Minimum withdrawal limit is $50",
                    "60.01" to "Insufficient Balance")) {
                cash.type(R.id.edt_amount, amount)
                cash.tap(R.id.btn_cash_withdrawal)
                assertEquals(message, dialogText(R.id.et_content))
            }
            assertNull(shadowOf(cash).nextStartedActivity)
        }
        // None of the refused attempts reached the server.
        assertEquals(60.0, wallet()["cash_balance"].asDouble, 1e-9)
    }

    @Test
    fun coinCashOutTakesTheDollarAmountInCoinsAndTheServerRefusesMoreThanTheWallet() {
        userWith(600_000_000) // $60 in coins
        // The coins were not converted, so the cash balance is zero.
        val main = home(cash = "$ 0.00")
        tapDrawerRow(main, 0)
        main.tap(R.id.img_amazon)
        val login = open<Cashoutloginactivity>(nextStarted(main))
        login.type(R.id.edt_cashout_email, "gift@example.com")
        login.type(R.id.edt_cashout_confirm_email, "gift@example.com")
        login.tap(R.id.btn_cashout_submit)
        val choose = open<CashCoinCashoutActivity>(nextStarted(login))
        choose.tap(R.id.btn_coin_bal)
        val coins = open<CoinCashoutActivity>(nextStarted(choose))
        // Coins are shown with thousands separators.
        assertEquals("600,000,000", coins.findViewById<TextView>(R.id.txt_totalcoins).text.toString())

        // The amount is in dollars, not coins, and 49 is refused on the screen before any request
        // is sent.
        coins.type(R.id.edt_coin_amount, "49")
        coins.tap(R.id.btn_coin_withdrawal)
        assertEquals("Minimum withdrawal limit is $50", dialogText(android.R.id.message))
        // $61 is 610,000,000 coins. That passes the screen's checks but exceeds the 600,000,000
        // held, so only the server refuses it and the wallet keeps every coin.
        coins.type(R.id.edt_coin_amount, "61")
        coins.tap(R.id.btn_coin_withdrawal)
        waitUntil("the refusal") { dialogText(android.R.id.message).startsWith("Cash out was refused") }
        assertNull(shadowOf(coins).nextStartedActivity)
        assertEquals(600_000_000L, wallet()["coins"].asLong)

        // $50 takes 500,000,000 coins, leaving 100,000,000, and the screen then returns to
        // MainsScreen.
        coins.type(R.id.edt_coin_amount, "50")
        coins.tap(R.id.btn_coin_withdrawal)
        assertEquals(MainsScreen::class.java.name, nextStarted(coins).component!!.className)
        assertEquals(100_000_000L, wallet()["coins"].asLong)
    }

    @Test
    fun convertingCoinsMovesThemIntoCashAndHomeShowsBothBalances() {
        userWith(30_000_000)
        val main = home(cash = "$ 0.00")
        tapDrawerRow(main, 1)
        // The conversion screen is started for a result, so it is read from the for-result queue.
        val started = shadowOf(main).nextStartedActivityForResult
        val convert = open<CoinConversionActivity>(started.intent)
        assertEquals("30,000,000", convert.findViewById<TextView>(R.id.txt_conversion_coins).text.toString())
        // 20,000,000 of the 30,000,000 coins, which is $2.
        convert.type(R.id.edt_convert_coins, "20000000")
        convert.tap(R.id.btn_convert)
        // A successful conversion finishes the screen, which is the signal waited for here.
        waitUntil("the conversion") { convert.isFinishing }

        // Robolectric does not pass results between activities built separately, so the result
        // code is handed to MainsScreen by hand. The new balances are awaited only after it
        // arrives.
        shadowOf(main).receiveResult(started.intent, shadowOf(convert).resultCode, null)
        waitUntil("the new balances") { main.findViewById<TextView>(R.id.tv_cash).text.toString() == "$ 2.00" }
        assertEquals("10,000,000", main.findViewById<TextView>(R.id.tv_txtcoins).text.toString())
    }

    @Test
    fun aConversionTheServerRefusesShowsOnTheScreen() {
        userWith(30_000_000)
        home(cash = "$ 0.00")
        val convert = Robolectric.buildActivity(CoinConversionActivity::class.java).setup().get()
        // An empty field gives a message on the screen itself, with no request.
        convert.type(R.id.edt_convert_coins, "")
        convert.tap(R.id.btn_convert)
        assertEquals("Enter Coins", convert.findViewById<TextView>(R.id.txt_conversion_message).text.toString())
        // One coin more than the wallet holds gets past the screen, so the refusal comes from the
        // server.
        convert.type(R.id.edt_convert_coins, "30000001")
        convert.tap(R.id.btn_convert)
        waitUntil("the refusal") {
            convert.findViewById<TextView>(R.id.txt_conversion_message).text.startsWith("The conversion was refused")
        }
        assertEquals(30_000_000L, wallet()["coins"].asLong)
        // A refused conversion keeps the screen open for another try.
        assertEquals(false, convert.isFinishing)
    }
}
