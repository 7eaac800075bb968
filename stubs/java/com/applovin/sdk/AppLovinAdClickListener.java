// Stand-in for the AppLovin SDK (not the real one): ad-click callback (the stand-in has no clicks).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
