package com.zentetec.luckywinscratch.Cashout.Params

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of requestcoincashpayment: the amount to withdraw from the coin cash.
 */
class WithdrawCoinCashParams {
    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("payment_method")
    @Expose
    var payment_method: String? = null
}
