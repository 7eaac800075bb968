/*
 * Gson fills success and data from the appsettings reply. The companion wraps a parsed reply as
 * LOADING or SUCCESS, or an error as ERROR.
 */
package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of appsettings.
 */
class AppSettingResponse(val status: Status?, val response: AppSettingResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    /**
     * The games-between-ads count arrives as a string, so callers must parse it and handle a null
     * data or a null field.
     */
    @SerializedName("data")
    @Expose
    var data: AppSettingData? = null

    companion object {
        fun loading(): AppSettingResponse {
            return AppSettingResponse(Status.LOADING, null, null)
        }

        fun success(data: AppSettingResponse): AppSettingResponse {
            return AppSettingResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): AppSettingResponse {
            return AppSettingResponse(Status.ERROR, null, error)
        }
    }
}
