/*
 * Serves both as the Gson model of the reply and as a wrapper that the view model emits; the
 * factories below fill status, response and error.
 */
package com.zentetec.luckywinscratch.Setting.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of updatename and updateprofilepic: only the success flag is read.
 */
class UpdateSettingsResponse(val status: Status?, val response: UpdateSettingsResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    companion object {
        fun loading(): UpdateSettingsResponse {
            return UpdateSettingsResponse(Status.LOADING, null, null)
        }

        /**
         * The wrapper's own success flag stays false, and the parsed flag is in response.
         */
        fun success(data: UpdateSettingsResponse): UpdateSettingsResponse {
            return UpdateSettingsResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): UpdateSettingsResponse {
            return UpdateSettingsResponse(Status.ERROR, null, error)
        }
    }
}
