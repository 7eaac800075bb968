package com.zentetec.luckywinscratch.ScratchModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Reply of the diamond card update: only the success flag is read. status is LOADING for the
 * placeholder the view model posts while the request runs, and null on a reply parsed by Gson.
 */
class ScratchUpdateDiamondCardResponse(val status: Status?, val response: ScratchUpdateDiamondCardResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    companion object {
        fun loading(): ScratchUpdateDiamondCardResponse {
            return ScratchUpdateDiamondCardResponse(Status.LOADING, null, null)
        }

        fun success(data: ScratchUpdateDiamondCardResponse): ScratchUpdateDiamondCardResponse {
            return ScratchUpdateDiamondCardResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): ScratchUpdateDiamondCardResponse {
            return ScratchUpdateDiamondCardResponse(Status.ERROR, null, error)
        }
    }
}
