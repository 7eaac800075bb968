// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): a full-screen unit;
// show displays nothing (the app attaches no listener to it).
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveFullscreenUnitController implements InneractiveUnitController {
    public void show(Context context) {}
}
