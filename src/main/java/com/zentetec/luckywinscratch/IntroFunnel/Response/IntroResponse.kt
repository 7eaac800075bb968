/*
 * Gson fills success and the data list from a JSON reply, while the companion factories build a
 * status wrapper: LOADING carries nothing, SUCCESS nests a parsed instance in response, and ERROR
 * carries the throwable. Callers therefore read the payload through response.data.
 */
package com.zentetec.luckywinscratch.IntroFunnel.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class IntroResponse(val status: Status?, val response: IntroResponse?, val error: Throwable?) {

    @SerializedName("data")
    @Expose
    var data :List<IntroData>? = null

    @SerializedName("success")
    @Expose
     var success =false

    companion object {
        fun loading(): IntroResponse {
            return IntroResponse(Status.LOADING, null, null)
        }

        fun success(data: IntroResponse): IntroResponse {
            return IntroResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): IntroResponse {
            return IntroResponse(Status.ERROR, null, error)
        }
    }
}
