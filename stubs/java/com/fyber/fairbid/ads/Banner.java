// Stand-in for the Fyber FairBid SDK (not the real one): each show reports onShow only (never
// onLoad, since the app calls show again from onLoad), posted to the main looper and sent to the
// banner listener set by then.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

public class Banner {
    private static BannerListener listener;

    public static void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void show(String placementId, BannerOptions options, Activity activity) {
        show(placementId, activity);
    }

    public static void show(String placementId, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onShow(placementId, new ImpressionData());
        });
    }
}
