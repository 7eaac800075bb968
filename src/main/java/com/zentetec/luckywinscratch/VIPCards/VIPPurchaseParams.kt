/*
 * Gson model with a single card_id field, which stays null until it is set.
 */
package com.zentetec.luckywinscratch.VIPCards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VIPPurchaseParams {

    @SerializedName("card_id")
    @Expose
    var card_id: Int? = null
}
