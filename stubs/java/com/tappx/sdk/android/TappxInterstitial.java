// Stand-in for the Tappx SDK (not the real one): loadAd makes the interstitial ready at once and
// reports onInterstitialLoaded (then shows it if auto-show is on); show reports
// onInterstitialShown then onInterstitialDismissed. Callbacks are posted to the main looper.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private TappxInterstitialListener listener;
    private boolean autoShow = true;
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {}

    public void setListener(TappxInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public void setAutoShowWhenReady(boolean autoShowWhenReady) {
        autoShow = autoShowWhenReady;
    }

    public void loadAd() {
        ready = true;
        post(() -> {
            if (listener != null) listener.onInterstitialLoaded(this);
            if (autoShow) show();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
