// Stand-in for the Tapjoy SDK (not the real one). connect succeeds at once (isConnected is true
// before it returns; onConnectSuccess follows on the main looper). Placements always have content.
// The stand-in keeps the user's currency balance: each shown offer-wall placement adds
// TJPlacement.OFFER_WALL_CREDIT to it and spendCurrency takes from it. Listener answers are posted
// to the main looper.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    /** The name of the stand-in's one currency. */
    public static final String CURRENCY_NAME = "coins";

    private static boolean connected;
    private static int balance;
    private static TJVideoListener videoListener;

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        connected = true;
        if (listener != null) post(listener::onConnectSuccess);
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setDebugEnabled(boolean enabled) {}

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        if (listener != null) post(listener::onSetUserIDSuccess);
    }

    public static void setActivity(Activity activity) {}

    public static void setVideoListener(TJVideoListener listener) {
        videoListener = listener;
    }

    static TJVideoListener getVideoListener() {
        return videoListener;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        post(() -> listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance));
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        post(() -> {
            if (amount < 0 || amount > balance) {
                listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
                return;
            }
            balance -= amount;
            listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
        });
    }

    static void earn(int amount) {
        balance += amount;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
