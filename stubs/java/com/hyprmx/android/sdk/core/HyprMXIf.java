// Stand-in for the HyprMX SDK (not the real one): holds the initialisation callbacks.
package com.hyprmx.android.sdk.core;

public interface HyprMXIf {
    interface HyprMXInitializationListener {
        void initializationComplete();

        void initializationFailed();
    }
}
