// Stand-in for Google Mobile Ads, old API (not the real one): interstitial callbacks with empty
// bodies.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}
}
