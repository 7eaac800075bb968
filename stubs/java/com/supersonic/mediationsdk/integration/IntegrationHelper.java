// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): there is no integration
// to check.
package com.supersonic.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {}
}
