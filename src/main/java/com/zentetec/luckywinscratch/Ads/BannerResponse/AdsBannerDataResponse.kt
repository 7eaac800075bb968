/*
 * Gson maps each JSON key of one banner waterfall entry onto these nullable fields, and a key
 * missing from the reply leaves its field null.
 */
package com.zentetec.luckywinscratch.Ads.BannerResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.Ads.Response.AdsNetwork

/**
 * One entry of the banner waterfall, in priority order.
 */
class AdsBannerDataResponse {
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
     * Null when the server omits the key, so readers must handle a third state beside true and
     * false.
     */
    @SerializedName("cap_limit_available")
    @Expose
    var cap_limit_available: Boolean? = null

    @SerializedName("network")
    @Expose
    var network: AdsNetwork? = null
}
