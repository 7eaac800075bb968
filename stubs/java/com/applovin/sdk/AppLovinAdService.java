// Stand-in for the AppLovin SDK (not the real one): every zone is filled; adReceived is posted to
// the main looper, so it always comes after loadNextAdForZoneId has returned.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private static long nextAdId = 1;

    AppLovinAdService() {}

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AppLovinAd ad = newAd(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(ad));
    }

    private static synchronized AppLovinAd newAd(String zoneId) {
        long id = nextAdId++;
        return new AppLovinAd() {
            @Override
            public long getAdIdNumber() {
                return id;
            }

            @Override
            public String getZoneId() {
                return zoneId;
            }

            @Override
            public String toString() {
                return "AppLovinAd(" + id + ", " + zoneId + ")";
            }
        };
    }
}
