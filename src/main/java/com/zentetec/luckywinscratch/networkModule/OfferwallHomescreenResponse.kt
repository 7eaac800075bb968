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

    // The arguments are accepted but not stored.
    constructor(status: com.zentetec.luckywinscratch.utils.Status, data: OfferwallHomescreenResponse?, error: Throwable?) {}
    /**
     * All three factories return an object with success false and data null, because the
     * constructor ignores its arguments. The status, payload and error passed in are lost.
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
