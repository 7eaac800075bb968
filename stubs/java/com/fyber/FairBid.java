// Stand-in for the Fyber FairBid SDK (not the real one): start() marks the SDK started at once.
package com.fyber;

import android.app.Activity;

public class FairBid {
    private static boolean started;

    private FairBid() {}

    public static FairBid configureForAppId(String appId) {
        return new FairBid();
    }

    public FairBid enableLogs() {
        return this;
    }

    public FairBid disableAutoRequesting() {
        return this;
    }

    public void start(Activity activity) {
        started = true;
    }

    public static boolean hasStarted() {
        return started;
    }
}
