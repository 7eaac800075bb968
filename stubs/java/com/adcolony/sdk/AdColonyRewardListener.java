// Stand-in for the AdColony SDK (not the real one): reward callback.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
