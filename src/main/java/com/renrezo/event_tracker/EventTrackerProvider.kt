package com.renrezo.event_tracker

import android.app.Application
import com.renrezo.event_tracker.blank.BlankEventTracker

/**
 * Holds the app's one tracker. There is no AppsFlyer SDK in this build, so initAppsFlyerTracker
 * installs the BlankEventTracker, which only logs; before that, tracker() gives a blank one too.
 */
object EventTrackerProvider {

  private var tracker: EventTracker = BlankEventTracker()

  fun initAppsFlyerTracker(application: Application) {
    tracker = BlankEventTracker()
  }

  fun tracker(): EventTracker = tracker
}
