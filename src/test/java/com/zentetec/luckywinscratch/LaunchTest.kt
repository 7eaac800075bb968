/*
 * Starts Splash under Robolectric and checks where it routes: to Loginactivity on a fresh install,
 * to MainsScreen once signUp has stored a user. The intent Splash starts is taken with nextStarted
 * and, for the signed-in case, used to build the main screen, whose wallet views must then show
 * the coins posted to the backend. One test also checks that starting Splash leaves the App object
 * with its ad wrappers initialized.
 */
package com.zentetec.luckywinscratch

import android.widget.TextView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Fragments.DrawerFragment
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J1: App and the launcher Splash route a start to login or to the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aFreshInstallLandsOnLogin() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Nothing is stored in the session yet, so the only screen Splash may open is the login
        // one.
        assertEquals(Loginactivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun theAdWrappersSplashMakesAreKeptOnTheRunningApp() {
        Robolectric.buildActivity(Splash::class.java).setup()
        // The flag is read from the running App after Splash setup, so the initialization has to
        // happen there or in App itself.
        assertTrue((RuntimeEnvironment.getApplication() as App).unityInitialized())
    }

    @Test
    fun afterSignUpANewStartLandsOnMainsScreenShowingTheWallet() {
        signUp("launch@example.com")
        // 1500 coins from the offerwall and no conversion give "1,500" coins and $ 0.00.
        backend.post("addofferwallreward", """{"coins": 1500, "offerwall": "fyber"}""")

        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        val main = nextStarted(splash)
        assertEquals(MainsScreen::class.java.name, main.component!!.className)

        // Building from the very intent Splash sent checks that this intent is enough to open the
        // main screen with its home and drawer fragments.
        val screen = Robolectric.buildActivity(MainsScreen::class.java, main).setup().get()
        val fragments = screen.supportFragmentManager.fragments
        assertTrue(fragments.any { it is HomeScreen } && fragments.any { it is DrawerFragment })
        waitUntil("the coin balance") { screen.findViewById<TextView>(R.id.tv_txtcoins).text.toString() == "1,500" }
        assertEquals("$ 0.00", screen.findViewById<TextView>(R.id.tv_cash).text.toString())
    }
}
