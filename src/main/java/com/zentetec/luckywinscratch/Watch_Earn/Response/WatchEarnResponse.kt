/*
 * Carries the outcome of a watch-and-earn call. Gson fills success and the string data on a parsed
 * instance, and the companion wraps that instance, or a throwable, with a Status.
 */
package com.zentetec.luckywinscratch.Watch_Earn.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class WatchEarnResponse(val status: Status?, val response: WatchEarnResponse?, val error: Throwable?) {

    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("data")
    @Expose
    var data:String? = null


    companion object {

        fun loading(): WatchEarnResponse {

            return WatchEarnResponse(Status.LOADING, null, null)

        }

        fun success(data: WatchEarnResponse): WatchEarnResponse {

            return WatchEarnResponse(Status.SUCCESS, data, null)
        }

        /**
         * error() leaves response null, so callers reach the cause only through error.
         */
        fun error(error: Throwable): WatchEarnResponse {

            return WatchEarnResponse(Status.ERROR, null, error)
        }


    }

}
