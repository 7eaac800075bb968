// Stand-in for the Vungle SDK (not the real one): an empty banner view; renderAd reports onAdStart
// on the main looper; destroyAd takes the view out of its parent.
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
    }

    public void renderAd() {
        if (callback != null) Vungle.post(() -> callback.onAdStart(placementId));
    }

    public void destroyAd() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
