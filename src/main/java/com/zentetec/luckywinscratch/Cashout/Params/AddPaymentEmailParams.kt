package com.zentetec.luckywinscratch.Cashout.Params

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of addpaymentdetails: the payout e-mail and its payment method.
 */
class AddPaymentEmailParams {
    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("payment_method")
    @Expose
    var payment_method: String? = null
}
