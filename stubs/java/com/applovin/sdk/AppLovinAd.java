// Stand-in for the AppLovin SDK (not the real one): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();

    String getZoneId();
}
