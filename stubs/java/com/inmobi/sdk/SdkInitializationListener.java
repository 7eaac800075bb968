// Stand-in for the InMobi SDK (not the real one): initialisation callback (null error = success).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
