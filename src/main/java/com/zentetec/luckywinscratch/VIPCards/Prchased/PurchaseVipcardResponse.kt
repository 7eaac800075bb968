/*
 * Gson model for the VIP card nested in a purchase record, where each field maps to its JSON key
 * and stays null when that key is absent.
 */
package com.zentetec.luckywinscratch.VIPCards.Prchased

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseVipcardResponse {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("image_path")
    @Expose
    var image_path: String? = null

    @SerializedName("win_in_amount")
    @Expose
    var win_in_amount: Int? = null

    @SerializedName("risk_coins")
    @Expose
    var risk_coins: Long? = null
}
