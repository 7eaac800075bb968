// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): the common type of unit
// controllers.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
