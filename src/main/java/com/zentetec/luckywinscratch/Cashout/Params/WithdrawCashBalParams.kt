package com.zentetec.luckywinscratch.Cashout.Params

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of requestcashpayment: the cash amount to withdraw.
 */
class WithdrawCashBalParams {
    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("payment_method")
    @Expose
    var payment_method: String? = null
}
