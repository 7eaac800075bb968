// Stand-in for the Fyber offer wall (not the real one): an activity that counts one visit and
// finishes at once. Each visit earns OFFER_WALL_CREDIT coins, which the next
// VirtualCurrencyRequester.request reports (as the real virtual-currency server reports the coins
// earned since its last answer). The app manifest must declare this activity; without it the
// stand-in OfferWallRequester reports onAdNotAvailable instead.
package com.fyber.ads;

import android.app.Activity;
import android.os.Bundle;

public class OfferWallActivity extends Activity {
    /** Coins earned by one offer-wall visit: a fixed amount, the same every time. */
    public static final int OFFER_WALL_CREDIT = 100;

    private static long unreportedCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) addVisit();
        finish();
    }

    private static synchronized void addVisit() {
        unreportedCoins += OFFER_WALL_CREDIT;
    }

    /** The coins earned since the last call, for the stand-in VirtualCurrencyRequester. */
    public static synchronized long takeUnreportedCoins() {
        long coins = unreportedCoins;
        unreportedCoins = 0;
        return coins;
    }
}
