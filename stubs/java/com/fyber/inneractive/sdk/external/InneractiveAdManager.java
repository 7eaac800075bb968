// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): set-up calls that do
// nothing.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static void initialize(Context context, String appId) {}

    public static void setGdprConsent(boolean given) {}

    public static void setGdprConsentString(String consent) {}

    public static void destroy() {}
}
