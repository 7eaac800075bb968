/*
 * Runs action once, after timeoutMillis milliseconds, on the Looper of the thread that calls wait.
 */
package com.zentetec.luckywinscratch.ScratchModule

import android.os.Handler

object WhySoFast {
    fun wait(timeoutMillis: Long, action: () -> Unit) {
        Handler().postDelayed({action()}, timeoutMillis)
    }
}
