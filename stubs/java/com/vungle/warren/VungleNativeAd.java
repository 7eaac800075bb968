// Stand-in for the Vungle SDK (not the real one): a native (MREC) ad. renderNativeView gives a plain
// view and plays the ad: onAdStart then onAdEnd(completed = true, clicked = false), posted to the
// main looper. finishDisplayingAd reports nothing (the app calls it from onAdEnd).
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleNativeAd {
    private final String placementId;
    private final PlayAdCallback callback;
    private final View view;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
        this.view = new View(context);
    }

    public void setAdVisibility(boolean visible) {}

    public View renderNativeView() {
        if (callback != null) {
            Vungle.post(() -> {
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            });
        }
        return view;
    }

    public void finishDisplayingAd() {}
}
