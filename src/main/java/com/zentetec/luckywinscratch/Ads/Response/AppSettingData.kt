package com.zentetec.luckywinscratch.Ads.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data of appsettings: how many games pass between two ads.
 */
class AppSettingData {
    @SerializedName("AD_AFTER_EVERY_N_GAMES")
    @Expose
    var AD_AFTER_EVERY_N_GAMES: String? = null
}
