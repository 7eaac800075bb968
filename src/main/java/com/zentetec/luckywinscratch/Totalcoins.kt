/*
 * Keeps the latest double, watch-earn and offer-wall coin amounts in memory and sends a
 * cash-balance-increase event after each update; session must be assigned before any setter runs.
 */
package com.zentetec.luckywinscratch

import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.supersonic.environment.ApplicationContext

object Totalcoins {

    private var doubleCoins = 0
    private var watchEarnCoins = 0
    private var offerWallCoins = 0
    lateinit var session: Session


    fun setDoubleCoine(coins: Int, context: ApplicationContext) {
        // Overwrites rather than adds; the amount itself is not part of the event.
        doubleCoins = coins
        trackEvent()

    }

    fun setWatchEarnCoins(coins: Int, context: ApplicationContext) {
        watchEarnCoins = coins
        trackEvent()
    }

    fun setOfferWallCoins(coins: Int, context: ApplicationContext) {
        offerWallCoins = coins
        trackEvent()
    }


    private fun trackEvent() {
        // Reading an unassigned lateinit session throws here.
        App.tracker().send(
            TrackableEvent.CashBalanceIncrement(
                session.userId.toString(),
                "Cash balance Increase"
            )
        )
    }

}
