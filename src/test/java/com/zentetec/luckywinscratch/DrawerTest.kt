/*
 * Drives MainsScreen's navigation drawer under Robolectric against the backend from BackendRule.
 * Each test signs up a fresh user and waits until HomeScreen has stored the details, then opens
 * the drawer with the fab and taps rows by their label. The assertions look at the fragment shown,
 * the intents started, the clipboard, dialogs and toasts, and at the server's own record through
 * details(). Robolectric neither draws frames nor moves time on its own, so settle() and the
 * picture test step the main looper and the clock by hand.
 */
package com.zentetec.luckywinscratch

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** J25 the drawer, and what it opens: terms (J3), refer (J18), picture (J19), name (J20), log out (J21). */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * A new Session is made on each read, so every check sees the current preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = Session(app)

    /** Signs up and opens MainsScreen once HomeScreen has stored the user's details. */
    private fun mainScreen(email: String): MainsScreen {
        signUp(email)
        val main = Robolectric.buildActivity(MainsScreen::class.java, Intent(app, MainsScreen::class.java)).setup().get()
        // A non-empty referral code is taken as the sign that HomeScreen's details request has
        // been answered and stored.
        waitUntil("the details") { !session.getReferralCode().isNullOrEmpty() }
        return main
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as frames would step it. */
    private fun settle(main: MainsScreen) = repeat(20) {
        // 20 steps of 50 ms give the slide a full second of looper time. computeScroll moves the
        // drawer on each step as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        main.findViewById<DrawerLayout>(R.id.drawer_layout).computeScroll()
    }

    private fun drawerOpen(main: MainsScreen) = main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)

    /** Opens the drawer with the fab and taps the row named [row]. */
    private fun tapRow(main: MainsScreen, row: String) {
        main.findViewById<View>(R.id.fab).performClick()
        settle(main)
        assertTrue(drawerOpen(main))
        val rows = main.findViewById<RecyclerView>(R.id.drawer_recyclerview)
        (0 until rows.adapter!!.itemCount).map {
            rows.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rows.findViewHolderForAdapterPosition(it)!!.itemView
        }.first { it.findViewById<TextView>(R.id.name).text == row }.performClick()
        settle(main)
    }

    private fun details(token: String? = session.getToken()): JSONObject {
        // With no token, toString() sends the text "null" as the header.
        val request = Request.Builder().url(backend.backend.baseUrl() + "details").header("Authorization", token.toString()).build()
        return JSONObject(OkHttpClient().newCall(request).execute().use { it.body()!!.string() })
    }

    /** The activities [from] started, oldest first. */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList().reversed()

    @Test
    fun theFabOpensTheDrawerWhoseRowsOpenTheirScreens() {
        val main = mainScreen("drawer@example.com")
        main.findViewById<View>(R.id.fab).performClick()
        settle(main)
        assertTrue(drawerOpen(main))
        // no name on the server yet: the header shows the e-mail
        assertEquals("drawer@example.com", main.findViewById<TextView>(R.id.txt_drawer_name).text.toString())

        // Each of these rows swaps the fragment in fragment_cashout and closes the drawer.
        for ((row, screen) in listOf("Cash out" to "Cashoutactivity", "Refer a friend" to "RefferFragment",
                "Special offers" to "Specialoffers", "Watch & earn" to "WatchEarnFreg")) {
            tapRow(main, row)
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.fragment_cashout)!!.javaClass.simpleName)
            assertFalse(drawerOpen(main))
        }
        // This row starts an activity instead of swapping the fragment.
        tapRow(main, "Convert coins")
        assertEquals(".Cashout.CoinConversionActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName)
        assertFalse(drawerOpen(main))

        // With the drawer closed, back is expected to leave MainsScreen running.
        main.onBackPressed()
        assertFalse(main.isFinishing)
    }

    @Test
    fun theTermsRowLoadsTheTermsPage() {
        val main = mainScreen("terms@example.com")
        tapRow(main, "Terms & conditions")
        assertEquals("https://terms-host.example/terms&condtions.html", shadowOf(main.findViewById<WebView>(R.id.wv_terms)).lastLoadedUrl)
    }

    @Test
    fun referAFriendShowsCopiesAndSharesTheCode() {
        val main = mainScreen("refer@example.com")
        // The code is taken from the server, so the check covers what the screen shows.
        val code = details().getJSONObject("data").getString("referral_code")
        tapRow(main, "Refer a friend")
        val codeView = main.findViewById<TextView>(R.id.txt_user_refer_code)
        assertEquals(code, codeView.text.toString())
        codeView.performClick()
        assertEquals(code, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        // WhatsApp missing: its store page
        main.findViewById<View>(R.id.btn_whatsApp).performClick()
        // With the messaging app's package not installed, its button opens a store page instead of
        // sharing.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", started(main).single().dataString)

        val pm = shadowOf(app.packageManager)
        // Installing that package and registering one share handler switches the buttons from
        // store links to share intents aimed at each package.
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.facebook.katana"; name = "Share" } })
        // The exact share text expected, double space included.
        val text = "Referal Code $code\nLink  https://play.google.com/store/apps/details?id=${app.packageName}"
        for ((button, target) in listOf(R.id.btn_whatsApp to "com.whatsapp", R.id.btn_fb to "com.facebook.katana",
                R.id.btn_twiter to "com.twitter.android", R.id.btn_email to null)) {
            main.findViewById<View>(button).performClick()
            var share = started(main).single()
            // Some buttons wrap the send intent in a chooser, so the inner intent is unwrapped
            // before it is checked.
            if (share.action == Intent.ACTION_CHOOSER) share = share.getParcelableExtra(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(target, share.`package`)
            assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun thePickedPictureIsPreviewedUploadedAndKept() {
        val main = mainScreen("pic@example.com")
        // Registers Picasso's provider, which it needs for a context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val file = File.createTempFile("face", ".png").apply { deleteOnExit() }
        // An unusual 12×7 size, so the preview can be told apart from any other picture.
        file.outputStream().use { Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        /** Picks [picked] (null: backs out) on the crop screen the drawer starts. */
        fun pick(picked: Uri?) {
            tapRow(main, "Change picture")
            val crop = shadowOf(main).nextStartedActivityForResult
            assertEquals(203, crop.requestCode)
            val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
            val chooser = shadowOf(cropper).nextStartedActivityForResult.intent
            // A null pick stands for the user backing out of the chooser, reported as
            // RESULT_CANCELED.
            shadowOf(cropper).receiveResult(chooser, if (picked == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(picked))
            shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        }

        pick(null)
        pick(Uri.fromFile(file))
        // task by task, as the preview may be drawn over once the refreshed header loads
        var previewed = false
        val deadline = System.currentTimeMillis() + 10_000
        // Runs until the preview has appeared and the stored picture points at an uploaded file.
        while (!previewed || !session.getProfilePic()!!.contains("/media/")) {
            check(System.currentTimeMillis() < deadline) { "no preview or no upload" }
            // time passes as the screen waits (Picasso hands its result over after a delay)
            if (shadowOf(Looper.getMainLooper()).isIdle) ShadowSystemClock.advanceBy(Duration.ofMillis(20)).also { Thread.sleep(5) }
            else shadowOf(Looper.getMainLooper()).runOneTask()
            val shown = (main.findViewById<ImageView>(R.id.profile_image).drawable as? BitmapDrawable)?.bitmap
            // Latched, so a later header image drawn over the preview does not undo the check.
            previewed = previewed || (shown?.width == 12 && shown.height == 7)
        }
        val path = details().getJSONObject("data").getString("profile_pic")
        // the first upload: backing out sent nothing
        assertTrue(path, path.endsWith("/media/uploads/user-1-1.png"))
        assertEquals(path, session.getProfilePic())
        val kept = OkHttpClient().newCall(Request.Builder().url(path).build()).execute().use { it.body()!!.bytes() }
        // The server serves the uploaded file byte for byte.
        assertArrayEquals(file.readBytes(), kept)
    }

    private fun nameDialog(main: MainsScreen, name: String) {
        tapRow(main, "Change name")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's views recursively for the first EditText, since the field has no
        // id to look up.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the positive button posts, such as the request or the toast.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewNameIsStoredAndShownInTheDrawer() {
        val main = mainScreen("name@example.com")
        // A name of spaces only is refused with a toast.
        nameDialog(main, "  ")
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast())

        nameDialog(main, "Ann Lee")
        waitUntil("the new name in the drawer") { main.findViewById<TextView>(R.id.txt_drawer_name).text.toString() == "Ann Lee" }
        assertEquals("Ann Lee", details().getJSONObject("data").getString("name"))
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndTheDevice() {
        val main = mainScreen("bye@example.com")
        val token = session.getToken()
        tapRow(main, "Log out")
        val login = nextStarted(main)
        assertEquals(Loginactivity::class.java.name, login.component!!.className)
        // The login screen clears the task, so back cannot return to MainsScreen.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The old token is no longer accepted by the server.
        assertEquals("Unauthorized", details(token).getString("error"))
        // The token is cleared to an empty string, not removed.
        assertEquals("", session.getToken())
        assertFalse(session.getIsLoggedIn()!!)
        // After logout, Splash sends the user to the login screen.
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertEquals(Loginactivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun logOutWithATokenTheServerNoLongerKnowsStillEndsTheSession() {
        val main = mainScreen("stale@example.com")
        // Logging out on the server first invalidates the token, so the app's own logout request
        // is made with a token the server has dropped; the app must still end the session.
        backend.post("logout", "{}")
        tapRow(main, "Log out")
        assertEquals(Loginactivity::class.java.name, nextStarted(main).component!!.className)
        assertFalse(session.getIsLoggedIn()!!)
    }
}
