// Stand-in for the HyprMX SDK (not the real one): the user's consent status.
package com.hyprmx.android.sdk.consent;

public enum ConsentStatus {
    CONSENT_STATUS_UNKNOWN
}
