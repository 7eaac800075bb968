package com.zentetec.luckywinscratch.IntroFunnel.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One intro screen. Serializable, because the list is handed to the next screen as an Intent
 * extra.
 */
class IntroData : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null
}
