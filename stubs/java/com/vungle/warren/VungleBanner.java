// Stand-in for the Vungle SDK (not the real one): a plain 320x50 dp banner view in one colour;
// renderAd reports onAdStart on the main looper; destroyAd takes the view out of its parent.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class VungleBanner extends View {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setBackgroundColor(0xFF2E7D32);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    public void renderAd() {
        if (callback != null) Vungle.post(() -> callback.onAdStart(placementId));
    }

    public void destroyAd() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
