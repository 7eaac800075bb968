/*
 * Serves two roles. Gson fills success and data from the offerwall JSON, while status, response
 * and error, which have no Gson annotations, let one instance describe a request's progress to
 * observers. In the wrapper role, the parsed body is nested whole inside response on a separate
 * instance instead of being copied into the wrapper's own data list.
 */
package com.zentetec.luckywinscratch.networkModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.HomeScreenModule.Response.OfferwallData
import java.util.ArrayList

class OfferwallHomescreenResponse {
    @SerializedName("success")
    @Expose
    var success = false

    @SerializedName("data")
    @Expose
    var data: ArrayList<OfferwallData>? = null

    var status: com.zentetec.luckywinscratch.utils.Status? = null

    var response: OfferwallHomescreenResponse? = null

    var error: Throwable? = null

    /**
     * The only constructor, and it sets just the wrapper fields; its data argument is a whole
     * parsed response stored in response, and the own data list stays null.
     */
    constructor(status: com.zentetec.luckywinscratch.utils.Status, data: OfferwallHomescreenResponse?, error: Throwable?) {
        this.status = status
        this.response = data
        this.error = error
    }
    /**
     * The factories tag the object with a Status and keep the payload or the error; success stays
     * false and data null on them.
     */
    companion object{
        fun loading(): OfferwallHomescreenResponse {
            return OfferwallHomescreenResponse(com.zentetec.luckywinscratch.utils.Status.LOADING, null, null)
        }
        fun success(data: OfferwallHomescreenResponse): OfferwallHomescreenResponse {
            return OfferwallHomescreenResponse(com.zentetec.luckywinscratch.utils.Status.SUCCESS, data, null)
        }

        fun error(e: Throwable): OfferwallHomescreenResponse {
            return OfferwallHomescreenResponse(com.zentetec.luckywinscratch.utils.Status.ERROR, null, e)
        }
    }



}
