/*
 * Gson target for a response's "data" object: a lock flag plus the card entries it lists.
 */
package com.zentetec.luckywinscratch.VIPCards.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class VIPDataList {
    @SerializedName("is_locked")
    @Expose
    var is_locked: Boolean? = null

    @SerializedName("cards")
    @Expose
    var cards:List<CardList>? = null
}
