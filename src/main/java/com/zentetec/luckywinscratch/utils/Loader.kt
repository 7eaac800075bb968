package com.zentetec.luckywinscratch.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

/**
 * A plain progress dialog over the screen while a request or an ad loads. It shows only over a
 * running Activity; with any other context show() does nothing. dismiss() may come before show(),
 * twice, or after the Activity has gone.
 */
class Loader {
    private var dialog: ProgressDialog? = null
    private var activity: Activity? = null

    fun show(context: Context) {
        if (context !is Activity || context.isFinishing) return
        dismiss()
        activity = context
        dialog = ProgressDialog(context).apply {
            setMessage("Loading…")
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        val shown = dialog ?: return
        dialog = null
        if (shown.isShowing && activity?.isDestroyed == false) shown.dismiss()
        activity = null
    }
}
