// Stand-in for the AdColony SDK (not the real one): app options; it keeps the ones set, and the
// stand-in uses none of them.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userId;
    private boolean keepScreenOn;

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }
}
