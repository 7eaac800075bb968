package com.zentetec.luckywinscratch.ScratchModule.VIP

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of the VIP scratch update: only the success flag is read. status is LOADING for the
 * placeholder the view model posts while the request runs, and null on a reply parsed by Gson.
 */
class VIPUpdateScratchResponse(val status: Status?, val response: VIPUpdateScratchResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    companion object {
        fun loading(): VIPUpdateScratchResponse {
            return VIPUpdateScratchResponse(Status.LOADING, null, null)
        }

        fun success(data: VIPUpdateScratchResponse): VIPUpdateScratchResponse {
            return VIPUpdateScratchResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): VIPUpdateScratchResponse {
            return VIPUpdateScratchResponse(Status.ERROR, null, error)
        }
    }
}
