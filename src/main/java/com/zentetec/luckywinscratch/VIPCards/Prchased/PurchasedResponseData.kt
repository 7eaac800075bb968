/*
 * Gson model for one purchased VIP card entry, which nests the card itself in vipcard.
 */
package com.zentetec.luckywinscratch.VIPCards.Prchased

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchasedResponseData {

    @SerializedName("id")
    @Expose
   var id: Int? = null

    @SerializedName("user_id")
    @Expose
    var user_id: Int? = null

    @SerializedName("vcard_id")
    @Expose
    var vcard_id: Int? = null

    /**
     * locked and scratched come through as whatever strings the JSON holds, not as booleans.
     */
    @SerializedName("locked")
    @Expose
    var  locked: String? = null

    @SerializedName("scratched")
    @Expose
    var  scratched: String? = null

    @SerializedName("win_coins")
    @Expose
    var  win_coins: Long? = null


    @SerializedName("coin_risked")
    @Expose
    var  coin_risked: Long? = null


    @SerializedName("entry_left")
    @Expose
    var  entry_left: Int? = null

    /**
     * Null when the JSON omits the vipcard object, so callers must check it before reading its
     * fields.
     */
    @SerializedName("vipcard")
    @Expose
    var  vipcard: PurchaseVipcardResponse? = null

}
