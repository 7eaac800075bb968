// Stand-in for the InMobi SDK (not the real one): an empty banner view; load reports
// onAdLoadSucceeded on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthDp, int heightDp) {}

    public void setListener(BannerAdEventListener bannerListener) {
        listener = bannerListener;
    }

    public void setRefreshInterval(int seconds) {}

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this);
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getCreativeId() {
        return "stand-in-" + placementId;
    }
}
