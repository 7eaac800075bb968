// Stand-in for the Tapjoy SDK (not the real one): the ad-unit base; its hooks have empty bodies.
package com.tapjoy;

public class TJAdUnit {
    public void fireOnVideoStart() {}

    public void fireOnVideoComplete() {}

    public void fireOnVideoError(String error) {}

    public void closeRequested(boolean shouldForceClose) {}
}
