// Stand-in for the Ogury Presage SDK (not the real one): opt-in video callbacks (the interstitial
// ones plus the reward).
package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;

import io.presage.interstitial.PresageInterstitialCallback;

public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
    void onAdRewarded(RewardItem rewardItem);
}
