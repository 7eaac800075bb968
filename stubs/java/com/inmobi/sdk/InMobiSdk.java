// Stand-in for the InMobi SDK (not the real one): initialisation always succeeds (the listener, if
// any, hears so on the main looper).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    public enum LogLevel {
        DEBUG
    }

    public static void init(Context context, String accountId, JSONObject consent) {}

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }

    public static void setLogLevel(LogLevel level) {}
}
