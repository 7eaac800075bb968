/*
 * JSON body shape with one field, serialized by Gson as referral_code.
 */
package com.zentetec.luckywinscratch.loginModule.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferParams {
    @Expose
    @SerializedName("referral_code")
    var referral_code: String? = null


}
