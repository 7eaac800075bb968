package com.zentetec.luckywinscratch.loginModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data of register (and logout): the bearer token without its prefix, and whether the e-mail was already known.
 */
class LoginData {
    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("is_existing")
    @Expose
    var is_existing: Boolean? = null
}
