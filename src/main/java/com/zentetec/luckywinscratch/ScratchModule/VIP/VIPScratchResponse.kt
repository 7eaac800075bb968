/*
 * Holds the reply of the VIP card request. Gson fills success, restart_app and data, and
 * VIPScratchActivity reads success and data.win_coins. The companion factories wrap a reply as
 * LOADING, SUCCESS (keeping the parsed reply in response) or ERROR (keeping the Throwable).
 */
package com.zentetec.luckywinscratch.ScratchModule.VIP

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class VIPScratchResponse(val status: Status?, val response: VIPScratchResponse?, val error: Throwable?) {
    @Expose
    @SerializedName("success")
    var success = false

    /**
     * Gson reads this from the "restart_app" key; it stays false when the key is absent.
     */
    @Expose
    @SerializedName("restart_app")
    var restart_app = false

    @Expose
    @SerializedName("data")
    var data: VIPScratchResponseData? = null

    companion object {
        fun loading(): VIPScratchResponse {
            return VIPScratchResponse(Status.LOADING, null, null)
        }

        fun success(data: VIPScratchResponse): VIPScratchResponse {
            return VIPScratchResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable?): VIPScratchResponse {
            return VIPScratchResponse(Status.ERROR, null, error)
        }
    }

}
