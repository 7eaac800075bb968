package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Only success and data come from JSON; the factories keep their status, response and error, with
 * success false and data null.
 */
class Userdetails(val status: Status?, val response: Userdetails?, val error: Throwable?) {
    @SerializedName("success")
    @Expose
    var success: Boolean =false

    @SerializedName("data")
    @Expose
    var data: UserData?=null

    companion object {

        fun loading(): Userdetails{
            return Userdetails(Status.LOADING, null, null)
        }

        fun success(data: Userdetails): Userdetails {
            return Userdetails(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): Userdetails {
            return Userdetails(Status.ERROR, null, error)
        }
    }
}
