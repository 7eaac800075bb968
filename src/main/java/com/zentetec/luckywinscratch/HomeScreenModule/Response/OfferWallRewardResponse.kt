package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Gson fills only success from the JSON; the status, response and error constructor arguments are
 * kept out of it, as the view model also parses error bodies with a plain Gson.
 */
class OfferWallRewardResponse(@Transient val status: Status?, @Transient val response: OfferWallRewardResponse?, @Transient val error: Throwable?) {

    @SerializedName("success")
    @Expose
    var success: Boolean = false

    companion object {

        /**
         * The factories only pick which arguments go to the constructor, so success stays false in
         * each result.
         */
        fun loading(): OfferWallRewardResponse{
            return OfferWallRewardResponse(Status.LOADING, null, null)
        }

        fun success(data: OfferWallRewardResponse): OfferWallRewardResponse {
            return OfferWallRewardResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): OfferWallRewardResponse {
            return OfferWallRewardResponse(Status.ERROR, null, error)
        }
    }
}
