// Stand-in for the AdColony SDK (not the real one): every interstitial request is filled at once,
// before requestInterstitial returns, and each show reports opened, rewarded and closed.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    private static AdColonyAppOptions appOptions = new AdColonyAppOptions();
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (options != null) appOptions = options;
        return true;
    }

    /** Fills synchronously: the listener's onRequestFilled runs before this returns. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (listener == null) return false;
        listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        if (options != null) appOptions = options;
        return true;
    }
}
