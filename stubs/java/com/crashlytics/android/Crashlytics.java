// Stand-in for the Crashlytics kit: there is no reporting server, so it does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
