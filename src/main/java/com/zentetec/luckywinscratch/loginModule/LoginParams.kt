package com.zentetec.luckywinscratch.loginModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of register. Null fields are left out of the JSON.
 */
class LoginParams {
    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("device_id")
    @Expose
    var device_id: String? = null

    @SerializedName("device_type")
    @Expose
    var device_type: String? = null

    @SerializedName("fcm_id")
    @Expose
    var fcm_id: String? = null
}
