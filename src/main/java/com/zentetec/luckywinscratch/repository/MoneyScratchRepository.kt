/*
 * Turns the view layer's calls into requests on the injected apiCallInterface, which is the
 * repository's only state. Each method either forwards the header and any ids or strings straight
 * to the matching interface method, or first fills a new params object from its arguments and
 * sends that. Nothing here subscribes, picks a scheduler, retries or maps results, so the caller
 * gets the Observable or Single exactly as the interface built it and chooses threading and error
 * handling. Methods typed with retrofit2.Response let the caller read the HTTP status itself.
 */
package com.zentetec.luckywinscratch.repository

import com.zentetec.luckywinscratch.Ads.AdReqLogsParams
import com.zentetec.luckywinscratch.Ads.AdsParams
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdBannerResponse
import com.zentetec.luckywinscratch.Ads.Response.AdReqLogResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsResponse
import com.zentetec.luckywinscratch.Ads.Response.AppSettingResponse
import com.zentetec.luckywinscratch.Ads.Response.updateAdStatusResponse
import com.zentetec.luckywinscratch.Cashout.Params.AddPaymentEmailParams
import com.zentetec.luckywinscratch.Cashout.Params.ConvertCoinsParams
import com.zentetec.luckywinscratch.Cashout.Params.WithdrawCashBalParams
import com.zentetec.luckywinscratch.Cashout.Params.WithdrawCoinCashParams
import com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse
import com.zentetec.luckywinscratch.HomeScreenModule.Response.OfferWallRewardResponse
import com.zentetec.luckywinscratch.HomeScreenModule.Response.UserData
import com.zentetec.luckywinscratch.HomeScreenModule.RewardCoinsParams
import com.zentetec.luckywinscratch.IntroFunnel.Response.IntroResponse
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardCategoryResponse
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardDataList
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response.ScratchExtraWinResponse
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response.ScratchExtraWinUpdate
import com.zentetec.luckywinscratch.ScratchModule.ScratchDiamondUpdateParams
import com.zentetec.luckywinscratch.ScratchModule.ScratchUpdateParams
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPUpdateScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.response.ScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.response.ScratchUpdateDiamondCardResponse
import com.zentetec.luckywinscratch.Setting.Response.UpdateNameParams
import com.zentetec.luckywinscratch.Setting.Response.UpdateSettingsResponse
import com.zentetec.luckywinscratch.VIPCards.Prchased.PurchasedListResponse
import com.zentetec.luckywinscratch.VIPCards.Response.VIPPurchaseResponse
import com.zentetec.luckywinscratch.VIPCards.Response.VIPResponse
import com.zentetec.luckywinscratch.VIPCards.VIPPurchaseParams
import com.zentetec.luckywinscratch.Watch_Earn.Response.WatchEarnResponse
import com.zentetec.luckywinscratch.Watch_Earn.WatchEarnParams
import com.zentetec.luckywinscratch.loginModule.LoginParams
import com.zentetec.luckywinscratch.loginModule.response.LoginResponse
import com.zentetec.luckywinscratch.loginModule.response.LogoutResponse
import com.zentetec.luckywinscratch.loginModule.response.ReferParams
import com.zentetec.luckywinscratch.loginModule.response.ReferResonse
import com.zentetec.luckywinscratch.networkModule.ApiCallInterface
import com.zentetec.luckywinscratch.networkModule.ApiResponse
import com.zentetec.luckywinscratch.networkModule.OfferwallHomescreenResponse

import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.Response

class MoneyScratchRepository(private val apiCallInterface: ApiCallInterface) {

    /**
     * Builds a fresh LoginParams on every call, with device_type always sent as "android" and fcm
     * stored in fcm_id, so callers pass only the email, device id and push token.
     */
    fun executeSignup(email: String, device_id: String, fcm: String):Observable<LoginResponse>{
       var params=LoginParams()
        params.email=email
        params.device_id=device_id
        params.device_type="android"
        params.fcm_id=fcm
        return apiCallInterface.registerUser(params)
    }

    /**
     * Passes category and card_type as strings, whereas executeScratchUpdate takes category and
     * card_type as Int, so the same values take two forms across these calls.
     */
    fun excuteRequestScratchCard(header:String,category:String,card_type:String):Single<Response<ScratchResponse>>{
       return apiCallInterface.requestScratchCard(header, category, card_type)
    }

    fun executeFreeCard(header: String):Observable<FreeCardCategoryResponse> =
        apiCallInterface.freeCardList(header)

