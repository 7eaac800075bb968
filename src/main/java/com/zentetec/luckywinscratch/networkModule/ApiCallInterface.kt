/*
 * Declares, as Retrofit annotations, the HTTP calls the app makes to its backend: registration,
 * card lists, scratch card requests and updates, VIP purchases, ad logging, cash-out, profile
 * edits, offerwall, referral and logout. Retrofit turns each method into a request on a relative
 * path from Urls. Every method except registration puts the caller's token, exactly as given, into
 * the Authorization header. Results arrive as RxJava Observable or Single streams. Methods typed
 * Single<Response<...>> also expose the HTTP status and raw error body, while the others yield
 * only the parsed body, some inside the ApiResponse data/success envelope.
 */
package com.zentetec.luckywinscratch.networkModule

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
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, and no request goes out until the returned stream
 * is subscribed. Each new subscription sends the request again.
 */
interface ApiCallInterface {

    /**
     * The only method without an Authorization header; LoginParams is serialized by the configured
     * converter as the JSON body.
     */
    @POST(value = Urls.REGISTER_API_ENDPOINT)
    @Headers("Content-Type: application/json")
    fun registerUser(@Body params: LoginParams):Observable<LoginResponse>

    @GET(value = Urls.FREE_CARD_API_ENDPOINT)
    fun freeCardList(@Header("Authorization") token:String):Observable<FreeCardCategoryResponse>

    /**
     * The envelope's data is a single FreeCardDataList here, whereas getDiamondCard below wraps a
     * list of them.
     */
    @GET(value = Urls.FUTURE_CARD_API_ENDPOINT)
    fun getFutureCard(@Header("Authorization") token:String):Single<ApiResponse<FreeCardDataList>>


    @GET(value = Urls.DIAMOND_CARD_API_ENDPOINT)
    fun getDiamondCard(@Header("Authorization") token:String):Single<ApiResponse<ArrayList<FreeCardDataList>>>
    /**
     * GET on requestdiamondcard/ with no id; the PUT below appends {id} to the same constant.
     */
    @GET(value = Urls.REQUEST_DIAMOND_CARD_API_ENDPOINT)
    fun requestDiamondCard(@Header("Authorization") token:String):Observable<ScratchResponse>
    /**
     * The id fills the {id} placeholder, so id 42 gives PUT requestdiamondcard/42 with
     * ScratchDiamondUpdateParams as the JSON body.
     */
    @Headers("Content-Type: application/json")
    @PUT(value = Urls.REQUEST_DIAMOND_CARD_API_ENDPOINT+"{id}")
    fun scratchDiamondCardUpdate(@Header("Authorization") token:String,
                                 @Path("id") id:Int,
                                 @Body updateParams:ScratchDiamondUpdateParams ):Observable<ScratchUpdateDiamondCardResponse>


    @GET(value = Urls.REQUEST_VIP_CARD_API_ENDPOINT)
    fun vipCardList(@Header("Authorization") token:String):Observable<VIPResponse>

    /**
     * Wrapping the body in Response lets the caller branch on the HTTP code, because a non-2xx
     * reply arrives as an emitted value rather than as a stream error.
     */
    @POST(value = Urls.REQUEST_PURCHASE_VIP)
    fun purchaseVIP(@Header("Authorization") token: String,
                    @Body params: VIPPurchaseParams):Single<Response<VIPPurchaseResponse>>

    @GET(value = Urls.REQUEST_GET_PURCHASED_CARD)
    fun getVipPurchasedCardList(@Header("Authorization") token:String):Observable<PurchasedListResponse>

    @GET(value = Urls.REQUEST_EXTRAWIN_CARD)
    fun getExtraWinCard(@Header("Authorization") token:String):Observable<ScratchExtraWinResponse>

    /**
     * Shares requestspecialcard/ with the GET above and only appends the id; no body is sent.
     */
    @PUT(value = Urls.REQUEST_EXTRAWIN_CARD+"{id}")
    fun updateExtraWinCard(@Header("Authorization") token: String,
                           @Path("id") id: Int):Observable<ScratchExtraWinUpdate>


    /**
     * This GET and the PUT below both target requestvipcard/{id} and differ only by HTTP method.
     * The PUT carries no body.
     */
    @GET(value = Urls.REQUEST_PURCHASED_CARD+"{id}")
    @Headers("Content-Type: application/json")
    fun requestVipScratchCard(@Header("Authorization") token:String,
    @Path("id") id: Int):Observable<VIPScratchResponse>

    @Headers("Content-Type: application/json")
    @PUT(value = Urls.REQUEST_PURCHASED_CARD+"{id}")
    fun updateVipScratchCard(@Header("Authorization") token: String,
                             @Path("id") id: Int):Observable<VIPUpdateScratchResponse>




    @GET(value = Urls.REQUEST_AVAILABLE_AD_API_ENDPOINT)
    fun availableAds(@Header("Authorization") token:String): Observable<AdsResponse>

    @GET(value = Urls.BANNER)
    fun availableBannerAds(@Header("Authorization") token:String): Observable<AdBannerResponse>

