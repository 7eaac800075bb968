// Stand-in for the Pushwoosh geo-location module: nothing is tracked.
package com.pushwoosh.location;

public class PushwooshLocation {
    public static void startLocationTracking() {
    }
}
