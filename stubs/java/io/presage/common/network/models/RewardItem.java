// Stand-in for the Ogury Presage SDK (not the real one): the reward of an opt-in video.
package io.presage.common.network.models;

public class RewardItem {
    public RewardItem() {}

    @Override
    public String toString() {
        return "RewardItem(stand-in)";
    }
}