    fun executeDiamondCard(header: String):Single<ApiResponse<ArrayList<FreeCardDataList>>> =
        apiCallInterface.getDiamondCard(header)

    fun executeFutureCard(header:String):Single<ApiResponse<FreeCardDataList>> =
        apiCallInterface.getFutureCard(header)

    fun executeOfferwallHome(header:String):Observable<OfferwallHomescreenResponse> =
        apiCallInterface.offerwallHomeScreen(header)

    fun executeUserDetail(header:String):Single<ApiResponse<UserData>> =
         apiCallInterface.userDetail(header)

    /**
     * Only the four win and card fields go into ScratchUpdateParams, and category travels as its
     * own argument to scratchUpdate. For example, a card worth 50 coins and 0.25 cash sends
     * coin_win=50 and cash_win=0.25 unchanged, with no rounding or checks here, so zero or
     * negative amounts pass through as given.
     */
    fun executeScratchUpdate(header:String, coin_win:Long, cash_win:Double, category:Int, card_type:Int, card_cat:String): Single<ApiResponse<Boolean>> {
        var params=ScratchUpdateParams()
        params.coin_win=coin_win
        params.cash_win=cash_win
        params.card_type=card_type
        params.card_cat=card_cat
        return apiCallInterface.scratchUpdate(header,category,params)
    }

    /**
     * Takes only the header, unlike excuteRequestScratchCard, which also sends a category and card
     * type.
     */
    fun excuteRequestDiamondCard(header:String):Observable<ScratchResponse>{
        return apiCallInterface.requestDiamondCard(header)
    }

    /**
     * ScratchDiamondUpdateParams gets only coin_win, and the category goes as a separate argument,
     * as in executeScratchUpdate.
     */
    fun executeDiamondScratchUpdate(header:String,coin_win:Long,category:Int):Observable<ScratchUpdateDiamondCardResponse>{
        var params=ScratchDiamondUpdateParams()
        params.coin_win=coin_win
     return apiCallInterface.scratchDiamondCardUpdate(header,category,params)
    }

    /**
     * The ad and banner ad lists come from two separate interface calls with different response
     * types, so refreshing one does not refresh the other.
     */
    fun executeAvailableAdsNetwork(header:String):Observable<AdsResponse>{
        return apiCallInterface.availableAds(header)
    }
    fun executeAvailableBannerAdsNetwork(header:String):Observable<AdBannerResponse>{
        return apiCallInterface.availableBannerAds(header)
    }
    /**
     * All four ad fields are copied into a new AdsParams as given, and watched and ad_reference
     * are plain strings, so no format is enforced here.
     */
    fun executeUserWatchedAds(header:String,network_id:Int,ad_type:String, watched:String, ad_reference:String):Single<ApiResponse<Any>>{
        var params=AdsParams()
        params.network_id=network_id
        params.ad_type=ad_type
        params.watched=watched
        params.ad_reference=ad_reference
        return apiCallInterface.userWatchedAd(header,params)
    }

    fun executeAppSettings(header:String):Observable<AppSettingResponse> =
        apiCallInterface.appSettings(header)

    fun executeIntroScreen(header: String):Observable<IntroResponse> =
        apiCallInterface.introScreen(header)

    /**
     * The referral code is wrapped in ReferParams, and an empty string is sent as it is because
     * nothing here checks it.
     */
    fun executeReferredBy(header: String,referral_code:String):Single<Response<ReferResonse>>{
        val params=ReferParams()
        params.referral_code=referral_code
        return apiCallInterface.referredBy(header,params)
    }

    fun executeVipCardList(header: String):Observable<VIPResponse> =
        apiCallInterface.vipCardList(header)

    /**
     * The type string is the only field set on WatchEarnParams.
     */
    fun executeWatchAndEarn(header: String,type:String):Observable<WatchEarnResponse>{
        val params=WatchEarnParams()
        params.type=type
        return apiCallInterface.watchAndEarn(header, params)
    }

    /**
     * The id argument becomes card_id in the body, whereas the VIP scratch and update calls below
     * pass their id straight to the interface without a params object.
     */
    fun executeVIPPurchase(header: String,id:Int):Single<Response<VIPPurchaseResponse>>{
        val params=VIPPurchaseParams()
        params.card_id=id
        return apiCallInterface.purchaseVIP(header, params)
    }

