// Stand-in for the Tapjoy SDK (not the real one): requestContent makes content available at once
// and reports onRequestSuccess, onContentReady. showContent reports onContentShow, then for an
// offer wall (a name containing "Offerwall") adds OFFER_WALL_CREDIT to the currency balance, or
// else plays a video (onVideoStart, onVideoComplete to Tapjoy's video listener), then reports
// onContentDismiss. Callbacks are posted to the main looper; onClick is never called.
package com.tapjoy;

public class TJPlacement {
    /** Currency earned by one offer-wall visit: a fixed amount, the same every time. */
    public static final int OFFER_WALL_CREDIT = 100;

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        contentAvailable = true;
        Tapjoy.post(() -> {
            if (listener == null) return;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void showContent() {
        if (!contentAvailable) return;
        Tapjoy.post(() -> {
            if (listener != null) listener.onContentShow(this);
            if (name != null && name.contains("Offerwall")) {
                Tapjoy.earn(OFFER_WALL_CREDIT);
            } else {
                TJVideoListener video = Tapjoy.getVideoListener();
                if (video != null) {
                    video.onVideoStart();
                    video.onVideoComplete();
                }
            }
            if (listener != null) listener.onContentDismiss(this);
        });
    }
}
