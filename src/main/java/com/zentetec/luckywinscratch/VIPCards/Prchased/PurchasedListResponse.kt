/*
 * Carries the state of a purchased-card request. The companion builds LOADING, SUCCESS or ERROR
 * instances, putting a parsed response or a throwable in the constructor fields. The same class
 * also serves as the Gson target for the body's success and data keys, so the list lives inside
 * response, not on the wrapper.
 */
package com.zentetec.luckywinscratch.VIPCards.Prchased

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class PurchasedListResponse (val status: Status?, val response: PurchasedListResponse?, val error: Throwable?){

    @SerializedName("success")
    @Expose
      var success:Boolean = false
@SerializedName("data")
    @Expose
    var data: List<PurchasedResponseData> = ArrayList()

    companion object {

        // A loading state holds neither a response nor an error.
        fun loading(): PurchasedListResponse {
            return PurchasedListResponse(
                Status.LOADING,
                null,
                null
            )
        }

        fun success(data: PurchasedListResponse): PurchasedListResponse {
            Log.e("VIP _ data","data")

            return PurchasedListResponse(
                Status.SUCCESS,
                data,
                null
            )
        }

        // Logs the throwable's message, then wraps it with a null response.
        fun error(error: Throwable): PurchasedListResponse {
            Log.e("VIP _ Err","Throwable" + error.localizedMessage )

            return PurchasedListResponse(
                Status.ERROR,
                null,
                error
            )
        }
    }
}
