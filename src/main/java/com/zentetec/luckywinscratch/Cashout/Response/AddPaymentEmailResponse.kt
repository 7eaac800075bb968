/*
 * Gives the add-payment-email call one type for both the parsed reply and its request state: the
 * companion factories build LOADING, SUCCESS and ERROR wrappers, where SUCCESS nests a parsed
 * instance in response and ERROR carries the Throwable.
 */
package com.zentetec.luckywinscratch.Cashout.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Gson fills only the "success" field from the response JSON. The constructor arguments are kept
 * as status, response and error.
 */
class AddPaymentEmailResponse(
    val status: Status?,
    val response: com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse?,
    val error: Throwable?
) {
    /**
     * Defaults to false, so a reply without the key reads as unsuccessful, and wrappers built by
     * the factories also keep false.
     */
    @SerializedName("success")
    @Expose
     var success: Boolean = false

    companion object {

        fun loading(): com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse {
            return com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse(Status.LOADING, null, null)
        }

        fun success(data: com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse): com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse {
            return com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse {
            return com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse(Status.ERROR, null, error)
        }
    }
}
