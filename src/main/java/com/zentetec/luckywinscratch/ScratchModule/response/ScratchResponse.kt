package com.zentetec.luckywinscratch.ScratchModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of requestcard and requestdiamondcard. restart_app tells the screen to start over. status,
 * response and error stay out of the JSON that ScratchActivity logs with a plain Gson.
 */
class ScratchResponse(@Transient val status: Status?, @Transient val response: ScratchResponse?, @Transient val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    @SerializedName("restart_app")
    @Expose
    var restart_app = false

    @SerializedName("data")
    @Expose
    var data: ScratchResponseData? = null

    companion object {
        fun loading(): ScratchResponse {
            return ScratchResponse(Status.LOADING, null, null)
        }

        fun success(data: ScratchResponse): ScratchResponse {
            return ScratchResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): ScratchResponse {
            return ScratchResponse(Status.ERROR, null, error)
        }
    }
}
