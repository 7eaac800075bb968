// Stand-in for the Tappx SDK (not the real one): load errors (the stand-in reports none).
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
