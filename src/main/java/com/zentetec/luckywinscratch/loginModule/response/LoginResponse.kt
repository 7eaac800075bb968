/*
 * Carries a login reply in two roles. Gson fills success and data from the server JSON, while the
 * loading, success and error factories build a wrapper whose status, response and error tell an
 * observer what state the request is in.
 */
package com.zentetec.luckywinscratch.loginModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

/**
 * Only success and data are mapped from JSON keys. status, response and error are set by the
 * factories below.
 */
class LoginResponse(status: Status, response: LoginResponse?, error: Throwable?) {

    @Expose
    @SerializedName("success")
    var success: Boolean = false

    @Expose
    @SerializedName("data")
    var data: LoginData? = null



    var status: Status = status

    /**
     * Set only by success(), which wraps the parsed reply, so the server's fields are read through
     * here.
     */
    var response: LoginResponse? = response

    var error: Throwable? = error



    companion object {

        fun loading(): LoginResponse {
            return LoginResponse(Status.LOADING, null, null)
        }

        fun success(data: LoginResponse): LoginResponse {
            return LoginResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): LoginResponse {
            return LoginResponse(Status.ERROR, null, error)
        }
    }
}
