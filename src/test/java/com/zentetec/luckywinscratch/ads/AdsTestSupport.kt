package com.zentetec.luckywinscratch.ads

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import com.unity3d.ads.UnityAds
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.Splash
import com.zentetec.luckywinscratch.nextStarted
import com.zentetec.luckywinscratch.waitUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * A real ad plays for many seconds, long after the app's ad request log has been answered; the
 * stand-ins answer at once. Running the app's io work on the calling thread keeps that order (the
 * reply is queued on the main looper before the ad's callbacks). EventBus and the Unity stand-in
 * are static: subscribers and listeners left by earlier tests in this JVM are dropped. Robolectric,
 * as set up here, creates no content provider (Picasso's) and has no media for the sounds.
 */
fun adsSetUp() {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    (UnityAds::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
}

fun adsTearDown() = RxJavaPlugins.reset()

/** Calls the backend as the app does, with the signed-in user's token; the reply's JSON. */
fun call(backend: BackendRule, method: String, path: String, json: String? = null): JsonObject {
    val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
    val request = Request.Builder().url(backend.backend.baseUrl() + path)
        .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString())
        .method(method, body).build()
    return OkHttpClient().newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
}

/** Plays [n] free cards of category 1 on the backend, as earlier games. */
fun playCards(backend: BackendRule, n: Int) = repeat(n) {
    val id = call(backend, "GET", "requestcard?category=1&card_type=1").getAsJsonObject("data").get("id").asInt
    call(backend, "PUT", "requestcard/$id", """{"card_cat": "1"}""")
}

/** Today's ad logs on the backend: network id, placement, filled, served. */
fun adLogs(backend: BackendRule): List<List<Any?>> {
    val state = backend.backend.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(backend.backend)
    val logs = state.javaClass.getDeclaredField("adLogs").apply { isAccessible = true }.get(state) as Map<*, *>
    return logs.values.map { l ->
        fun f(n: String) = l!!.javaClass.getDeclaredField(n).apply { isAccessible = true }.get(l)
        listOf(f("networkId"), f("placement"), f("filledAt") != null, f("servedAt") != null)
    }
}

/** What the backend recorded of ad watches, offer walls and withdrawals. */
fun journal(backend: BackendRule): List<Map<*, *>> {
    val state = backend.backend.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(backend.backend)
    @Suppress("UNCHECKED_CAST")
    return state.javaClass.getDeclaredField("journal").apply { isAccessible = true }.get(state) as List<Map<*, *>>
}

/** Starts the app from the launcher as a signed-in user does: Splash, then MainsScreen. */
fun openMain(): MainsScreen {
    val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
    return Robolectric.buildActivity(MainsScreen::class.java, nextStarted(splash)).setup().get()
}

/** Taps the top card of the free-card stack; the Intent of the scratch screen it opens. */
fun tapTopCard(main: MainsScreen) = run {
    val stack = { main.findViewById<FrameLayout>(R.id.linear_layout) }
    waitUntil("the free cards") { stack() != null && stack().childCount > 1 }
    // the stack ignores taps in the first 3 s of the device clock
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    stack().getChildAt(stack().childCount - 1).findViewById<ImageView>(R.id.card_image).performClick()
    nextStarted(main, "the scratch screen")
}

/** Scratches a cover away with a finger: down, then zig-zag moves row by row. */
fun scratch(view: ScratchRelativeLayoutView) {
    val t = SystemClock.uptimeMillis()
    val w = view.width.toFloat()
    val h = view.height.toFloat()
    fun touch(action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    touch(MotionEvent.ACTION_DOWN, 1f, 1f)
    for (row in 0 until ScratchRelativeLayoutView.GRID) {
        val y = (row + 0.5f) * h / ScratchRelativeLayoutView.GRID
        touch(MotionEvent.ACTION_MOVE, if (row % 2 == 0) 1f else w - 1, y)
        touch(MotionEvent.ACTION_MOVE, if (row % 2 == 0) w - 1 else 1f, y)
    }
    touch(MotionEvent.ACTION_UP, 1f, h - 1)
}

/** Scratches the card and its bonus text, as a player does, until a result frame shows. */
fun scratchCard(activity: Activity) {
    waitUntil("the card") { activity.findViewById<ScratchRelativeLayoutView>(R.id.lytScratch).width > 0 }
    scratch(activity.findViewById(R.id.lytScratch))
    scratch(activity.findViewById(R.id.lytScratchText))
}

/** The button [id] of the dialog on top. */
fun dialogButton(id: Int): View = (ShadowDialog.getLatestDialog() as Dialog).findViewById(id)

/** The message of the dialog on top, if one shows. */
fun dialogText() = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
    ?.findViewById<TextView>(R.id.et_content)?.text?.toString()
