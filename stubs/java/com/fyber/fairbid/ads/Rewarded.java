// Stand-in for the Fyber FairBid SDK (not the real one): request makes the placement available on
// the main looper, as a fill arrives after the request returns (and reports onRequestStart,
// onAvailable); show uses the ad up and reports onShow, onCompletion(rewarded) and onHide. Every
// callback is posted to the main looper and goes to the listener set by then.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

public class Rewarded {
    private static final Set<String> available = new HashSet<>();
    private static RewardedListener listener;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(String placementId) {
        post(() -> {
            available.add(placementId);
            if (listener == null) return;
            listener.onRequestStart(placementId);
            listener.onAvailable(placementId);
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        boolean ready = available.remove(placementId);
        post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onShowFailure(placementId, new ImpressionData());
                return;
            }
            listener.onShow(placementId, new ImpressionData());
            listener.onCompletion(placementId, true);
            listener.onHide(placementId);
        });
    }

    public static void stopRequesting(String placementId) {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
