package com.zentetec.luckywinscratch.Ads

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of adrequestlog: the network and placement an ad is requested from.
 */
class AdReqLogsParams {
    @SerializedName("network_id")
    @Expose
    var network_id: Int? = null

    @SerializedName("placement")
    @Expose
    var placement: String? = null
}
