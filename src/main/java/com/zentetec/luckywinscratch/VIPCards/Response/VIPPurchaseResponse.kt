package com.zentetec.luckywinscratch.VIPCards.Response

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * status and response stay out of the JSON that the view model parses with a plain Gson; "error"
 * carries the server's text, or the text of the throwable given to error().
 */
public class VIPPurchaseResponse(@Transient val status: Status?, @Transient val response: VIPPurchaseResponse?, error: Throwable?) {
    @SerializedName("error")
    @Expose
    var error: String? = error?.toString()

    /**
     * Defaults to false, so a body without this key reads as not successful.
     */
    @SerializedName("success")
    @Expose
    var success = false


    companion object {

        fun loading(): VIPPurchaseResponse {

            return VIPPurchaseResponse(Status.LOADING, null, null)

        }

        fun success(data: VIPPurchaseResponse): VIPPurchaseResponse {
            // Logs the fixed text "data", not the payload.
            Log.e("VIP _ data", "data");
            return VIPPurchaseResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): VIPPurchaseResponse {
            // localizedMessage can be null, and the concatenation then writes "null".
            Log.e("VIP _ Err", "Throwable" + error.localizedMessage);
            return VIPPurchaseResponse(Status.ERROR, null, error)
        }


    }

}
