// Stand-in for the Vungle SDK (not the real one): loadBanner reports onAdLoad on the main looper;
// getBanner gives a plain banner view (null before Vungle.init, as the real SDK gives none).
package com.vungle.warren;

public class Banners {
    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        Vungle.loadAd(placementId, null, callback);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        return Vungle.context() == null ? null : new VungleBanner(Vungle.context(), placementId, callback);
    }
}
