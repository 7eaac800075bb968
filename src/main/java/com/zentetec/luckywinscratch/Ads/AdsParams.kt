package com.zentetec.luckywinscratch.Ads

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of userwatchad: which network's ad was watched, and whether to the end ("Y"/"N").
 */
class AdsParams {
    @SerializedName("network_id")
    @Expose
    var network_id: Int? = null

    @SerializedName("ad_type")
    @Expose
    var ad_type: String? = null

    @SerializedName("watched")
    @Expose
    var watched: String? = null

    @SerializedName("ad_reference")
    @Expose
    var ad_reference: String? = null
}
