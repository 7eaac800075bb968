/*
 * Carries one user's profile as Gson maps it from JSON by each SerializedName key, with the wallet
 * as a nested object; absent keys leave fields null.
 */
package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserData{
    @SerializedName("id")
    @Expose
    var id : Int?=null

    @SerializedName("name")
    @Expose
    var name : String?=null

    @SerializedName("email")
    @Expose
    var email : String?=null

    @SerializedName("referral_code")
    @Expose
    var referral_code : String?=null

    /**
     * Card and watch counts come as strings, unlike diamond_card_scratches_left, so callers must
     * parse them before doing arithmetic.
     */
    @SerializedName("total_card_scratched")
    @Expose
    var total_card_scratched : String?=null

    @SerializedName("watch_earn_today_total_watched")
    @Expose
    var watch_earn_today_total_watched : String?=null

    @SerializedName("wallet")
    @Expose
    var wallet : UserWallet?=null

    @SerializedName("profile_pic")
    @Expose
    var profile_pic : String?=null


    @SerializedName("diamond_card_scratches_left")
    @Expose
    var diamond_card_scratches_left : Int?=null

    /**
     * Starts as false, so a reply missing this key reads as false, not null.
     */
    @SerializedName("diamond_card_locked")
    @Expose
    var diamond_card_locked: Boolean? = false

}
