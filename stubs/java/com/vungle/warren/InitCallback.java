// Stand-in for the Vungle SDK (not the real one): init callbacks (the stand-in calls only
// onSuccess).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
