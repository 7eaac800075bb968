package com.zentetec.luckywinscratch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend

/** Starts the stand-in backend for each test and points the app's base URL setting at it. */
class BackendRule : ExternalResource() {
    lateinit var backend: StandInBackend

    override fun before() {
        backend = StandInBackend.start(0)
        System.setProperty("luckywin.base_url", backend.baseUrl())
    }

    override fun after() {
        backend.stop()
        System.clearProperty("luckywin.base_url")
    }

    /** Calls the backend as another client would, with the signed-in user's token. */
    fun post(path: String, json: String): String {
        val request = Request.Builder().url(backend.baseUrl() + path)
            .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString())
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}

/**
 * The app's requests run on real io threads and answer on the main looper: idles the main looper
 * until [done] holds, or fails after [timeoutMs].
 */
fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** The activity [from] starts next, once it has started one. */
fun nextStarted(from: Activity, what: String = "the next screen"): Intent {
    waitUntil(what) { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

/** Signs up on the login screen as a user does; returns the screen it opens next. */
fun signUp(email: String): Intent {
    val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
    // Started activities are recorded app-wide: drop those of earlier screens (e.g. Splash's).
    while (shadowOf(login).nextStartedActivity != null) continue
    login.findViewById<EditText>(R.id.editEmail).setText(email)
    login.findViewById<View>(R.id.btn_submit).performClick()
    return nextStarted(login, "the screen after sign-up")
}
