/*
 * Covers the path from the login screen to the main screen: sign-up and its intro slides, the
 * privacy and terms links, retries after a failed submit, and the referral screen with its credit.
 * Each test works against BackendRule's backend, and checks the app's effect both through the
 * screens it starts and by calling the backend directly with the stored token through call and
 * details. answeredAtOnce forces io work onto the calling thread so that draining the main looper
 * settles a tap, and started drains the started-activity queue so that a test can count exactly
 * which screens one action opened.
 */
package com.zentetec.luckywinscratch

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.github.paolorotolo.appintro.AppIntro
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.IntroFunnel.Response.IntroData
import com.zentetec.luckywinscratch.IntroFunnel.WelcomeActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import com.zentetec.luckywinscratch.loginModule.Referredactivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.StandInBackend
import java.net.URI

/** J2-J5: sign-up, the login screen's links, the intro slides and the referral screen. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Built fresh on each read, so it always reflects what the app has just stored.
     */
    private val session get() = Session(RuntimeEnvironment.getApplication())

    /** Calls the backend with the signed-in user's token, as another client would. */
    private fun call(method: String, path: String): JSONObject {
        // OkHttp refuses a body on GET and needs one for PUT, so GET goes with null and any other
        // method sends an empty JSON object.
        val body = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), "{}")
        val request = Request.Builder().url(backend.backend.baseUrl() + path)
            .header("Authorization", session.token.toString()).method(method, body).build()
        // use closes the response after its body is read; a reply without a body fails here with a
        // null error.
        return JSONObject(OkHttpClient().newCall(request).execute().use { it.body()!!.string() })
    }

    /**
     * Gives the "data" object of the details reply, which holds the user's email, referral code
     * and wallet.
     */
    private fun details() = call("GET", "details").getJSONObject("data")

    /** Runs [block] with the app's io work on the calling thread: once the main looper is idle, every answer to a tap is in. */
    private fun <T> answeredAtOnce(block: () -> T): T {
        // Swapping the io scheduler for trampoline makes subscribeOn(io) work run at once on the
        // thread that subscribes, and the reset in finally restores the real schedulers even when
        // block throws.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try { return block() } finally { RxJavaPlugins.reset() }
    }

    /** The screens [from] started since the last call. */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun j2_aNewUserSignsUpToTheIntroAndAReturningOneGoesStraightToMain() {
        // signUp hands back the intent the app started, here the intro screen carrying its four
        // slides under "mylist".
        val intro = signUp("new.user@example.com")
        assertEquals(WelcomeActivity::class.java.name, intro.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val slides = intro.getSerializableExtra("mylist") as List<IntroData>
        assertEquals(4, slides.size)
        assertTrue(session.token!!.startsWith("Bearer "))
        assertEquals("new.user@example.com", details().getString("email"))
        assertEquals(true, session.isLoggedIn)
        assertEquals(false, session.tourShown)

        // Signing up again with the same email skips the intro and marks the tour as shown.
        val main = signUp("new.user@example.com")
        assertEquals(MainsScreen::class.java.name, main.component!!.className)
        assertEquals(true, session.tourShown)
    }

    @Test
    fun j2_aSubmitAfterAFailedOneOpensOneScreen() = answeredAtOnce {
        // The port is kept so that the backend can be started again at the address the app already
        // uses.
        val port = URI(backend.backend.baseUrl()).port
        backend.backend.stop()
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        // Empties the start queue so that the final check counts only starts caused by the
        // submits.
        started(login)
        login.findViewById<EditText>(R.id.editEmail).setText("marta.kowalski@post.test")
        login.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the backend down the submit fails, shows the retry toast (with its trailing space)
        // and starts nothing.
        assertEquals("Please try again ", ShadowToast.getTextOfLatestToast())

        backend.backend = StandInBackend.start(port)
        login.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one WelcomeActivity must start after the retry, so the failed submit must not
        // leave a start behind.
        assertEquals(listOf(WelcomeActivity::class.java.name), started(login))
    }

    @Test
    fun j2_anEmptyOrMalformedEmailIsRefusedWithItsToastAndNothingIsSent() {
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        // Two spaces count as empty and get the empty-email toast; text without a valid address
        // form gets the second toast.
        for ((typed, toast) in listOf("  " to "Please Enter Email", "not-an-email" to "Please Enter Valid Email")) {
            login.findViewById<EditText>(R.id.editEmail).setText(typed)
            login.findViewById<View>(R.id.btn_submit).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(login).nextStartedActivity)
        // Neither refused submit may store a token or open a screen.
        assertEquals("", session.token)
    }

    @Test
    fun j3_theLoginLinksOpenThePrivacyAndTermsPagesInABrowser() {
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        val text = login.findViewById<TextView>(R.id.tv_privacytext)
        // The links are ClickableSpans inside one TextView, sorted by where they start so that
        // index 0 is the privacy link.
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        assertEquals(listOf("Privacy Policy", "Terms and Conditions"),
            spans.map { (text.text as Spanned).run { subSequence(getSpanStart(it), getSpanEnd(it)).toString() } })

        spans[0].onClick(text)
        // With no activity able to take the intent, clicking a link must start nothing.
        assertNull("no browser: nothing fires", shadowOf(login).nextStartedActivity)

        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(login.packageManager).addActivityIfNotPresent(browser)
        // A browser that accepts VIEW intents with the DEFAULT category and an https scheme lets
        // each link start its page.
        shadowOf(login.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val pages = spans.map { span ->
            span.onClick(text)
            shadowOf(login).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data.toString()
        }
        assertTrue(pages[0], pages[0].endsWith("Privacy_policy_eng.html"))
        assertTrue(pages[1], pages[1].endsWith("terms&condtions.html"))
    }

    @Test
    fun j4_theServersSlidesShowAndDoneOrSkipLeaveForMain() {
        val intro = signUp("slides@example.com")
        // Both ways out are tried, each on a newly built welcome screen taken from the same intro
        // intent.
        for (leave in listOf(AppIntro.NEXT_BUTTON_ID, AppIntro.SKIP_BUTTON_ID)) {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intro).setup().get()
            val titles = ArrayList<String>()
            // The title is read before each click, so four clicks record the four slides and the
            // last click, on the final slide, leaves the intro.
            if (leave == AppIntro.NEXT_BUTTON_ID) repeat(4) {
                titles.add(welcome.findViewById<TextView>(R.id.txt_intro_title).text.toString())
                welcome.findViewById<View>(AppIntro.NEXT_BUTTON_ID).performClick()
            } else welcome.findViewById<View>(AppIntro.SKIP_BUTTON_ID).performClick()
            if (leave == AppIntro.NEXT_BUTTON_ID) assertEquals(listOf(
                "Scratch a free card every time you play", "Win coins and real cash prizes",
                "Unlock the Diamond card for bonus coins", "Cash out with PayPal or Amazon"), titles)
            assertEquals(MainsScreen::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
            // Leaving the intro both opens the main screen and finishes the welcome screen, so
            // back does not return to it.
            assertTrue(welcome.isFinishing)
        }
    }

    @Test
    fun j5_at37ScratchesHomeAsksForAReferralCodeAndAValidOneIsCreditedOnce() {
        signUp("friend@example.com")
        val friendsCode = details().getString("referral_code")
        val main = signUp("player@example.com")
        // Each card is requested and then sent back with PUT, which brings the player's scratch
        // count to 37.
        repeat(37) {
            val card = call("GET", "requestcard?category=1&card_type=1").getJSONObject("data").getInt("id")
            call("PUT", "requestcard/$card")
        }
        // The first main screen only loads the count into the session; it is the next screen,
        // built once "37" is stored, that opens the referral screen.
        Robolectric.buildActivity(MainsScreen::class.java, main).setup()
        waitUntil("the stored scratch count") { session.totalScratches == "37" }
        val home = Robolectric.buildActivity(MainsScreen::class.java, main).setup().get()
        val refer = nextStarted(home, "the referral screen")
        assertEquals(Referredactivity::class.java.name, refer.component!!.className)

        val cash = details().getJSONObject("wallet").getDouble("cash_balance")
        val screen = Robolectric.buildActivity(Referredactivity::class.java, refer).setup().get()
        screen.findViewById<EditText>(R.id.et_refer_code).setText(friendsCode)
        screen.findViewById<View>(R.id.btn_refer).performClick()
        val next = nextStarted(screen, "main after the referral")
        assertEquals(MainsScreen::class.java.name, next.component!!.className)
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            next.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        // A valid code adds exactly 1.0 to the cash balance, compared with a 1e-9 margin for
        // double rounding.
        assertEquals(cash + 1.0, details().getJSONObject("wallet").getDouble("cash_balance"), 1e-9)
    }

    @Test
    fun j5_aValidCodeAfterWrongOnesOpensMainOnceAndEachWrongTryToastsOnce() = answeredAtOnce {
        signUp("friend@example.com")
        val friendsCode = details().getString("referral_code")
        signUp("player@example.com")
        val cash = details().getJSONObject("wallet").getDouble("cash_balance")
        val screen = Robolectric.buildActivity(Referredactivity::class.java).setup().get()
        started(screen)
        // The code is tried wrong, wrong, then right: minOf(tries + 1, 2) expects 1, 2 and then 2
        // toasts, so each wrong try toasts once and the valid one adds none.
        for ((tries, code) in listOf("ZQ9X4K", "ZQ9X4K", friendsCode).withIndex()) {
            screen.findViewById<EditText>(R.id.et_refer_code).setText(code)
            screen.findViewById<View>(R.id.btn_refer).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(minOf(tries + 1, 2), ShadowToast.shownToastCount())
        }
        // Only the valid code opens a screen, and it opens one main screen.
        assertEquals(listOf(MainsScreen::class.java.name), started(screen))
        assertEquals(cash + 1.0, details().getJSONObject("wallet").getDouble("cash_balance"), 1e-9)
    }

    @Test
    fun j5_aWrongCodeIsToastedAnEmptyOneAsksFirstAndCloseOrSkipLeave() {
        signUp("someone@example.com")
        fun open() = Robolectric.buildActivity(Referredactivity::class.java).setup().get()

        val screen = open()
        screen.findViewById<EditText>(R.id.et_refer_code).setText("NOSUCH")
        screen.findViewById<View>(R.id.btn_refer).performClick()
        // A code the backend does not know is toasted and the screen stays open.
        waitUntil("the invalid-code toast") { ShadowToast.getTextOfLatestToast() == "Invalid referral code." }
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.findViewById<EditText>(R.id.et_refer_code).setText("")
        screen.findViewById<View>(R.id.btn_refer).performClick()
        val noDialog = ShadowDialog.getLatestDialog()
        // An empty code opens a dialog, and closing it leaves both the dialog and the screen up to
        // be tried again.
        noDialog.findViewById<View>(R.id.img_close).performClick()
        assertFalse(noDialog.isShowing || screen.isFinishing)
        screen.findViewById<View>(R.id.btn_refer).performClick()
        // Pressing OK on the same empty-code dialog leaves the referral screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        assertTrue(screen.isFinishing)

        // Both the close icon and the skip button finish a freshly opened referral screen.
        for (leave in listOf(R.id.img_close, R.id.btn_skip)) {
            val other = open()
            other.findViewById<View>(leave).performClick()
            assertTrue(other.isFinishing)
        }
    }
}
