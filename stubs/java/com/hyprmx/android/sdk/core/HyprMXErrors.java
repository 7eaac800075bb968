// Stand-in for the HyprMX SDK (not the real one): display errors (the stand-in reports none).
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors {
    DISPLAY_ERROR
}
