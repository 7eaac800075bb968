// Stand-in for the AdColony SDK (not the real one): the reward report handed to onReward.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {}
}
