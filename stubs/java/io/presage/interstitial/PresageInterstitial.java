// Stand-in for the Ogury Presage SDK (not the real one): load makes the ad loaded at once and
// reports onAdAvailable, onAdLoaded; show reports onAdDisplayed then onAdClosed (or onAdNotLoaded
// before any load). Callbacks are posted to the main looper and go to the callback set by then.
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context, AdConfig adConfig) {}

    public void setInterstitialCallback(PresageInterstitialCallback interstitialCallback) {
        callback = interstitialCallback;
    }

    public void load() {
        loaded = true;
        post(() -> {
            if (callback == null) return;
            callback.onAdAvailable();
            callback.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        boolean wasLoaded = loaded;
        post(() -> {
            if (callback == null) return;
            if (!wasLoaded) {
                callback.onAdNotLoaded();
                return;
            }
            callback.onAdDisplayed();
            callback.onAdClosed();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
