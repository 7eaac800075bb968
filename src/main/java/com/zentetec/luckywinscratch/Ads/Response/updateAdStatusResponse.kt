/*
 * Gson fills only success from a filled or served log reply. The companion adds a Status and an
 * error, so one type carries loading, result and failure.
 */
package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of adrequestfilledlog and adrequestservedlog: only the success flag is read.
 */
class updateAdStatusResponse(val status: Status?, val response: updateAdStatusResponse?, val error: Throwable?) {
    /**
     * Defaults to false, so a reply without a success key reads as a failure.
     */
    @SerializedName("success")
    @Expose
    var success = false

    /**
     * Only success carries the parsed reply in response, and loading and error leave it null.
     */
    companion object {
        fun loading(): updateAdStatusResponse {
            return updateAdStatusResponse(Status.LOADING, null, null)
        }

        fun success(data: updateAdStatusResponse): updateAdStatusResponse {
            return updateAdStatusResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): updateAdStatusResponse {
            return updateAdStatusResponse(Status.ERROR, null, error)
        }
    }
}
