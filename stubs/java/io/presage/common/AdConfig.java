// Stand-in for the Ogury Presage SDK (not the real one): the ad unit of an ad.
package io.presage.common;

public class AdConfig {
    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
