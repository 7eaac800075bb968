/*
 * Gson fills success and the waterfall list from the adsnetwork reply body. The companion wraps
 * such a reply with a Status or an error for observers.
 */
package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status
import java.util.ArrayList

/**
 * Reply of adsnetwork: the full-screen ad waterfall.
 */
class AdsResponse(val status: Status?, val response: AdsResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    /**
     * Null when the reply has no data key, which differs from an empty list of entries.
     */
    @SerializedName("data")
    @Expose
    var data: ArrayList<AdsDataResponse>? = null

    companion object {
        fun loading(): AdsResponse {
            return AdsResponse(Status.LOADING, null, null)
        }

        fun success(data: AdsResponse): AdsResponse {
            return AdsResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): AdsResponse {
            return AdsResponse(Status.ERROR, null, error)
        }
    }
}
