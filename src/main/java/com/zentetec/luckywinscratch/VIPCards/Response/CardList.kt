/*
 * Holds one card entry as Gson fills it from a response's "cards" array. Every field is nullable,
 * so a key missing from the JSON leaves its field null rather than zero or false.
 */
package com.zentetec.luckywinscratch.VIPCards.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class CardList {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    /**
     * Coin amounts use Long while win_in_amount stays Int, and "winning_ods" arrives as text.
     */
    @SerializedName("risk_coins")
    @Expose
    var risk_coins: Long? = null

    @SerializedName("image_path")
    @Expose
    var image_path: String? = null

    @SerializedName("winning_ods")
    @Expose
    var winning_ods: String? = null

    @SerializedName("win_in_coins")
    @Expose
    var win_in_coins: Long? = null

    @SerializedName("win_in_amount")
    @Expose
    var win_in_amount: Int? = null

    @SerializedName("win_frequency")
    @Expose
    var win_frequency: Int? = null

    @SerializedName("entry_left")
    @Expose
    var entry_left: Int? = null

    @SerializedName("cards_per_set")
    @Expose
    var cards_per_set:Int?=null


}
