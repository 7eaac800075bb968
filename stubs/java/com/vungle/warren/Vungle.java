// Stand-in for the Vungle SDK (not the real one). init succeeds (onSuccess on the main looper).
// loadAd caches the placement's ad and reports onAdLoad; canPlayAd is true once an ad is cached;
// playAd of a cached ad reports onAdStart then onAdEnd(completed = true, clicked = false), of any
// other onError (AD_UNABLE_TO_PLAY, 10). Callbacks are posted to the main looper. Native ads and
// banners are plain views made with the context given to init (null before any init, as the real
// SDK gives none before init).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class Vungle {
    private static final Set<String> loaded = new LinkedHashSet<>();
    private static Context appContext;

    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        post(callback::onSuccess);
    }

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        init(appId, context, callback);
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    static Context context() {
        return appContext;
    }

    public static Collection<String> getValidPlacements() {
        return new ArrayList<>(loaded);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, callback);
    }

    public static void loadAd(String placementId, AdConfig adConfig, LoadAdCallback callback) {
        post(() -> {
            loaded.add(placementId);
            if (callback != null) callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        if (callback == null) return;
        if (!canPlayAd(placementId)) {
            post(() -> callback.onError(placementId, new VungleException(10)));
            return;
        }
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        return appContext == null ? null : new VungleNativeAd(appContext, placementId, callback);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
