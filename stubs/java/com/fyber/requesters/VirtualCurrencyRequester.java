// Stand-in for the Fyber offer-wall SDK (not the real one): answers onSuccess on the main looper
// with the coins earned by offer-wall visits since the last answer (OfferWallActivity's fixed
// credit per visit; 0 when there was no visit).
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.OfferWallActivity;
import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester {
    private static int transactions;
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notify) {
        return this;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            long coins = OfferWallActivity.takeUnreportedCoins();
            String transactionId = "stand-in-" + (++transactions);
            callback.onSuccess(new VirtualCurrencyResponse(coins, "coins", transactionId));
        });
    }
}
