package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ad network of one waterfall entry (full-screen or banner).
 */
class AdsNetwork {
    @SerializedName("network_name")
    @Expose
    var network_name: String? = null

    @SerializedName("android_app_id")
    @Expose
    var android_app_id: String? = null

    @SerializedName("banner_impression_time")
    @Expose
    var banner_impression_time: Int? = null
}
