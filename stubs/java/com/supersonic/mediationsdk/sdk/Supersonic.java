// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): the mediation agent's
// type; SupersonicFactory hands out the stand-in's one agent.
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
