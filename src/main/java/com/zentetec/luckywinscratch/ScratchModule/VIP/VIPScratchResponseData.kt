/*
 * Carries the fields of one VIP card record from the data object of the card reply. All fields are
 * nullable and stay null when their JSON key is missing.
 */
package com.zentetec.luckywinscratch.ScratchModule.VIP

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VIPScratchResponseData {
    @Expose
    @SerializedName("user_id")
    var user_id: Int? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("vcard_id")
    var vcard_id: Int? = null

    /**
     * Maps the JSON key "scratched" and keeps it as a String rather than a Boolean.
     */
    @Expose
    @SerializedName("scratched")
    var is_scratched: String? = null

    @Expose
    @SerializedName("coin_risked")
    var coin_risked: Long? = null

    /**
     * VIPScratchActivity unwraps this with !!, so a success reply must include it.
     */
    @Expose
    @SerializedName("win_coins")
    var win_coins: Long? = null

    @Expose
    @SerializedName("locked")
    var locked: String? = null

    @Expose
    @SerializedName("created_at")
    var created_at: String? = null

    @Expose
    @SerializedName("updated_at")
    var updated_at: String? = null
}
