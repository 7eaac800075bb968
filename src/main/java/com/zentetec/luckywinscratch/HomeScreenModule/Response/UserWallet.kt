/*
 * Holds the wallet object nested under UserData's wallet key; Gson fills each field from its
 * SerializedName key and leaves it null when the key is absent.
 */
package com.zentetec.luckywinscratch.HomeScreenModule.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserWallet{
    @SerializedName("id")
    @Expose
    var id : Int?=null

    @SerializedName("user_id")
    @Expose
    var user_id : Int?=null

    @SerializedName("coin_balance")
    @Expose
    var coin_balance : Int?=null

    /**
     * Balances differ in type: cash_balance is a Double, coin_balance an Int and coins a Long.
     */
    @SerializedName("cash_balance")
    @Expose
    var cash_balance : Double?=null

    @SerializedName("coins")
    @Expose
    var coins : Long?=null

    @SerializedName("amazon_email")
    @Expose
    var amazon_email : String?=null

    @SerializedName("paypal_email")
    @Expose
    var paypal_email : String?=null

}
