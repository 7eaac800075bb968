package com.zentetec.luckywinscratch.loginModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * The constructor arguments are kept as properties, out of the JSON that the view model's plain Gson
 * reads. Only success and data are read from JSON, and data has the login data type.
 */
class LogoutResponse(@Transient val status: Status?, @Transient val response: LogoutResponse?, @Transient val error: Throwable?) {

    @Expose
    @SerializedName("success")
    var success: Boolean = false

    @Expose
    @SerializedName("data")
    var data: LoginData? = null


    companion object {

        fun loading(): LogoutResponse {
            return LogoutResponse(Status.LOADING, null, null)
        }

        fun success(data: LogoutResponse): LogoutResponse {
            return LogoutResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): LogoutResponse {
            return LogoutResponse(Status.ERROR, null, error)
        }
    }
}
