// Stand-in for the AdColony SDK (not the real one): a filled interstitial; every show() reports
// onOpened, the reward (if a reward listener is set) and onClosed on the main looper.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            AdColonyRewardListener rewards = AdColony.getRewardListener();
            if (rewards != null) rewards.onReward(new AdColonyReward());
            listener.onClosed(this);
        });
        return true;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return false;
    }
}
