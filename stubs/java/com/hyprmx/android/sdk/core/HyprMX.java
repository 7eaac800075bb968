// Stand-in for the HyprMX SDK (not the real one): initialisation always completes (reported on the
// main looper) and every placement name gives a placement that always has an ad.
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;

public class HyprMX {
    public static void initialize(Context context, String distributorId, String userId,
                                  ConsentStatus consentStatus, HyprMXIf.HyprMXInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::initializationComplete);
    }

    public static Placement getPlacement(String placementName) {
        return new Placement(placementName);
    }
}
