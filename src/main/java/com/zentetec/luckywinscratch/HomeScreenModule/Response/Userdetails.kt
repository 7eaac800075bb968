package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Only success and data come from JSON; the constructor arguments are dropped, and the factories
 * always return success false with data null.
 */
class Userdetails(status: Status, data: Userdetails?, error: Throwable?) {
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
