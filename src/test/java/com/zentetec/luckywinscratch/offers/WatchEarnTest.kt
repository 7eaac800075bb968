/*
 * Checks the Watch & earn screen against the backend's daily count and reward. One test taps the
 * watch button on a fresh account and expects the count, coins, session value, toast and backend
 * details to agree. The other first posts ten earnwatched calls straight to the backend, so the
 * user opens the screen with ten watches already made. It then expects the server's refusal text
 * as a toast, with the wallet unchanged.
 */
package com.zentetec.luckywinscratch.offers

import android.view.View
import android.widget.TextView
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.signUp
import com.zentetec.luckywinscratch.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J15: a watched rewarded ad is reported with earnwatched; the coins and today's count follow. */
@RunWith(RobolectricTestRunner::class)
class WatchEarnTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aWatchedAdEarnsCoinsAndCountsToday() {
        val main = mainAfterSignUp("watch@example.com").get()
        main.openFromDrawer("Watch & earn")
        val watched = main.findViewById<TextView>(R.id.txt_watched_today)
        assertEquals("Watched today: 0", watched.text.toString())

        main.findViewById<View>(R.id.btn_watch_video).performClick()
        waitUntil("today's count") { watched.text.toString() == "Watched today: 1" }
        waitUntil("the coins") { main.coinsShown() == "500" }
        assertEquals("1", Session(main).getWatchearntodayWatch())
        assertEquals("You earned 500 coins.", ShadowToast.getTextOfLatestToast())
        val user = backend.details()
        assertEquals("1", user.getString("watch_earn_today_total_watched"))
        assertEquals(500, user.getJSONObject("wallet").getLong("coins"))
    }

    @Test
    fun overTodaysLimitTheServersRefusalShows() {
        signUp("limit@example.com")
        // Ten posts at 500 coins each give the 5,000 that openMain waits for, and they fill
        // today's count of 10 before the screen opens.
        repeat(10) { backend.post("earnwatched", """{"type": "video"}""") }
        val main = openMain("5,000").get()
        main.openFromDrawer("Watch & earn")
        assertEquals("Watched today: 10", main.findViewById<TextView>(R.id.txt_watched_today).text.toString())

        main.findViewById<View>(R.id.btn_watch_video).performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "You have watched 10 videos today. Come back tomorrow." }
        // 5000 equals the ten earlier rewards of 500, so the refused tap added nothing.
        assertEquals(5000, backend.details().getJSONObject("wallet").getLong("coins"))
    }
}
