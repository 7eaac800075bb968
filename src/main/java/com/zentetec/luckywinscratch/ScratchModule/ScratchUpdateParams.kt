/*
 * Gson body carrying card_cat, card_type, coin_win and cash_win under matching JSON keys. Every
 * field is nullable and starts null, and Gson's default settings leave null fields out of the
 * output.
 */
package com.zentetec.luckywinscratch.ScratchModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScratchUpdateParams {

    @SerializedName("card_cat")
    @Expose
    var card_cat: String? = null

    @SerializedName("card_type")
    @Expose
    var card_type: Int? = null

    @SerializedName("coin_win")
    @Expose
    var coin_win: Long? = null

    @SerializedName("cash_win")
    @Expose
    var cash_win: Double? = null

}
