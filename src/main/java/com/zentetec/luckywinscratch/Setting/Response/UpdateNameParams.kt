/*
 * Holds the new display name, which Gson writes under the request's name key.
 */
package com.zentetec.luckywinscratch.Setting.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of updatename.
 */
class UpdateNameParams {
    @SerializedName("name")
    @Expose
    var name: String? = null
}
