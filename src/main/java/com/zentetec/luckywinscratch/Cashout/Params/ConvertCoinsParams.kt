package com.zentetec.luckywinscratch.Cashout.Params

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of convertcoinintocash: the coins to convert.
 */
class ConvertCoinsParams {
    @SerializedName("coins")
    @Expose
    var coins: Long? = null
}
