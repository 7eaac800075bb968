package com.zentetec.luckywinscratch.Watch_Earn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of earnwatched: the kind of reward watched.
 */
class WatchEarnParams {
    @SerializedName("type")
    @Expose
    var type: String? = null
}
