// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): request error codes
// (the stand-in reports none).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
