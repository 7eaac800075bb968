/*
 * Drives the offer-wall screens end to end under Robolectric. Each test signs up a fresh user and
 * opens MainsScreen with the wallet at 0. It reaches the offer fragment through a HomeScreen row
 * or the drawer, taps its buttons and waits for the coin label to change. It then checks each
 * credit three ways: the journal and wallet held by the backend that BackendRule serves, the
 * dialogs shown, and the "Offerwall Coins" events written to the log.
 */
package com.zentetec.luckywinscratch.offers

import android.view.View
import com.fyber.ads.OfferWallActivity
import com.zentetec.luckywinscratch.Activities.Specialoffers
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.nextStarted
import com.zentetec.luckywinscratch.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J13 and J14: the offer walls' credits reach the wallet through addofferwallreward. */
@RunWith(RobolectricTestRunner::class)
class OfferWallsTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Any shown dialog that holds an ok_btn view counts, so the list gathers every such dialog
     * shown during the test, not just the latest one.
     */
    private fun rewardDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.ok_btn) != null }

    @Test
    fun offersTabCreditsTheIronSourceAndFyberWalls() {
        val controller = mainAfterSignUp("walls@example.com")
        val main = controller.get()
        main.tapRow(R.id.recyclerview, "GET OFFERS")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_cashout) is OfferFunnelFreg)

        main.findViewById<View>(R.id.btn_getOffer).performClick()
        waitUntil("the ironSource credit") { main.coinsShown() == "100" }
        assertTrue(rewardDialogs().single().isShowing)

        // Fyber reports a visit's coins on its next request: the first answer is 0 and sends nothing.
        main.findViewById<View>(R.id.btn_getMoreOffer).performClick()
        val wall = nextStarted(main, "the Fyber offer wall")
        // MainsScreen is paused and stopped before the wall activity is built from the captured
        // intent, and restarted and resumed after it, as when another activity covers it and then
        // finishes. Only after that return does the second tap send the visit's coins.
        controller.pause().stop()
        Robolectric.buildActivity(OfferWallActivity::class.java, wall).setup()
        controller.restart().resume()
        main.findViewById<View>(R.id.btn_getMoreOffer).performClick()
        waitUntil("the Fyber credit") { main.coinsShown() == "200" }

        // The first 100 comes from ironSource and the second from Fyber, so the wallet holds 100 +
        // 100 = 200.
        assertEquals(listOf("ironsource:100", "fyber:100"), backend.offerWallCredits())
        assertEquals(200, backend.details().getJSONObject("wallet").getLong("coins"))
        // One dialog and one tracking event a credit, however many credits came before.
        assertEquals(2, rewardDialogs().size)
        assertEquals(listOf("100", "100"), trackedOfferWallCoins())
    }

    @Test
    fun specialOffersCreditTheTapjoyBalanceOnceAVisit() {
        val main = mainAfterSignUp("tapjoy@example.com").get()
        main.openFromDrawer("Special offers")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_cashout) is Specialoffers)

        main.findViewById<View>(R.id.btn_getOffer).performClick()
        waitUntil("the first Tapjoy credit") { main.coinsShown() == "100" }
        main.findViewById<View>(R.id.btn_getMoreOffer).performClick()
        waitUntil("the second Tapjoy credit") { main.coinsShown() == "200" }

        // The balance credited is spent on Tapjoy, so the second visit sends only its own coins.
        assertEquals(listOf("tapjoy:100", "tapjoy:100"), backend.offerWallCredits())
        assertEquals(200, backend.details().getJSONObject("wallet").getLong("coins"))
        assertEquals(listOf("100", "100"), trackedOfferWallCoins())
    }
}
