/*
 * Holds the adrequestlog reply in two ways: Gson fills success and data, and the companion wraps a
 * parsed reply with a Status or an error.
 */
package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of adrequestlog.
 */
class AdReqLogResponse(val status: Status?, val response: AdReqLogResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    @SerializedName("data")
    @Expose
    var data: AdReqLogData? = null

    /**
     * request_id exists only under a SUCCESS wrapper, as response?.data. Loading and error
     * wrappers have no response.
     */
    companion object {
        fun loading(): AdReqLogResponse {
            return AdReqLogResponse(Status.LOADING, null, null)
        }

        fun success(data: AdReqLogResponse): AdReqLogResponse {
            return AdReqLogResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): AdReqLogResponse {
            return AdReqLogResponse(Status.ERROR, null, error)
        }
    }
}
