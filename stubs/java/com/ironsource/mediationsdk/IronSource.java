// Stand-in for the ironSource SDK (not the real one). Once init has run, rewarded video is always
// available; the offer wall becomes available on the main looper after the first init, which
// reports it to the offer-wall listener. showRewardedVideo reports opened, started, ended, rewarded
// and closed; showOfferwall, once the wall is available, reports opened, one credit of
// OFFER_WALL_CREDIT and closed; an interstitial is ready once loaded and its show reports opened,
// show succeeded and closed. Every callback is posted to the main looper and goes to the listener
// set by then.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    /** Credits earned by one offer-wall visit: a fixed amount, the same every time. */
    public static final int OFFER_WALL_CREDIT = 100;

    private static boolean initialized;
    private static boolean offerwallAvailable;
    private static boolean interstitialReady;
    private static int totalCredits;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        post(() -> {
            if (offerwallAvailable) return;
            offerwallAvailable = true;
            if (offerwallListener != null) offerwallListener.onOfferwallAvailable(true);
        });
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {}

    public static String getAdvertiserId(Context context) {
        return "00000000-0000-0000-0000-000000000000";
    }

    public static void setUserId(String userId) {}

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    public static void showRewardedVideo(String placementName) {
        post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l == null) return;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement(placementName));
            l.onRewardedVideoAdClosed();
        });
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        boolean ready = offerwallAvailable;
        post(() -> {
            OfferwallListener l = offerwallListener;
            if (l == null || !ready) return;
            l.onOfferwallOpened();
            totalCredits += OFFER_WALL_CREDIT;
            l.onOfferwallAdCredited(OFFER_WALL_CREDIT, totalCredits, false);
            l.onOfferwallClosed();
        });
    }

    public static void loadInterstitial() {
        interstitialReady = true;
        post(() -> {
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) return;
        post(() -> {
            InterstitialListener l = interstitialListener;
            if (l == null) return;
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
