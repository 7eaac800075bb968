// Stand-in for the HyprMX SDK (not the real one): loadAd reports onAdAvailable; showAd reports
// onAdStarted then onAdClosed(finished = true). Callbacks are posted to the main looper.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

public class Placement {
    private final String name;
    private PlacementListener listener;

    public Placement(String name) {
        this.name = name;
    }

    public void setPlacementListener(PlacementListener placementListener) {
        listener = placementListener;
    }

    public void loadAd() {
        post(() -> {
            if (listener != null) listener.onAdAvailable(this);
        });
    }

    public void showAd() {
        post(() -> {
            if (listener == null) return;
            listener.onAdStarted(this);
            listener.onAdClosed(this, true);
        });
    }

    @Override
    public String toString() {
        return "Placement(" + name + ")";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
