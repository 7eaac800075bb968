package com.renrezo.event_tracker

import com.renrezo.event_tracker.events.TrackableEvent

/**
 * Receives the app's analytics events.
 */
interface EventTracker {
  fun send(event: TrackableEvent)
}
