package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data of adrequestlog: the id of the logged request, for the filled and served logs.
 */
class AdReqLogData {
    @SerializedName("request_id")
    @Expose
    var request_id: Int? = null
}
