/*
 * Receives the result of InMobiSdk.init from InMobiSDK.init and only logs it, reading a non-null
 * error as incomplete initialization.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.util.Log
import com.inmobi.sdk.SdkInitializationListener

internal object InMobiInitListener : SdkInitializationListener {

    override fun onInitializationComplete(error: Error?) {
        if (error != null) {
            Log.e("InMobiSDK ", "initnotcomplete")
        } else {
            Log.e("InMobiSDK ", "init complete")
        }
    }
}
