// Stand-in for the Tapjoy SDK (not the real one): holds the bridge's task callback type (the name's
// spelling is the SDK's).
package com.tapjoy;

public class TJAdUnitJSBridge {
    public interface AdUnitAsyncTaskListner {
        void onComplete(boolean result);
    }
}
