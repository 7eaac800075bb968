/*
 * Plays two roles. Gson fills success and data from the banneradsnetwork reply body, and the
 * companion wraps such a parsed reply with a Status or an error for observers.
 */
package com.zentetec.luckywinscratch.Ads.BannerResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status
import java.util.ArrayList

/**
 * Reply of banneradsnetwork: the banner waterfall.
 */
class AdBannerResponse(val status: Status?, val response: AdBannerResponse?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success = false

    @SerializedName("data")
    @Expose
    var data: ArrayList<AdsBannerDataResponse>? = null

    /**
     * Only success carries the parsed reply in response, and loading and error leave it null. The
     * wrapper's own success and data stay at their defaults, so readers look inside response.
     */
    companion object {
        fun loading(): AdBannerResponse {
            return AdBannerResponse(Status.LOADING, null, null)
        }

        fun success(data: AdBannerResponse): AdBannerResponse {
            return AdBannerResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): AdBannerResponse {
            return AdBannerResponse(Status.ERROR, null, error)
        }
    }
}
