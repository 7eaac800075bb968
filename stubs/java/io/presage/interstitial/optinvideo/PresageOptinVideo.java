// Stand-in for the Ogury Presage SDK (not the real one): load makes the video loaded at once and
// reports onAdAvailable, onAdLoaded; show reports onAdDisplayed, onAdRewarded and onAdClosed (or
// onAdNotLoaded before any load). Callbacks are posted to the main looper and go to the callback
// set by then.
package io.presage.interstitial.optinvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;
    private boolean loaded;

    public PresageOptinVideo(Context context, AdConfig adConfig) {}

    public void setOptinVideoCallback(PresageOptinVideoCallback optinVideoCallback) {
        callback = optinVideoCallback;
    }

    public void load() {
        loaded = true;
        post(() -> {
            if (callback == null) return;
            callback.onAdAvailable();
            callback.onAdLoaded();
        });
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
            callback.onAdRewarded(new RewardItem());
            callback.onAdClosed();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
