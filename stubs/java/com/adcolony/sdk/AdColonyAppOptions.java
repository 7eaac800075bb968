// Stand-in for the AdColony SDK (not the real one): app options; the stand-in needs none of them.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