    fun executeVipPurchasedCardList(header: String):Observable<PurchasedListResponse> =
        apiCallInterface.getVipPurchasedCardList(header)

    fun executeVIPScratchCard(header: String,id: Int):Observable<VIPScratchResponse> =
        apiCallInterface.requestVipScratchCard(header,id)

    fun executeVIPUpdateScratchCard(header: String,id: Int):Observable<VIPUpdateScratchResponse> =
        apiCallInterface.updateVipScratchCard(header,id)

    fun executeScratchExtraWinCard(header: String):Observable<ScratchExtraWinResponse> =
        apiCallInterface.getExtraWinCard(header)

    fun executeUpdateExtraScratchCard(header: String,id: Int):Observable<ScratchExtraWinUpdate> =
        apiCallInterface.updateExtraWinCard(header,id)


    /**
     * The new name goes into UpdateNameParams unchanged, and picture updates through
     * executeUpdatePic return the same UpdateSettingsResponse type.
     */
    fun executeUpdateName(header: String, name:String):Observable<UpdateSettingsResponse>{
        val params=UpdateNameParams()
        params.name=name
        return apiCallInterface.updateName(header, params)
    }

    /**
     * Forwards a multipart part that the caller has already built, so the file, the part name and
     * the media type are all set before this call.
     */
    fun executeUpdatePic(header: String,image: MultipartBody.Part):Observable<UpdateSettingsResponse>{
        return apiCallInterface.updatePic(header, image)
    }

    /**
     * Sends the email and payment method together in one AddPaymentEmailParams. This call and the
     * three cash calls below all decode into AddPaymentEmailResponse.
     */
    fun executeAddPaymentEmail(header: String, email:String, payment_method:String):Observable<AddPaymentEmailResponse>{
        val params=AddPaymentEmailParams()
        params.email=email
        params.payment_method=payment_method
        return apiCallInterface.addPaymentEmail(header, params)
    }
    /**
     * Takes the same arguments as executeWithdrawCoins, but it fills WithdrawCashBalParams and
     * calls withdrawCash, so swapping the two sends the amount to the other endpoint.
     */
    fun executeWithdrawCash(header: String, amount:Double, payment_method:String):Observable<AddPaymentEmailResponse>{
        val params=WithdrawCashBalParams()
        params.amount=amount
        params.payment_method=payment_method
        return apiCallInterface.withdrawCash(header, params)
    }

    /**
     * The amount is a Double here even though executeConvertCoins counts coins as a Long.
     */
    fun executeWithdrawCoins(header: String, amount:Double, payment_method:String):Observable<AddPaymentEmailResponse>{
        val params=WithdrawCoinCashParams()
        params.amount=amount
        params.payment_method=payment_method
        return apiCallInterface.withdrawCoinCash(header, params)
    }

    /**
     * The amount argument is stored in the coins field, and as a Long it carries only whole
     * counts, so 1500 is sent as coins=1500.
     */
    fun executeConvertCoins(header: String,amount: Long):Observable<AddPaymentEmailResponse>{
        val params=ConvertCoinsParams()
        params.coins=amount
        return apiCallInterface.convertCoins(header, params)
    }

    /**
     * Sends the offerwall name together with the coin count, and the result comes back as a
     * retrofit2.Response whose status code the caller can read.
     */
    fun executeOfferwalReward(header: String,offerwall: String, amount:Long):Single<Response<OfferWallRewardResponse>> {
        val params=RewardCoinsParams()
        params.coins=amount
        params.offerwall=offerwall
        return apiCallInterface.offerWallReward(header, params)
    }

    /**
     * Sends the network id and placement in AdReqLogsParams, and the result comes back as a
     * retrofit2.Response for the caller to inspect.
     */
    fun executeAdReqLog(header: String,network_id:Int, placement:String):Single<Response<AdReqLogResponse>> {
        val params=AdReqLogsParams()
        params.network_id=network_id
        params.placement=placement
        return apiCallInterface.adReqLog(header, params)
    }

    /**
     * Passes only an integer id with the header, as executeAdServed does, and builds no body.
     */
    fun executeAdReqFilled(header: String, id:Int):Observable<updateAdStatusResponse> =
        apiCallInterface.reqAdsFilled(header, id)

    fun executeAdServed(header: String, id:Int):Observable<updateAdStatusResponse> =
        apiCallInterface.reqAdServed(header, id)

    fun executeLogout(header: String):Single<Response<LogoutResponse>> =
        apiCallInterface.logout(header)
}
