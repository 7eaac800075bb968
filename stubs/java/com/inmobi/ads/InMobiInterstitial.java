// Stand-in for the InMobi SDK (not the real one): load makes the ad ready at once and reports
// onAdReceived, onAdLoadSucceeded; show reports onAdWillDisplay, onAdDisplayed, onRewardsUnlocked
// and onAdDismissed. Callbacks are posted to the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener interstitialListener) {
        listener = interstitialListener;
    }

    public void load() {
        ready = true;
        post(() -> {
            if (listener == null) return;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        post(() -> {
            if (listener == null) return;
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
