/*
 * Implements EventTracker by writing each event's id and its toMap() values to the debug log, and
 * sends them nowhere else.
 */
package com.renrezo.event_tracker.blank

import android.util.Log
import com.renrezo.event_tracker.EventTracker
import com.renrezo.event_tracker.events.TrackableEvent

class BlankEventTracker : EventTracker {

  companion object {

    private const val TAG = "BlankEventTracker"
  }

  override fun send(event: TrackableEvent) {
    Log.d(TAG, "Received an event: id=${event.eventId} with values=${event.toMap()}")
  }
}
