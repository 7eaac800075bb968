// Stand-in for the Tappx SDK (not the real one): an empty banner view; loadAd reports
// onBannerLoaded on the main looper.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    private TappxBannerListener listener;

    public enum AdSize {
        BANNER_320x50
    }

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {}

    public void setListener(TappxBannerListener bannerListener) {
        listener = bannerListener;
    }

    public void setRefreshTimeSeconds(int seconds) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