    /**
     * Because data is typed Any, Gson maps whatever JSON arrives into untyped maps, lists,
     * strings, doubles or booleans.
     */
    @POST(value = Urls.REQUEST_AD_WATCHED_API_ENDPOINT)
    fun userWatchedAd(@Header("Authorization") token:String,
                      @Body params:AdsParams): Single<ApiResponse<Any>>

    @GET(value = Urls.REQUEST_APP_SETTING_API_ENDPOINT)
    fun appSettings(@Header("Authorization") token:String): Observable<AppSettingResponse>

    @GET(value = Urls.USER_DETAILS_API_ENDPOINT)
    fun userDetail(@Header("Authorization") token:String):Single<ApiResponse<UserData>>

    /**
     * Retrofit URL-encodes both values, so category x and card_type y give GET
     * requestcard?category=x&card_type=y.
     */
    @GET(value = Urls.REQUEST_CARD_API_ENDPOINT)
    fun requestScratchCard(@Header("Authorization") token:String,
    @Query("category") category:String,
                           @Query("card_type") card_type:String):
            Single<Response<ScratchResponse>>

    /**
     * PUT on requestcard/{id}, under the same path as the GET above; the envelope's data is a
     * Boolean.
     */
    @PUT(value = Urls.SCRATCH_UPDATE_API_ENDPOINT+"{id}")
    @Headers("Content-Type: application/json")
    fun scratchUpdate(@Header("Authorization") token:String,
                      @Path("id") id:Int,
                      @Body scratchUpdateParams: ScratchUpdateParams):
            Single< ApiResponse<Boolean>>



    @POST(value = Urls.REQUEST_WATCH_EARN)
    fun watchAndEarn(@Header("Authorization") token: String,
                     @Body watchEarnParams: WatchEarnParams):
            Observable<WatchEarnResponse>

    /**
     * This call and the three POSTs after it all parse their reply as AddPaymentEmailResponse, so
     * callers read the same fields whatever the request.
     */
    @POST(value = Urls.ADD_PAYMENT_EMAIL)
    fun addPaymentEmail(@Header("Authorization") token: String,
                        @Body updateParams: AddPaymentEmailParams):
            Observable<AddPaymentEmailResponse>

    @POST(value = Urls.CASH_PAYMENT)
    fun withdrawCash(@Header("Authorization") token: String,
                     @Body withdrawCashBalParams: WithdrawCashBalParams):
            Observable<AddPaymentEmailResponse>

    @POST(value = Urls.COIN_PAYMENT)
    fun withdrawCoinCash(@Header("Authorization") token: String,
                         @Body withdrawCoinCashParams: WithdrawCoinCashParams):
            Observable<AddPaymentEmailResponse>

    @POST(value = Urls.COIN_CONVERSION)
    fun convertCoins(@Header("Authorization") token: String,
                     @Body convertCoinsParams: ConvertCoinsParams):
            Observable<AddPaymentEmailResponse>

    @PUT(value = Urls.UPDATE_NAME)
    fun updateName(@Header("Authorization") token: String,
                   @Body updateParams: UpdateNameParams):
            Observable<UpdateSettingsResponse>



    @Multipart
    @POST(value = Urls.UPDATE_PROFILE_PIC)
    fun updatePic(@Header("Authorization") token:String,
                  @Part updateParams:  MultipartBody.Part):  Observable<UpdateSettingsResponse>


    @GET(value = Urls.REQUEST_INTROSCREENS)
    fun introScreen(@Header("Authorization") token:String):Observable<IntroResponse>


    @POST(value = Urls.AD_REQ_LOG)
    fun adReqLog(@Header("Authorization") token: String,
                 @Body params: AdReqLogsParams): Single<Response<AdReqLogResponse>>

    /**
     * RQ_AD_FILLED has no trailing slash, so "/{id}" supplies one; id 7 gives PUT
     * adrequestfilledlog/7.
     */
    @PUT(value = Urls.RQ_AD_FILLED+"/{id}")
    fun reqAdsFilled(@Header("Authorization") token: String,
                     @Path("id") id:Int): Observable<updateAdStatusResponse>

    /**
     * The path is a literal rather than a Urls constant, but it still resolves against BASE_URL,
     * so id 7 gives PUT adrequestservedlog/7.
     */
    @PUT(value = "adrequestservedlog/{id}")
    fun reqAdServed(@Header("Authorization") token: String,
                    @Path("id") id:Int): Observable<updateAdStatusResponse>

    /**
     * Gson maps the reply into OfferwallHomescreenResponse's success and data fields.
     */
    @GET(value = Urls.OFFERWALLAPI)
    fun offerwallHomeScreen(@Header("Authorization") token: String)
            :Observable<OfferwallHomescreenResponse>

    @POST(value = Urls.OFFERWALREWARD)
    fun offerWallReward(@Header("Authorization") token: String,
                 @Body rewardCoinsParams: RewardCoinsParams): Single<Response<OfferWallRewardResponse>>

    @POST(value = Urls.REFERREDBY)
    fun referredBy(@Header("Authorization") token: String,
                   @Body referParams: ReferParams): Single<Response<ReferResonse>>

    /**
     * Sends no body, only the Authorization header; the Response wrapper exposes the HTTP code.
     */
    @POST(value = Urls.LOGOUT)
    fun logout(@Header("Authorization") token: String):
            Single<Response<LogoutResponse>>
}
