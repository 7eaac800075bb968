// Stand-in for Google Mobile Ads, old API (not the real one): the reward report of a rewarded
// video (the app reads nothing from it).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
