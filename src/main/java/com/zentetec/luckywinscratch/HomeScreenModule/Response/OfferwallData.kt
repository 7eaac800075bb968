package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One offer wall of the home screen list: its network name, app id and placement.
 */
class OfferwallData {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("appid")
    @Expose
    var appid: String? = null

    @SerializedName("placement")
    @Expose
    var placement: String? = null
}
