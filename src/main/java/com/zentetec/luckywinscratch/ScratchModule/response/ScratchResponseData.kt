package com.zentetec.luckywinscratch.ScratchModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * data of a dealt scratch card: its id, what it wins and the images under the scratch layer.
 */
class ScratchResponseData {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("coin_win")
    @Expose
    var coin_win: Long? = null

    @SerializedName("cash_win")
    @Expose
    var cash_win: Double? = null

    @SerializedName("reward")
    @Expose
    var reward: String? = null

    @SerializedName("background_images")
    @Expose
    var background_images: ArrayList<BackgroundImagesList>? = null

    @SerializedName("today_scratches")
    @Expose
    var today_scratches: Int? = null

    @SerializedName("total_scratches")
    @Expose
    var total_scratches: Int? = null
}
