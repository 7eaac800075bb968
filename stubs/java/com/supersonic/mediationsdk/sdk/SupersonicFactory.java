// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): hands out the one
// mediation agent. Its offer-wall init reports success on the main looper to the offer-wall
// listener set by then; it has no rewarded video to show.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SupersonicFactory {
    private static final Supersonic AGENT = new Supersonic() {
        private OfferwallListener offerwallListener;

        @Override
        public void initRewardedVideo(Activity activity, String appKey, String userId) {}

        @Override
        public void setRewardedVideoListener(RewardedVideoListener listener) {}

        @Override
        public boolean isRewardedVideoAvailable() {
            return false;
        }

        @Override
        public void showRewardedVideo() {}

        @Override
        public void initOfferwall(Activity activity, String appKey, String userId) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (offerwallListener != null) offerwallListener.onOfferwallInitSuccess();
            });
        }

        @Override
        public void setOfferwallListener(OfferwallListener listener) {
            offerwallListener = listener;
        }
    };

    public static Supersonic getInstance() {
        return AGENT;
    }
}
