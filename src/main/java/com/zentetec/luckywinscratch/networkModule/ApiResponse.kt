/*
 * Generic JSON envelope: Gson fills data and success, and success stays false when absent.
 */
package com.zentetec.luckywinscratch.networkModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiResponse<T> {
    @SerializedName("data")
    @Expose
    var data:T?= null

    @SerializedName("success")
    @Expose
    var success=false
}
