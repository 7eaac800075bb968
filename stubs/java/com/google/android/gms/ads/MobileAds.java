// Stand-in for Google Mobile Ads, old API (not the real one): initialisation does nothing; the
// rewarded-video instance loads at once and every show reports opened, started, completed,
// rewarded and closed, all on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static void initialize(Context context, String appId) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad each call, unlike the real SDK's single shared instance.
        return new StandInRewardedVideoAd();
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            loaded = true;
            post(() -> {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            });
        }

        @Override
        public boolean isLoaded() {
            // Stays true after show, so show replays without loadAd; the real ad needs reloading
            // after each show.
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) return;
            post(() -> {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                    @Override
                    public String toString() {
                        return "RewardItem(stand-in)";
                    }
                });
                listener.onRewardedVideoAdClosed();
            });
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
