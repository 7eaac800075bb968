// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): the mediation agent's
// type. The app only receives agents from its callers (never one from the SDK), so the stand-in
// has no implementation.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
    void initRewardedVideo(Activity activity, String appKey, String userId);

    void setRewardedVideoListener(RewardedVideoListener listener);

    boolean isRewardedVideoAvailable();

    void showRewardedVideo();

    void initOfferwall(Activity activity, String appKey, String userId);

    void setOfferwallListener(OfferwallListener listener);
}
