// Stand-in for the Unity Ads SDK (not the real one): initialize marks the SDK initialised at once;
// load makes a placement ready at once (and reports onUnityAdsReady); show reports onUnityAdsStart
// then onUnityAdsFinish(COMPLETED), or onUnityAdsError for a placement that was never loaded.
// Callbacks are posted to the main looper and go to every listener registered at delivery,
// iterating over a copy (a listener may add another during dispatch).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static boolean initialized;

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        addListener(listener);
        initialized = true;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void load(String placementId) {
        ready.add(placementId);
        dispatch(l -> l.onUnityAdsReady(placementId));
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static PlacementState getPlacementState(String placementId) {
        return isReady(placementId) ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            dispatch(l -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            List<IUnityAdsListener> copy = new ArrayList<>(listeners);
            for (IUnityAdsListener l : copy) l.onUnityAdsStart(placementId);
            for (IUnityAdsListener l : copy) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    private interface Call {
        void on(IUnityAdsListener listener);
    }

    private static void dispatch(Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener l : new ArrayList<>(listeners)) call.on(l);
        });
    }
}
