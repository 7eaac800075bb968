/*
 * Drives the free-cards tab of MainsScreen and ScratchActivity under Robolectric against the
 * backend BackendRule runs, and compares what the screens show with what the server reports. Each
 * test signs up a fresh user through openFreeCards, which waits for the three-card stack and the
 * coin balance and then advances the main looper 3 s. Playing a card always follows the same path.
 * The test taps a card and builds ScratchActivity from the intent it started. It scratches with
 * synthetic touch strokes and taps a button, then handBack finishes the card screen and delivers
 * its result to MainsScreen. get and call query the same backend over OkHttp with the session
 * token, so server-side totals can be checked against the UI.
 */
package com.zentetec.luckywinscratch.PlayCardModule

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.nextStarted
import com.zentetec.luckywinscratch.signUp
import com.zentetec.luckywinscratch.waitUntil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** J7 (free cards) and J8 (the diamond card) from the free-cards tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FreeCardsTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        // What the device does for the app: Picasso's manifest provider, and sounds that play.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Every sound is given a 100 ms duration and no preparation delay, so setDataSource on any
        // sound the screens load finds media info.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @Test
    fun twoFreeCardsInARowAreCreditedAndTurnTheStack() {
        // The card names, balances and totals asserted below hold only for this seed.
        backend.backend.setRandomSeed(1995589) // Hockey: $5.00 and 9,500 coins; Soccer: no win
        val main = openFreeCards("free@example.com").get()
        val stack = main.findViewById<FrameLayout>(R.id.linear_layout)
        // The list runs bottom to top, so the last entry ("Win $100") is the card play taps first.
        assertEquals(listOf("Win $20", "Win $50", "Win $100"), cards(stack))

        assertEquals("Hockey", play(main, stack))
        // The balance updates asynchronously after the card screen hands back, so the test waits
        // for it instead of reading it at once.
        waitUntil("the balances") { main.findViewById<TextView>(R.id.tv_txtcoins).text.toString() == "9,500" }
        assertEquals("$ 5.00", main.findViewById<TextView>(R.id.tv_cash).text.toString())
        // Turning removes the top card and deals a new one at the bottom, so each of the other two
        // moves up one place.
        assertEquals(listOf("Win $10", "Win $20", "Win $50"), cards(stack))

        assertEquals("Soccer", play(main, stack))
        // A losing card still turns the stack: "Win $50" leaves the top and "Win $500" enters at
        // the bottom.
        assertEquals(listOf("Win $500", "Win $10", "Win $20"), cards(stack))
        // Server-side check: two cards are counted, and the losing Soccer card adds nothing to the
        // Hockey win.
        val user = get("details").getJSONObject("data")
        assertEquals("2", user.getString("total_card_scratched"))
        assertEquals(9500L, user.getJSONObject("wallet").getLong("coins"))
        assertEquals(5.0, user.getJSONObject("wallet").getDouble("cash_balance"), 1e-9)
    }

    @Test
    fun theTurnedStackIsShownAgainAfterTheScreenIsRecreated() {
        val controller = openFreeCards("turn@example.com")
        val main = controller.get()
        play(main, main.findViewById(R.id.linear_layout))
        val shown = cards(main.findViewById(R.id.linear_layout))
        // recreate() rebuilds MainsScreen as a configuration change would. The new instance loads
        // its stack again, so the test waits for three cards before comparing.
        val again = controller.recreate().get().findViewById<FrameLayout>(R.id.linear_layout)
        waitUntil("the stack") { again.childCount >= 3 }
        assertEquals(shown, cards(again))
    }

    @Test
    fun onlyTheTopCardOpensAndASecondTapWithin3SecondsIsIgnored() {
        val main = openFreeCards("taps@example.com").get()
        val stack = main.findViewById<FrameLayout>(R.id.linear_layout)
        // The tap on a card below the top one must start nothing; the only intent checked below is
        // the top card's.
        stack.getChildAt(1).findViewById<View>(R.id.card_image).performClick()
        val top = stack.getChildAt(2).findViewById<View>(R.id.card_image)
        top.performClick()
        // No looper time passes between the two taps, so the second one falls inside the 3 s after
        // the first.
        top.performClick()
        assertEquals("Hockey", shadowOf(main).nextStartedActivity.getStringExtra("card_name"))
        // nextStartedActivity removes each intent it returns, so null here means neither the
        // lower-card tap nor the repeated top tap started a screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aCardTheServerNoLongerDealsShowsTheExpiredCardsDialog() {
        // ScratchActivity is built straight from an intent that names a card this user was not
        // dealt, with no MainsScreen in front of it.
        signUp("expired@example.com")
        val intent = Intent(RuntimeEnvironment.getApplication(), ScratchActivity::class.java)
            .putExtra("cat", "6").putExtra("card_type", "1").putExtra("card_name", "Christmas").putExtra("winamount", "250")
        Robolectric.buildActivity(ScratchActivity::class.java, intent).setup()
        waitUntil("the dialog") { dialogText().startsWith("Your current cards have expired") }
        // The dialog is taken as the last one that holds et_content, so any later dialog without
        // that view is skipped.
        assertEquals("Ok", ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.et_content) != null }
            .findViewById<Button>(R.id.btn_dialog_ok).text.toString())
    }

    @Test
    fun theDiamondCardUnlocksAfterFiveScratchesCreditsItsCoinsAndLocksAgainLeavingTheStack() {
        val main = openFreeCards("diamond@example.com").get()
        val stack = main.findViewById<FrameLayout>(R.id.linear_layout)
        val shown = cards(stack)
        // A fresh user has scratched nothing, so the diamond card starts with its lock showing.
        val diamond = main.findViewById<View>(R.id.VIP_FrameLayout)
        val lock = main.findViewById<View>(R.id.locked_img)
        assertEquals(View.VISIBLE, lock.visibility)
        diamond.performClick()
        assertEquals("You need to scratch 5 Cards to unlock this card.", dialogText())

        // These five scratches happen on the server only. The screen learns of them only when
        // UpdateDetailsEvent makes it reload the user's details.
        repeat(5) { scratchOnServer() }
        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
        waitUntil("the unlock") { lock.visibility == View.GONE }

        diamond.performClick()
        val started = nextStarted(main)
        assertEquals("Diamond", started.getStringExtra("card_name"))
        val card = Robolectric.buildActivity(ScratchActivity::class.java, started).setup()
        val coins = card.get().findViewById<TextView>(R.id.tv_diamond)
        // The prize is parsed back by dropping the " Coins" suffix and the grouping commas. For
        // example, "12,345 Coins" gives 12345.
        waitUntil("the diamond prize") { coins.text.endsWith(" Coins") }
        // The wallet is read from the server before collecting, so before + prize is the balance
        // the collect must leave.
        val before = get("details").getJSONObject("data").getJSONObject("wallet").getLong("coins")
        val prize = coins.text.toString().removeSuffix(" Coins").replace(",", "").toLong()
        scratch(card.get().findViewById(R.id.lytScratchDiamond))
        card.get().findViewById<View>(R.id.btn_collect).performClick()
        // The screen must still be open right after the tap. It finishes only once the server has
        // answered, and handBack waits for that.
        assertFalse("closed before the server answered", card.get().isFinishing)
        handBack(main, started, card)

        // Playing the diamond card locks it again and must leave the free stack unchanged.
        waitUntil("the relock") { lock.visibility == View.VISIBLE }
        assertEquals(shown, cards(stack))
        val user = get("details").getJSONObject("data")
        assertEquals(before + prize, user.getJSONObject("wallet").getLong("coins"))
        // %,d groups thousands with commas, the same way the screen formats its balance.
        assertEquals(String.format("%,d", before + prize), main.findViewById<TextView>(R.id.tv_txtcoins).text.toString())
        diamond.performClick()
        // Once the card is used, the threshold for the next unlock rises from 5 to 100 scratches.
        assertEquals("You need to scratch 100 Cards to unlock this card.", dialogText())
    }

    /**
     * The controller is returned rather than only the activity, so a test can call recreate() on
     * it.
     */
    private fun openFreeCards(email: String): ActivityController<MainsScreen> {
        signUp(email)
        val controller = Robolectric.buildActivity(MainsScreen::class.java, Intent()).setup()
        val main = controller.get()
        val stack = main.findViewById<FrameLayout>(R.id.linear_layout)
        waitUntil("the stack") { stack.childCount == 3 && main.findViewById<TextView>(R.id.tv_txtcoins).text.isNotEmpty() }
        // A card ignores taps in its first 3 s; a device has been up longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return controller
    }

    /**
     * Labels are read in child order. FrameLayout draws later children on top, so index 0 is the
     * bottom card.
     */
    private fun cards(stack: FrameLayout) =
        (0 until stack.childCount).map { stack.getChildAt(it).findViewById<TextView>(R.id.card_text).text.toString() }

    /**
     * When no dialog has et_content, lastOrNull() gives null and toString() turns it into "null".
     * The comparisons then fail instead of throwing.
     */
    private fun dialogText() =
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.et_content) }.lastOrNull()?.text.toString()

    /** Taps the top card, scratches the card and its bonus, collects (or goes next) and returns to the stack. */
    private fun play(main: MainsScreen, stack: FrameLayout): String {
        // The labels from before the tap let the final wait tell when the stack has turned.
        val before = cards(stack)
        stack.getChildAt(stack.childCount - 1).findViewById<View>(R.id.card_image).performClick()
        val started = nextStarted(main)
        val card = Robolectric.buildActivity(ScratchActivity::class.java, started).setup()
        val scratch = card.get()
        // The scratch layer is stroked only after the dealt prize has been shown.
        waitUntil("the card") { scratch.findViewById<TextView>(R.id.tv_scratch).text.endsWith(" Coins") }
        scratch(scratch.findViewById(R.id.lytScratch))
        val collect = scratch.findViewById<Button>(R.id.btn_collect)
        // A main-layer prize may set the button text to "Continue", which must be tapped to reach
        // the bonus layer; otherwise the bonus layer is scratched straight away.
        if (collect.text == "Continue") collect.performClick()
        scratch(scratch.findViewById(R.id.lytScratchText))
        // A visible frame_sad means the bonus lost, and btn_next is the only way on; otherwise
        // collect is tapped to claim the win.
        if (scratch.findViewById<View>(R.id.frame_sad).visibility == View.VISIBLE) scratch.findViewById<View>(R.id.btn_next).performClick()
        else collect.performClick()
        handBack(main, started, card)
        waitUntil("the stack to turn") { cards(stack) != before }
        // The name returned is the card_name ScratchActivity holds, which callers compare with the
        // expected card.
        return scratch.card_name
    }

    /** Once the card screen finishes, Android destroys it and hands its result to the caller. */
    private fun handBack(main: MainsScreen, started: Intent, card: ActivityController<ScratchActivity>) {
        // Robolectric neither tears the card screen down nor delivers its result on its own. So
        // the test waits for finish, runs pause, stop and destroy, then feeds the result code and
        // intent to MainsScreen, matched to the intent that started the card.
        waitUntil("the card to close") { card.get().isFinishing }
        card.pause().stop().destroy()
        shadowOf(main).receiveResult(started, shadowOf(card.get()).resultCode, shadowOf(card.get()).resultIntent)
    }


    /** Strokes across the whole view row by row, as a finger scratching it. */
    private fun scratch(view: View) {
        // All events share one timestamp; only their positions matter here.
        val t = SystemClock.uptimeMillis()
        // For example, a height of 400 gives step 10, so y takes 0, 20, …, 400: 21 passes of two
        // strokes each.
        val step = view.height / 40f
        // A zero height means the view was never measured, and step 0 would keep y at 0 forever,
        // so the check stops early.
        check(step > 0) { "not laid out" }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        var y = 0f
        while (y <= view.height) {
            // Each pass runs right along row y and then back left on row y + step, so it covers
            // two rows.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.width.toFloat(), y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0f, y + step, 0))
            y += 2 * step
        }
        // ACTION_UP at the final y ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, y, 0))
    }

    /** One free card dealt and claimed by the signed-in user on another device. */
    private fun scratchOnServer() {
        // A card of category 1 and type 1 is dealt. It is then claimed with exactly the coin_win
        // and cash_win the server dealt, so the wallet grows by only those amounts.
        val card = get("requestcard?category=1&card_type=1").getJSONObject("data")
        call("requestcard/" + card.getInt("id"), "PUT",
            """{"coin_win": ${card.getLong("coin_win")}, "cash_win": ${card.getDouble("cash_win")}, "card_type": 1, "card_cat": "1"}""")
    }

    private fun get(path: String) = call(path, "GET", null)

    /**
     * The Authorization header carries the token the app stored at sign-up, so every call acts as
     * the signed-in user. use closes the response after its body has been read.
     */
    private fun call(path: String, method: String, json: String?): JSONObject {
        // A null json sends no body, since OkHttp rejects a body on GET.
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(backend.backend.baseUrl() + path).method(method, body)
            .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString()).build()
        return JSONObject(OkHttpClient().newCall(request).execute().use { it.body()!!.string() })
    }
}
