package com.zentetec.luckywinscratch.loginModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * If the JSON has no "success" key, success reads false and the referral screen treats it as a
 * failure. The error text comes from the "error" key, or is the text of the throwable given to
 * error().
 */
class ReferResonse(@Transient val status: Status?, @Transient val response: ReferResonse?, error: Throwable?) {
    @Expose
    @SerializedName("error")
    var error: String? = error?.toString()

    @Expose
    @SerializedName("success")
    var success: Boolean = false


    companion object {

        fun loading(): ReferResonse {
            return ReferResonse(Status.LOADING, null, null)
        }

        fun success(data: ReferResonse): ReferResonse {
            return ReferResonse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): ReferResonse {
            return ReferResonse(Status.ERROR, null, error)
        }
    }
}
