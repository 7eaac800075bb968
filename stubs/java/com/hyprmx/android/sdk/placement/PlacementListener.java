// Stand-in for the HyprMX SDK (not the real one): placement callbacks.
package com.hyprmx.android.sdk.placement;

import com.hyprmx.android.sdk.core.HyprMXErrors;

public interface PlacementListener {
    void onAdStarted(Placement placement);

    void onAdClosed(Placement placement, boolean finished);

    void onAdDisplayError(Placement placement, HyprMXErrors error);

    void onAdAvailable(Placement placement);

    void onAdNotAvailable(Placement placement);
}
