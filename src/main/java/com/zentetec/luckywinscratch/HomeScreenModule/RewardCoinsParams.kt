/*
 * Gson model pairing an offerwall name with its coin count, serialized under the keys "coins" and
 * "offerwall".
 */
package com.zentetec.luckywinscratch.HomeScreenModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RewardCoinsParams {
    @SerializedName("coins")
    @Expose
    var coins: Long? = null
    @SerializedName("offerwall")
    @Expose
    var offerwall: String? = null
}
