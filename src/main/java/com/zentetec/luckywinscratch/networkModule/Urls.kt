/*
 * Holds the base address and the relative paths the Retrofit interface combines into requests.
 * Paths have no leading slash, so they resolve under the base's api/ segment. BASE_URL must keep
 * its trailing slash, or that segment would be replaced during resolution.
 */
package com.zentetec.luckywinscratch.networkModule

class Urls {
    companion object {
        const val BASE_URL = "https://api.cardgame.example/api/"
        const val REGISTER_API_ENDPOINT = "register"
        const val REQUEST_AVAILABLE_AD_API_ENDPOINT = "adsnetwork/"
        const val REQUEST_AD_WATCHED_API_ENDPOINT = "userwatchad"
        const val REQUEST_APP_SETTING_API_ENDPOINT = "appsettings/"
        const val USER_DETAILS_API_ENDPOINT = "details"
        const val FREE_CARD_API_ENDPOINT = "freecardcategories"

        const val DIAMOND_CARD_API_ENDPOINT = "diamondfreecardcategories"
        /**
         * The trailing slash lets callers append {id} directly, giving requestdiamondcard/{id};
         * when used alone it requests requestdiamondcard/.
         */
        const val REQUEST_DIAMOND_CARD_API_ENDPOINT = "requestdiamondcard/"
        const val REQUEST_VIP_CARD_API_ENDPOINT = "vipcards"
        const val REQUEST_PURCHASED_CARD = "requestvipcard/"
        const val REQUEST_GET_PURCHASED_CARD = "purchasedcards"
        /**
         * GET requestcard takes query parameters, while SCRATCH_UPDATE_API_ENDPOINT adds the slash
         * so the PUT resolves to requestcard/{id}.
         */
        const val REQUEST_CARD_API_ENDPOINT = "requestcard"
        const val SCRATCH_UPDATE_API_ENDPOINT="requestcard/"
        const val REQUEST_WATCH_EARN = "earnwatched"
        const val ADD_PAYMENT_EMAIL = "addpaymentdetails"
        const val CASH_PAYMENT = "requestcashpayment"
        const val COIN_PAYMENT = "requestcoincashpayment"
        const val COIN_CONVERSION = "convertcoinintocash"
        const val UPDATE_NAME = "updatename"
        const val UPDATE_PROFILE_PIC = "updateprofilepic"
        const val REQUEST_INTROSCREENS = "introscreens/"
        const val AD_REQ_LOG = "adrequestlog"
        /**
         * No trailing slash here, because the interface appends "/{id}" itself.
         */
        const val RQ_AD_FILLED = "adrequestfilledlog"
        const val FUTURE_CARD_API_ENDPOINT = "futurefreecardcategory"
        const val BANNER = "banneradsnetwork"
        const val REQUEST_PURCHASE_VIP = "purchasecard"
        const val OFFERWALLAPI = "offerwall"
        const val OFFERWALREWARD = "addofferwallreward"
        const val REFERREDBY = "referredby"
        const val REQUEST_EXTRAWIN_CARD = "requestspecialcard/"
        const val LOGOUT = "logout"
    }
}
