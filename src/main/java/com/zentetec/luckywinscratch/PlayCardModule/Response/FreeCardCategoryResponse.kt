/*
 * Acts both as the Gson model for a free-card category reply and as a status wrapper. Gson fills
 * success and the data list from their JSON keys. The factories set LOADING, SUCCESS or ERROR,
 * putting the parsed body in response or the failure in error.
 */
package com.zentetec.luckywinscratch.PlayCardModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status
import java.util.ArrayList

class FreeCardCategoryResponse(val status: Status?, val response: FreeCardCategoryResponse?, val error: Throwable?) {

    @SerializedName("success")
    @Expose
     var success =false

    @SerializedName("data")
    @Expose
    var data :ArrayList<FreeCardDataList>? = null

    companion object {
        fun loading(): FreeCardCategoryResponse {
            return FreeCardCategoryResponse(Status.LOADING, null, null)
        }

        fun success(data: FreeCardCategoryResponse): FreeCardCategoryResponse {
            return FreeCardCategoryResponse(Status.SUCCESS, data, null)
        }

        fun error(e: Throwable): FreeCardCategoryResponse {
            return FreeCardCategoryResponse(Status.ERROR, null, e)
        }
    }
}
