// Stand-in for the InMobi SDK (not the real one): a plain banner view in one colour, of the size
// set (dp); load reports onAdLoadSucceeded on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private int widthDp = 320;
    private int heightDp = 50;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(0xFFEF6C00);
    }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (widthDp * density), widthMeasureSpec),
                resolveSize((int) (heightDp * density), heightMeasureSpec));
    }

    public void setListener(BannerAdEventListener bannerListener) {
        listener = bannerListener;
    }

    /**
     * Ignored here; the real banner reloads its ad on this interval.
     */
    public void setRefreshInterval(int seconds) {}

    /**
     * Always succeeds, with no network request, so onAdLoadFailed never comes.
     */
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
