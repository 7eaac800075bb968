/*
 * Holds the reply of the extra-win request. Gson fills success and data from the JSON, and the
 * companion factories build status-tagged wrappers: a loading wrapper, a success wrapper that
 * keeps the parsed reply in response, and an error wrapper that keeps the Throwable.
 */
package com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class ScratchExtraWinResponse(val status: Status?, val response: ScratchExtraWinResponse?, val error: Throwable?) {
    @Expose
    @SerializedName("success")
    var success = false

    @Expose
    @SerializedName("data")
    var data: ScratchExtraWinData? = null

    companion object {
        fun loading(): ScratchExtraWinResponse {
            return ScratchExtraWinResponse(Status.LOADING, null, null)
        }

        /**
         * The wrapper's own success and data stay at their defaults, so read the parsed fields
         * through response.
         */
        fun success(data: ScratchExtraWinResponse): ScratchExtraWinResponse {
            return ScratchExtraWinResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable?): ScratchExtraWinResponse {
            return ScratchExtraWinResponse(Status.ERROR, null, error)
        }
    }

}
