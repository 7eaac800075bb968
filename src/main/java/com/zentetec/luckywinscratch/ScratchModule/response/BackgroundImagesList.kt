package com.zentetec.luckywinscratch.ScratchModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One background image of a dealt scratch card.
 */
class BackgroundImagesList {
    @SerializedName("image_path")
    @Expose
    var image_path: String? = null
}
