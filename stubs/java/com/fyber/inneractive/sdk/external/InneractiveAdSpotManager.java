// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): makes ad spots. A spot
// is ready once an ad is requested for it and its first unit controller is the selected one. The
// stand-in never calls the request listener.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    private InneractiveAdSpotManager() {}

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new Spot();
    }

    private static final class Spot implements InneractiveAdSpot {
        private InneractiveUnitController controller;
        private boolean requested;

        @Override
        public void addUnitController(InneractiveUnitController unitController) {
            if (controller == null) controller = unitController;
        }

        @Override
        public void requestAd(InneractiveAdRequest request) {
            requested = true;
        }

        @Override
        public boolean isReady() {
            return requested && controller != null;
        }

        @Override
        public InneractiveUnitController getSelectedUnitController() {
            return controller;
        }

        @Override
        public void setRequestListener(RequestListener listener) {}

        @Override
        public void destroy() {
            requested = false;
        }
    }
}
