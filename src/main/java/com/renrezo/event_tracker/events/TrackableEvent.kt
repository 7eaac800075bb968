/*
 * Models each analytics event as a subclass that fixes its key-value pairs, and every subclass
 * puts user_id first. The caller reads eventId for the event name and toMap for the values sent
 * with it.
 */
package com.renrezo.event_tracker.events

/**
 * An analytics event: its id (the event name) and the values sent with it. Where the caller
 * passes a name, that name is the id.
 */
sealed class TrackableEvent(val eventId: String, private vararg val values: Pair<String, String>) {

  /**
   * mapOf keeps the pairs in order, and on a repeated key the last value wins. For example,
   * OfferwallCoins("7", "120", "offer") gives {user_id=7, coins=120} under the id "offer".
   */
  fun toMap(): Map<String, String> = mapOf(*values)

  class Splash(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class CashBalanceIncrement(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class DollarPlusCoinWIns(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class DollarPlusCashWins(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class CoinBalanceIncrement(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class OfferwallCoins(userId: String, coins: String, name: String) :
    TrackableEvent(name, USER_ID to userId, "coins" to coins)

  class DailyCard(userId: String, todayScratches: String, name: String) :
    TrackableEvent(name, USER_ID to userId, "today_scratches" to todayScratches)

  class GamePlay(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  /**
   * Cashwin, UnlockEvent and GamePlay30 fix their own id instead of taking a name from the caller.
   */
  class Cashwin(userId: String, cash: String) : TrackableEvent("Cashwin", USER_ID to userId, "cash" to cash)

  class UnlockEvent(userId: String) : TrackableEvent("UnlockEvent", USER_ID to userId)

  class Lifetime(userId: String, cash: String, name: String) :
    TrackableEvent(name, USER_ID to userId, "cash" to cash)

  class GamePlay30(userId: String) : TrackableEvent("GamePlay30", USER_ID to userId)

  class TotalAdCounts(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  class AdditionalCoins(userId: String, coins: String, name: String) :
    TrackableEvent(name, USER_ID to userId, "coins" to coins)

  class AdView(userId: String, name: String) : TrackableEvent(name, USER_ID to userId)

  /**
   * Every subclass shares this key, so each event carries the user under the same name.
   */
  private companion object {
    const val USER_ID = "user_id"
  }
}
