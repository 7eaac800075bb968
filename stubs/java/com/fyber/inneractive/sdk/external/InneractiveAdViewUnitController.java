// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): a banner-view unit; it
// keeps its events listener but displays nothing.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewUnitController implements InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }
}
