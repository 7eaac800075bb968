/*
 * Checks push handling as the platform and push SDK reach it. The notification extension is found
 * through application meta-data and the Firebase messaging service through an intent query, and
 * both are then called directly. foreground sets the process importance that, in these tests,
 * decides whether handleMessage consumes a push or posts a notification. started drains every
 * activity launched on the application, so each assertion sees only the launches from the call
 * before it. The come-back test follows the extra-win card through ScratchNotiActivity, checks its
 * credit against the backend through get, and checks that a second push finds no card.
 */
package com.zentetec.luckywinscratch

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pushwoosh.notification.NotificationServiceExtension
import com.pushwoosh.notification.PushMessage
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.ScratchNotiActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.text.DecimalFormat

/** J22 push services from the manifest, and J23 the extra-win card a push opens. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * It is read on each use, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The extension the manifest names, made as the push service makes it. */
    private fun extension(): NotificationServiceExtension {
        // The class name comes from the meta-data entry under the push SDK's key, and !! fails the
        // test if the manifest lacks it. The class needs a public no-argument constructor.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        return Class.forName(meta.getString("com.pushwoosh.notification_service_extension")!!)
            .getDeclaredConstructor().newInstance() as NotificationServiceExtension
    }

    private fun push(json: String) = PushMessage(JSONObject(json))

    /**
     * nextStartedActivity removes each intent as it returns it, so the sequence stops at the first
     * null and leaves the queue empty for the next check.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun get(path: String): JSONObject {
        // The token comes from the session the app filled at sign-up, so each reply is about the
        // signed-in user.
        val request = Request.Builder().url(backend.backend.baseUrl() + path)
            .header("Authorization", Session(app).getToken().toString()).build()
        return JSONObject(OkHttpClient().newCall(request).execute().use { it.body()!!.string() })
    }

    /** Plays this app's process as the system ranks it: in the foreground or in the background. */
    private fun foreground(yes: Boolean) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The running-process list is replaced by a single entry for this package and pid.
        // IMPORTANCE_CACHED marks an app in the background.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply {
            importance = if (yes) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
    }

    @Test
    fun aPushIsShownInTheBackgroundAndItsTapOpensTheApp() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The same message is handed to the extension in both process states.
        val message = push("""{"header": "$10 Daily Giveaway", "title": "Play now", "userdata": {"type": "daily"}}""")
        foreground(true)
        // In the foreground handleMessage returns true and posts no notification.
        assertTrue(extension().handleMessage(message))
        assertTrue(notifications.allNotifications.isEmpty())

        foreground(false)
        // In the background it returns false, and exactly one notification is posted. Its title
        // comes from the push's header and its text from the push's title.
        assertFalse(extension().handleMessage(message))
        val shown = notifications.allNotifications.single()
        assertEquals("$10 Daily Giveaway", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Play now", shown.extras.getString(Notification.EXTRA_TEXT))
        assertFalse(ShadowLog.getLogsForTag("NotificationFactory").isEmpty())

        // header and userdata: one tap, one screen
        extension().handleMessageOpened(message)
        // A push with both header and userdata starts only MainsScreen, carrying the whole message
        // as its PUSH_RECEIVE_EVENT extra.
        val opened = started()
        assertEquals(listOf(MainsScreen::class.java.name), opened.map { it.component!!.className })
        assertEquals(message.toString(), opened[0].getStringExtra("PUSH_RECEIVE_EVENT"))

        // The service is found by the MESSAGING_EVENT action within this package, so single()
        // fails if the manifest declares none or several.
        val fcm = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(fcm.single().serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        // A notification titled "Hello" with body "there" must produce exactly one log line,
        // "Hello there", under that tag.
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Hello", "there")))
        assertEquals("Hello there", ShadowLog.getLogsForTag("message MessageReceived").single().msg)
    }

    @Test
    fun aPushWithoutHeaderOrUserdataOpensWhatItNames() {
        // Each opened push starts exactly one screen. A header alone opens MainsScreen, the
        // come_back_win_extra type opens ScratchNotiActivity, and userdata with no type opens
        // MainsScreen.
        extension().handleMessageOpened(push("""{"header": "Check Your Account ", "title": "You won"}"""))
        assertEquals(listOf(MainsScreen::class.java.name), started().map { it.component!!.className })
        extension().handleMessageOpened(push("""{"title": "Scratch", "userdata": {"type": "come_back_win_extra"}}"""))
        assertEquals(listOf(ScratchNotiActivity::class.java.name), started().map { it.component!!.className })
        extension().handleMessageOpened(push("""{"title": "Play", "userdata": {"campaign": "spring"}}"""))
        assertEquals(listOf(MainsScreen::class.java.name), started().map { it.component!!.className })
    }

    /** Scratches the card row by row, as a finger would. */
    private fun scratch(view: ScratchRelativeLayoutView) {
        // Strokes zig-zag over GRID + 1 rows from top to bottom. Even rows end at the right edge
        // and odd rows at the left.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        for (row in 0..ScratchRelativeLayoutView.GRID) {
            // row * height / GRID runs from 0 at the first row to the full height at the last.
            val y = row * view.height / ScratchRelativeLayoutView.GRID.toFloat()
            val x = if (row % 2 == 0) view.width.toFloat() else 0f
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0))
        }
    }

    @Test
    fun theComeBackPushDealsAndCreditsTheExtraCard() {
        // Signing up first gives the session the token used by the card screen and by get below.
        signUp("back@example.com")
        val comeBack = push("""{"header": "Come Back and Win More!", "userdata": {"type": "come_back_win_extra"}}""")
        extension().handleMessageOpened(comeBack)
        // the card alone; it goes on to MainsScreen itself
        val opened = started()
        assertEquals(listOf(ScratchNotiActivity::class.java.name), opened.map { it.component!!.className })
        val card = Robolectric.buildActivity(ScratchNotiActivity::class.java, opened[0]).setup().get()
        val view = card.findViewById<ScratchRelativeLayoutView>(R.id.lytNotiScratch)
        // The card is scratched only after the scratch view has turned visible.
        waitUntil("the card") { view.visibility == View.VISIBLE }
        // The dealt card's coin_win and cash_win are read from the server. The wallet checks below
        // require the scratch to credit exactly these amounts.
        val dealt = get("requestspecialcard").getJSONObject("data")
        val coins = dealt.getLong("coin_win")
        val cash = dealt.getDouble("cash_win")
        assertTrue(card.findViewById<TextView>(R.id.txt_noti_prize).text.isNotEmpty())
        scratch(view)
        // Scratching the card ends ScratchNotiActivity and starts MainsScreen.
        val main = nextStarted(card)
        assertTrue(card.isFinishing)
        val wallet = get("details").getJSONObject("data").getJSONObject("wallet")
        // The new user's wallet held nothing else, so its coins equal the card's win exactly.
        assertEquals(coins, wallet.getLong("coins"))
        assertEquals(cash, wallet.getDouble("cash_balance"), 0.001)
        val screen = Robolectric.buildActivity(MainsScreen::class.java, main).setup().get()
        // DecimalFormat("#,###") groups thousands, so 12500 appears as "12,500". Cash appears as
        // "$ " followed by two decimals.
        waitUntil("the balance") { screen.findViewById<TextView>(R.id.tv_txtcoins).text.toString() == DecimalFormat("#,###").format(coins) }
        assertEquals("$ " + String.format("%.2f", cash), screen.findViewById<TextView>(R.id.tv_cash).text.toString())

        // one card a day: the next push finds none and goes on to MainsScreen
        extension().handleMessageOpened(comeBack)
        // The second push still opens ScratchNotiActivity. Finding no card, it shows a toast and
        // moves on to MainsScreen without crediting anything.
        val again = Robolectric.buildActivity(ScratchNotiActivity::class.java, started().first()).setup().get()
        assertEquals(MainsScreen::class.java.name, nextStarted(again).component!!.className)
        assertEquals("No extra card is waiting for you right now", ShadowToast.getTextOfLatestToast())
        assertEquals(coins, get("details").getJSONObject("data").getJSONObject("wallet").getLong("coins"))
    }
}
