package com.zentetec.luckywinscratch.ForceUpdate

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Compares the version that Remote Config asks for with the installed one. Built with
 * with(context).onUpdateNeeded(listener), then check().
 */
class ForceUpdatechekerClass private constructor(private val context: Context) {

    private var onUpdateNeededListener: OnUpdateNeededListener? = null

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
    }

    fun onUpdateNeeded(listener: OnUpdateNeededListener): ForceUpdatechekerClass {
        onUpdateNeededListener = listener
        return this
    }

    /**
     * Reads the active Remote Config values (the defaults set in App until a fetch is activated).
     * The listener hears of an update only when one is required and the required version is not
     * the installed versionName.
     */
    fun check() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            val currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION)
            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (currentVersion != appVersion) {
                onUpdateNeededListener?.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL))
            }
        }
    }

    companion object {
        const val KEY_UPDATE_REQUIRED = "force_update_required"
        const val KEY_CURRENT_VERSION = "force_update_current_version"
        const val KEY_UPDATE_URL = "force_update_store_url"

        fun with(context: Context): ForceUpdatechekerClass {
            return ForceUpdatechekerClass(context)
        }
    }
}
