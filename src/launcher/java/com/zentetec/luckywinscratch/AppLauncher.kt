package com.zentetec.luckywinscratch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend

/**
 * Starts the app as Android would, with Robolectric as its host: the stand-in backend, then App and
 * the launcher Splash, following each screen the app opens; prints each screen and its visible
 * texts. With -Dlaunch.email=<address> it also signs up on the login screen with that address.
 * Run by `mvn -B test -Plaunch` (README); not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val backend = StandInBackend.start(0)
        System.setProperty("luckywin.base_url", backend.baseUrl())
        try {
            var screen: Activity = Robolectric.buildActivity(Splash::class.java).setup().get()
            val email = System.getProperty("launch.email")?.takeIf { it.isNotBlank() }
            var typed = false
            for (step in 0 until 4) {
                show(screen)
                if (email != null && !typed && screen.findViewById<View>(R.id.btn_submit) != null) {
                    screen.findViewById<EditText>(R.id.editEmail).setText(email)
                    screen.findViewById<View>(R.id.btn_submit).performClick()
                    typed = true
                }
                val next = nextOf(screen) ?: break
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
            }
        } finally {
            backend.stop()
        }
    }

    private fun nextOf(screen: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun show(screen: Activity) {
        val deadline = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("== Screen: " + screen.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("   " + it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
