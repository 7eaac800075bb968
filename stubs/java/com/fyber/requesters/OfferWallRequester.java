// Stand-in for the Fyber offer-wall SDK (not the real one): answers, on the main looper, with an
// intent for the stand-in OfferWallActivity, or with onAdNotAvailable when the app does not
// declare that activity.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;
import com.fyber.ads.OfferWallActivity;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        Intent intent = new Intent(context, OfferWallActivity.class);
        boolean declared = context.getPackageManager().resolveActivity(intent, 0) != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (declared) callback.onAdAvailable(intent);
            else callback.onAdNotAvailable(AdFormat.OFFER_WALL);
        });
    }
}
