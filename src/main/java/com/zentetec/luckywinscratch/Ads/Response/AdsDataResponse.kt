/*
 * Gson fills one full-screen waterfall entry from its JSON keys. The fields match the banner entry
 * one for one and share the AdsNetwork type.
 */
package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of the full-screen ad waterfall, in priority order.
 */
class AdsDataResponse {
    @SerializedName("ads_network_id")
    @Expose
    var ads_network_id: Int? = null

    @SerializedName("placement")
    @Expose
    var placement: String? = null

    @SerializedName("placement_type")
    @Expose
    var placement_type: String? = null

    /**
     * Nullable, so an omitted key reads as null rather than false.
     */
    @SerializedName("cap_limit_available")
    @Expose
    var cap_limit_available: Boolean? = null

    @SerializedName("network")
    @Expose
    var network: AdsNetwork? = null
}
