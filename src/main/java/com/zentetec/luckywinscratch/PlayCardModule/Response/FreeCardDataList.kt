/*
 * Holds one card list entry as Gson reads it, with each field tied to the JSON key in its
 * annotation.
 */
package com.zentetec.luckywinscratch.PlayCardModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One free card category. Fields stay null when absent from the JSON.
 */
class FreeCardDataList {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("card_type_id")
    @Expose
    var card_type_id: Int? = null

    @SerializedName("win_amount")
    @Expose
    var win_amount: String? = null

    @SerializedName("image_path")
    @Expose
    var image_path: String? = null

    /**
     * Nullable, so a missing lock flag is null rather than false, and readers must tell the two
     * apart.
     */
    @SerializedName("locked")
    @Expose
    var locked: Boolean? = null

    @SerializedName("scratches_left")
    @Expose
    var scratches_left: Int? = null

    @SerializedName("unlock_after")
    @Expose
    var unlock_after: Int? = null
}
