package com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data of requestspecialcard: the special card's id and its prize.
 */
class ScratchExtraWinData {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("coin_win")
    @Expose
    var coin_win: Long? = null

    @SerializedName("cash_win")
    @Expose
    var cash_win: Double? = null
}
