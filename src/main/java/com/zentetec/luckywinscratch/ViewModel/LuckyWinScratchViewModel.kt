/*
 * Connects MoneyScratchRepository's RxJava requests to LiveData that screens observe. Each hit
 * method subscribes to one repository call on the IO scheduler and moves its result to the main
 * thread. Most of them first post a loading state, then the reply or an error, to the LiveData
 * that the paired accessor returns. Every subscription goes into one CompositeDisposable, which
 * onCleared clears. Several requests write to the same LiveData. Ad-request logging keeps its own
 * state (the current request ID and a set of superseded IDs), so a success reply from an older log
 * request is dropped.
 */
package com.zentetec.luckywinscratch.ViewModel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdBannerResponse
import com.zentetec.luckywinscratch.Ads.Response.AdReqLogResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsResponse
import com.zentetec.luckywinscratch.Ads.Response.AppSettingResponse
import com.zentetec.luckywinscratch.Ads.Response.updateAdStatusResponse
import com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse
import com.zentetec.luckywinscratch.HomeScreenModule.Response.OfferWallRewardResponse
import com.zentetec.luckywinscratch.HomeScreenModule.Response.UserData
import com.zentetec.luckywinscratch.IntroFunnel.Response.IntroResponse
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardCategoryResponse
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardDataList
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response.ScratchExtraWinResponse
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response.ScratchExtraWinUpdate
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPUpdateScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.response.ScratchResponse
import com.zentetec.luckywinscratch.ScratchModule.response.ScratchUpdateDiamondCardResponse
import com.zentetec.luckywinscratch.Setting.Response.UpdateSettingsResponse
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.VIPCards.Prchased.PurchasedListResponse
import com.zentetec.luckywinscratch.VIPCards.Response.VIPPurchaseResponse
import com.zentetec.luckywinscratch.VIPCards.Response.VIPResponse
import com.zentetec.luckywinscratch.Watch_Earn.Response.WatchEarnResponse
import com.zentetec.luckywinscratch.loginModule.response.LoginResponse
import com.zentetec.luckywinscratch.loginModule.response.LogoutResponse
import com.zentetec.luckywinscratch.loginModule.response.ReferResonse
import com.zentetec.luckywinscratch.networkModule.ApiResponse
import com.zentetec.luckywinscratch.networkModule.OfferwallHomescreenResponse
import com.zentetec.luckywinscratch.networkModule.Resource
import com.zentetec.luckywinscratch.repository.MoneyScratchRepository
import com.zentetec.luckywinscratch.utils.Loader

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.UUID

import okhttp3.MultipartBody

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

/**
 * It has no no-argument constructor, so the default ViewModelProvider factory cannot create it; it
 * has to be built with its repository.
 */
class LuckyWinScratchViewModel(private val repository: MoneyScratchRepository) : ViewModel() {

    /**
     * Holds every subscription this ViewModel starts. Lambda-style calls add the Disposable that
     * subscribe() returns, and SingleObserver-style calls add theirs in onSubscribe. Clearing it
     * therefore cancels requests of both kinds.
     */
    private val disposables = CompositeDisposable()

    /**
     * All of these are written with setValue, which LiveData requires on the main thread. Replies
     * get there through observeOn, but doOnSubscribe loading states run on whichever thread calls
     * the hit method, so hit methods must be called from the main thread.
     */
    private val responseLiveData = MutableLiveData<LoginResponse>()
    /**
     * Written by both hitScratchApi and hitRequestDiamondScratchApi, so an observer of
     * scratchResponse() cannot tell which request produced a value; if both run, the one finishing
     * last wins.
     */
    private val responseScratchLiveData = MutableLiveData<ScratchResponse>()
    private val responseFreeCardLiveData =  MutableLiveData<FreeCardCategoryResponse>()
    /**
     * The Resource-wrapped fields get their loading, success and error states from Resource. The
     * other fields use their response type's own loading() and error() factories.
     */
    private val responseDiamondCardLiveData = MutableLiveData<Resource<ApiResponse<ArrayList<FreeCardDataList>>>>()
    private val responseFutureCardLiveData = MutableLiveData<Resource<ApiResponse<FreeCardDataList>>>()
    /**
     * Exposed only through userDetailResponse, a read-only LiveData view, unlike most fields here,
     * which are handed out as MutableLiveData.
     */
    private val responseUserDetailLiveData = MutableLiveData<Resource<ApiResponse<UserData>>>()
    private val responseOfferwallHomeLiveData =  MutableLiveData<OfferwallHomescreenResponse>()
    private val responseScratchUpdateLiveData = MutableLiveData<Resource<ApiResponse<Boolean>>>()
    private val responseDiamondScratchUpdateLiveData =
        MutableLiveData<ScratchUpdateDiamondCardResponse>()
    private val responseAvailableAdsLiveData = MutableLiveData<AdsResponse>()
    private val reponseAdBannerResponse = MutableLiveData<AdBannerResponse>()
    /**
     * Written by both hitAdFilled and hitAdServed, whose replies are indistinguishable to an
     * observer of executeAdFilledLogResponse().
     */
    private val responseUpdateAdLiveData = MutableLiveData<updateAdStatusResponse>()
    private val responseAdWatchedLiveData =
        MutableLiveData<Resource<ApiResponse<Any>>>()
    private val responseAppSettingsLiveData = MutableLiveData<AppSettingResponse>()
    private val responseIntroLiveData = MutableLiveData<IntroResponse>()
    private val responseReferredBy = MutableLiveData<ReferResonse>()
    private val responseVIPListLiveData = MutableLiveData<VIPResponse>()
    private val reponseWatchEarnLiveData = MutableLiveData<WatchEarnResponse>()
    private val reponseVIPPurchaseLiveData = MutableLiveData<VIPPurchaseResponse>()
    private val responseVIPPurchasedCardsListLiveData =
        MutableLiveData<PurchasedListResponse>()
    private val responseVIPScratchLiveData = MutableLiveData<VIPScratchResponse>()
    private val responseVIPUpdateScratchLiveData =
        MutableLiveData<VIPUpdateScratchResponse>()
    private val responseExtraScratchLiveData =
        MutableLiveData<ScratchExtraWinResponse>()
    private val responseUpdateExtraScratchLiveData =
        MutableLiveData<ScratchExtraWinUpdate>()
    /**
     * Written by both hitUpdateName and hitUpdatePic.
     */
    private val responseUpdateSettingLiveData =
        MutableLiveData<UpdateSettingsResponse>()
    /**
     * Written by hitAddPaymentEmail, hitWithdrawCash, hitWithdrawCoin and hitCoinConversion alike.
     * If two of them overlap, the last to finish sets the value.
     */
    private val responseAddEmailLiveData = MutableLiveData<AddPaymentEmailResponse>()
    private val responseOfferWallRewardLiveData = MutableLiveData<OfferWallRewardResponse>()
    /**
     * Receives hitAdReqLog results when isBanner is false; the banner variant below receives them
     * when it is true.
     */
    private val responseAdReqLogLiveData = MutableLiveData<AdReqLogResponse>()
    private val responseBannerAdReqLogLiveData = MutableLiveData<AdReqLogResponse>()
    private val responseLogoutLiveData = MutableLiveData<LogoutResponse>()


    /**
     * Zero until the first hitAdReqLog call, which stores the absolute current time here. For
     * example, a first call at 1,000,000 ms logs now as 1,000,000 and sets this field to that
     * value. A second call at 1,005,000 ms then logs now as 5,000, the offset since the first
     * call.
     */
    private var firstCallMillis: Long = 0L
    /**
     * Holds "-1" before any hitAdReqLog call, so the first call adds "-1" to ignoredRequestLogs.
     * After that it always holds the UUID of the latest ad-request log.
     */
    private var currentRequestLog = "-1"
    /**
     * Entries are only added, never removed. A request ID lands here as soon as a newer
     * hitAdReqLog call starts.
     */
    private var ignoredRequestLogs: MutableSet<String> = LinkedHashSet()

    /**
     * Typed as LiveData so getUserDetailResponse() callers can observe but not set it; it is the
     * same object hitUserDetailApi writes.
     */
    private val userDetailResponse: LiveData<Resource<ApiResponse<UserData>>> = responseUserDetailLiveData


    /**
     * Returns the very instance hitSignupApi writes to, so observers attached before or after the
     * call see the same stream.
     */
    fun loginResponse(): MutableLiveData<LoginResponse> {
        return responseLiveData
    }

    /**
     * Unlike the other loader calls here, the loader is shown inside doOnSubscribe, together with
     * the loading state. It is dismissed after both success and error, so each call shows and
     * hides exactly one Loader.
     */
    fun hitSignupApi(email: String, device_id: String, context: Context,fcm: String) {
        val loader = Loader()
        disposables.add(
            repository.executeSignup(email, device_id,fcm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs when subscribe() is called, on the caller's thread. So
                    // the loader and the loading state appear before the request starts on the IO
                    // scheduler.
                    loader.show(context)
                    responseLiveData.setValue(LoginResponse.loading())
                }
                .subscribe({ response ->
                    responseLiveData.setValue(LoginResponse.success(response))
                    loader.dismiss()
                }, { error ->
                    responseLiveData.setValue(LoginResponse.error(error))
                    loader.dismiss()
                })

        )
    }

    fun scratchResponse(): MutableLiveData<ScratchResponse> {
        return responseScratchLiveData
    }

    /**
     * Observes Retrofit's Response wrapper rather than a bare body. A non-2xx status therefore
     * arrives in onSuccess with isSuccessful false, and only transport or conversion failures
     * reach onError.
     */
    fun hitScratchApi(header: String, cat: String, card_type: String, context: Context) {

        repository.excuteRequestScratchCard(header,cat,card_type).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                responseScratchLiveData.setValue(ScratchResponse.loading())
            }
            .subscribe(object : SingleObserver<Response<ScratchResponse>> {
                // Registering here puts this request under onCleared's cancellation, just as
                // disposables.add does for the lambda-style calls.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(result: Response<ScratchResponse>) {
                    if (result.isSuccessful) {
                        // body() is null for an empty 2xx reply such as 204, in which case null is
                        // posted.
                        responseScratchLiveData.setValue(result.body())
                    }else{
                        // A non-2xx reply is posted as an error, as onError posts a failed request.
                        responseScratchLiveData.setValue(ScratchResponse.error(HttpException(result)))
                    }
                }

                // Reached for failures such as no connection, a timeout or a body that cannot be
                // converted, none of which produce a Response.
                override fun onError(e: Throwable) {
                    responseScratchLiveData.setValue(ScratchResponse.error(e))
                }

            })


    }

    fun futureCard(): LiveData<Resource<ApiResponse<FreeCardDataList>>> = responseFutureCardLiveData

    /**
     * The error state carries the error's toString() text, not the Throwable, unlike
     * hitUserDetailApi, which passes the Throwable itself.
     */
    fun getFutureCard(header: String) {
        disposables.add(
            repository.executeFutureCard(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseFutureCardLiveData.setValue(Resource.loading())
                }
                .subscribe({ response ->
                    responseFutureCardLiveData.setValue(
                        Resource.success(
                            response
                        )
                    )
                }, { error ->
                    responseFutureCardLiveData.setValue(
                        Resource.error(
                            error = error.toString()
                        )
                    )
                })

        )
    }

    fun diamondCard(): LiveData<Resource<ApiResponse<ArrayList<FreeCardDataList>>>> =
        responseDiamondCardLiveData

    /**
     * Same flow as getFutureCard, but the success value wraps a list of cards, and the error is
     * again reduced to its toString() text.
     */
    fun getDiamondCard(header: String) {
        disposables.add(
            repository.executeDiamondCard(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseDiamondCardLiveData.setValue(Resource.loading())
                }
                .subscribe({ response ->
                    responseDiamondCardLiveData.setValue(
                        Resource.success(
                            response
                        )
                    )
                }, { error ->
                    responseDiamondCardLiveData.setValue(
                        Resource.error(
                            error = error.toString()
                        )
                    )
                })

        )
    }

    fun offerwallResponseHomescreenResponse(): MutableLiveData<OfferwallHomescreenResponse> {
        return responseOfferwallHomeLiveData
    }


    /**
     * Posts the repository's OfferwallHomescreenResponse as is on success; a failure is wrapped
     * with OfferwallHomescreenResponse.error.
     */
    fun hitOfferwallHomeAPi(header: String){
        disposables.add(

            repository.executeOfferwallHome(header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseOfferwallHomeLiveData.value=OfferwallHomescreenResponse
                    .loading()
                }
                .subscribe (
                    { response ->
                        responseOfferwallHomeLiveData.value=response
                    } ,
                    { error ->
                        responseOfferwallHomeLiveData.value=OfferwallHomescreenResponse.error(e =  error)
                    } )
        )
    }

    fun freeCardApiResponse(): MutableLiveData<FreeCardCategoryResponse> {
        return responseFreeCardLiveData
    }

    /**
     * The loader is shown before subscribing, so it is already visible when doOnSubscribe posts
     * the loading state. It is dismissed on success and on error.
     */
    fun hitFreeCardApi(header: String,context: Context){
        var loader = Loader()
        loader.show(context)
        disposables.add(

            repository.executeFreeCard(header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseFreeCardLiveData.value=FreeCardCategoryResponse
                    .loading()
                }
                .subscribe (
                    { response ->
                        responseFreeCardLiveData.value=response
                        loader.dismiss()
                    } ,
                    { error ->
                        responseFreeCardLiveData.value=FreeCardCategoryResponse.error(e =  error)
                        loader.dismiss()
                    } )
        )
    }


    fun getUserDetailResponse(): LiveData<Resource<ApiResponse<UserData>>> {
        return userDetailResponse
    }

    /**
     * Posts Resource.loading, then Resource.success with the repository's reply or Resource.error
     * with the Throwable.
     */
    fun hitUserDetailApi(header: String){
        Log.e("homeresponseHead","==== ")
        disposables.add(

            repository.executeUserDetail(header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseUserDetailLiveData.value=Resource.loading() }
                .subscribe (
                    { response ->
                        responseUserDetailLiveData.value=Resource.success(response)
                    } ,
                    { error ->
                        responseUserDetailLiveData.value=Resource.error(error = error)
                    } )
        )
    }

    fun scratchUpdateResponse(): LiveData<Resource<ApiResponse<Boolean>>> {
        return responseScratchUpdateLiveData
    }

    /**
     * Forwards the win amounts and card identifiers to the repository in this order. The result
     * reaches scratchUpdateResponse() as a Resource wrapping a Boolean reply.
     */
    fun hitScratchUpdateApi(
        header: String,
        coin_win: Long,
        cash_win: Double,
        category: Int,
        card_type: Int,
        card_cat: String,
        context: Context
    ) {

        disposables.add(
            repository.executeScratchUpdate(
                header,
                coin_win,
                cash_win,
                category,
                card_type,
                card_cat
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseScratchUpdateLiveData.value =
                        Resource.loading()
                }
                .subscribe(
                    { response ->
                        responseScratchUpdateLiveData.value =
                            Resource.success(response)

                    },
                    { error ->
                        responseScratchUpdateLiveData.value =
                            Resource.error(error = error)
                    })
        )
    }

    /**
     * clear() disposes every held subscription but keeps the container usable. Any request still
     * in flight is cancelled, and its callbacks do not post to LiveData.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Writes to responseScratchLiveData, so its result is read through scratchResponse(), the same
     * accessor hitScratchApi uses. Any error here reaches the lambda as a Throwable.
     */
    fun hitRequestDiamondScratchApi(header: String) {

        disposables.add(
            repository.excuteRequestDiamondCard(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseScratchLiveData.value = ScratchResponse.loading() }
                .subscribe(
                    { response ->
                        responseScratchLiveData.value = response
                    }, { error ->
                        responseScratchLiveData.value = ScratchResponse.error(error)
                    })
        )

    }

    fun scratchDiamondUpdateResponse(): MutableLiveData<ScratchUpdateDiamondCardResponse> {
        return responseDiamondScratchUpdateLiveData
    }

    /**
     * Posts a loading state first, then the repository's reply itself or
     * ScratchUpdateDiamondCardResponse.error wrapping the failure.
     */
    fun hitDiamondScratchUpdateApi(header: String, coin_win: Long, category: Int) {
        disposables.add(

            repository.executeDiamondScratchUpdate(header, coin_win, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseDiamondScratchUpdateLiveData.value =
                        ScratchUpdateDiamondCardResponse
                            .loading()
                }
                .subscribe(
                    { response ->
                        responseDiamondScratchUpdateLiveData.value = response
                    },
                    { error ->
                        responseDiamondScratchUpdateLiveData.value =
                            ScratchUpdateDiamondCardResponse.error(error)
                    })
        )
    }

    fun executeAvailableAdsNetworkResponse(): MutableLiveData<AdsResponse> {
        return responseAvailableAdsLiveData
    }

    /**
     * Posts AdsResponse.loading when subscribed, then the reply or an AdsResponse error.
     */
    fun hitAvailableAdsNetworkApi(header: String) {
        disposables.add(
            repository.executeAvailableAdsNetwork(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseAvailableAdsLiveData.value = AdsResponse.loading() }
                .subscribe(
                    { response ->
                        responseAvailableAdsLiveData.value = response

                    },
                    { error ->
                        responseAvailableAdsLiveData.value = AdsResponse.error(error)
                    })
        )
    }

    fun executeAvailableBannerAdsNetworkResponse(): MutableLiveData<AdBannerResponse> {
        return reponseAdBannerResponse
    }

    /**
     * Has no doOnSubscribe, so no loading state is posted; observers see only the reply or
     * AdBannerResponse.error.
     */
    fun hitAvailableBannerAdsApi(header: String) {
        disposables.add(
            repository.executeAvailableBannerAdsNetwork(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                    { response ->
                        reponseAdBannerResponse.value = response

                    },
                    { error ->
                        reponseAdBannerResponse.value = AdBannerResponse.error(error)
                    })
        )
    }

    fun executeUserUpdateAdResponse(): LiveData<Resource<ApiResponse<Any>>> {
        return responseAdWatchedLiveData
    }

    /**
     * Sends the network ID, ad type, watched flag and ad reference as given. The outcome is posted
     * as a Resource around an ApiResponse of Any.
     */
    fun hitUpdateAdStatusNetworkApi(
        header: String,
        network_id: Int,
        ad_type: String,
        watched: String,
        ad_reference: String
    ) {
        disposables.add(
            repository.executeUserWatchedAds(
                header,
                network_id,
                ad_type,
                watched,
                ad_reference
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseAdWatchedLiveData.value = Resource.loading() }
                .subscribe(
                    { response ->
                        responseAdWatchedLiveData.value = Resource.success(response)
                    },
                    { error ->
                        responseAdWatchedLiveData.value = Resource.error(error = error)
                    })
        )
    }

    fun executeAppSettingsResponse(): MutableLiveData<AppSettingResponse> {
        return responseAppSettingsLiveData
    }

    /**
     * Posts a loading state, then the settings reply or AppSettingResponse.error.
     */
    fun hitAppSettingsApi(header: String) {
        disposables.add(
            repository.executeAppSettings(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseAppSettingsLiveData.value = AppSettingResponse.loading() }
                .subscribe(
                    { response ->
                        responseAppSettingsLiveData.value = response
                    },
                    { error ->
                        responseAppSettingsLiveData.value = AppSettingResponse.error(error)
                    })
        )
    }

    fun executeIntroResponse(): MutableLiveData<IntroResponse> {
        return responseIntroLiveData
    }

    /**
     * Posts a loading state, then the intro reply or IntroResponse.error.
     */
    fun hitIntroScreensApi(header: String) {
        disposables.add(
            repository.executeIntroScreen(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseIntroLiveData.value = IntroResponse.loading() }
                .subscribe(
                    { response ->
                        responseIntroLiveData.value = response
                    },
                    { error ->
                        responseIntroLiveData.value = IntroResponse.error(error)
                    })
        )
    }

    fun executeReferResponse(): MutableLiveData<ReferResonse> {
        return responseReferredBy
    }

    /**
     * The disposable comes from onSubscribe rather than from subscribe()'s return value, because
     * subscribing with an observer object returns nothing.
     */
    fun hitReferredByApi(header: String, code: String) {
        repository.executeReferredBy(header, code).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { responseReferredBy.value = ReferResonse.loading() }
            .subscribe(object : SingleObserver<Response<ReferResonse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // A 2xx reply posts the parsed body. Other statuses go through the error-body
                // branch below instead of onError.
                override fun onSuccess(result: Response<ReferResonse>) {
                    if (result.isSuccessful) {
                        responseReferredBy.value = result.body()
                    } else {
                        // A non-2xx body is parsed with Gson into ReferResonse itself, so
                        // observers get server error replies in the same shape as success.
                        // string() consumes the response body, which can be read only once. If
                        // there is no error body, nothing is posted; a body that is not JSON (a
                        // gateway's error page) is posted as an error.
                        result.errorBody()?.let {
                            val gson = Gson()
                            val resonse = try {
                                gson.fromJson(it.string(), ReferResonse::class.java)
                            } catch (e: JsonParseException) {
                                ReferResonse.error(e)
                            }
                            responseReferredBy.value = resonse
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Covers failures with no HTTP reply at all; the Throwable is wrapped in
                    // ReferResonse.error.
                    responseReferredBy.setValue(ReferResonse.error(e))
                }

            })
    }

    fun executeVIPResponse(): MutableLiveData<VIPResponse> {
        return responseVIPListLiveData
    }

    /**
     * Posts a loading state, then the card list reply or VIPResponse.error.
     */
    fun hitVIPCardListAPI(header: String) {
        disposables.add(
            repository.executeVipCardList(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseVIPListLiveData.value = VIPResponse.loading() }
                .subscribe(
                    { response ->
                        responseVIPListLiveData.value = response
                    },
                    { error ->
                        responseVIPListLiveData.value =
                            VIPResponse.error(error)
                    })
        )
    }

    fun executeWatchAndEarnResponse(): MutableLiveData<WatchEarnResponse> {
        return reponseWatchEarnLiveData
    }

    /**
     * type is passed through to the repository unchanged; the flow is the same loading, reply or
     * error sequence.
     */
    fun hitWatchEarnAPI(header: String, type: String) {
        disposables.add(
            repository.executeWatchAndEarn(header, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { reponseWatchEarnLiveData.value = WatchEarnResponse.loading() }
                .subscribe(
                    { response ->
                        reponseWatchEarnLiveData.value = response
                    },
                    { error ->
                        reponseWatchEarnLiveData.value =
                            WatchEarnResponse.error(error)
                    })
        )
    }

    fun executeVIPPurchaseResponse(): MutableLiveData<VIPPurchaseResponse> {
        return reponseVIPPurchaseLiveData
    }

    /**
     * Handles status codes the same way as hitReferredByApi: a 2xx body is posted, and other
     * statuses have their error body parsed into VIPPurchaseResponse.
     */
    fun hitVIPPurchaseAPI(header: String, id: Int) {
        repository.executeVIPPurchase(header, id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { reponseVIPPurchaseLiveData.value = VIPPurchaseResponse.loading() }
            .subscribe(object : SingleObserver<Response<VIPPurchaseResponse>>{
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(response: Response<VIPPurchaseResponse>) {
                    if (response.isSuccessful) {
                        reponseVIPPurchaseLiveData.value = response.body()
                    } else {
                        // With no error body nothing is posted, so observers keep the loading
                        // state set in doOnSubscribe. A body that is not JSON is posted as
                        // VIPPurchaseResponse.error.
                        response.errorBody()?.let {
                            val gson = Gson()
                            val resonse = try {
                                gson.fromJson(it.string(), VIPPurchaseResponse::class.java)
                            } catch (e: JsonParseException) {
                                VIPPurchaseResponse.error(e)
                            }
                            reponseVIPPurchaseLiveData.value = resonse
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    reponseVIPPurchaseLiveData.setValue(VIPPurchaseResponse.error(e))
                }

            })

    }

    fun executeVIPPurchasedListResponse(): MutableLiveData<PurchasedListResponse> {
        return responseVIPPurchasedCardsListLiveData
    }

    /**
     * Posts a loading state, then the purchased-card list or PurchasedListResponse.error.
     */
    fun hitgetVIPPurchasedListAPI(header: String) {
        disposables.add(
            repository.executeVipPurchasedCardList(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseVIPPurchasedCardsListLiveData.value =
                    PurchasedListResponse.loading() }
                .subscribe(
                    { response ->
                        responseVIPPurchasedCardsListLiveData.value = response
                    },
                    { error ->
                        responseVIPPurchasedCardsListLiveData.value =
                            PurchasedListResponse.error(error)
                    })
        )
    }

    fun executeVIPScratchResponse(): MutableLiveData<VIPScratchResponse> {
        return responseVIPScratchLiveData
    }

    /**
     * id selects the VIP card; the repository's reply is posted unchanged.
     */
    fun hitgetVIPScratchAPI(header: String, id: Int) {
        disposables.add(
            repository.executeVIPScratchCard(header, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseVIPScratchLiveData.value = VIPScratchResponse.loading() }
                .subscribe(
                    { response ->
                        responseVIPScratchLiveData.value = response
                    },
                    { error ->
                        responseVIPScratchLiveData.value = VIPScratchResponse.error(error)
                    })
        )
    }

    fun executeVIPUpdateScratchResponse(): MutableLiveData<VIPUpdateScratchResponse> {
        return responseVIPUpdateScratchLiveData
    }

    /**
     * Posts a loading state, then the update reply or VIPUpdateScratchResponse.error.
     */
    fun hitgetVIPUpdateScratchAPI(header: String, id: Int) {
        disposables.add(
            repository.executeVIPUpdateScratchCard(header, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseVIPUpdateScratchLiveData.value =
                    VIPUpdateScratchResponse
                        .loading()
                }
                .subscribe(
                    { response ->
                        responseVIPUpdateScratchLiveData.value =
                            response
                    },
                    { error ->
                        responseVIPUpdateScratchLiveData.value =
                            VIPUpdateScratchResponse.error(error)
                    })
        )
    }

    fun executeScratchExtraResponse(): MutableLiveData<ScratchExtraWinResponse> {
        return responseExtraScratchLiveData
    }

    /**
     * Posts a loading state, then the extra-win card reply or ScratchExtraWinResponse.error.
     */
    fun hitgetScratchExtraWinAPI(header: String) {
        disposables.add(
            repository.executeScratchExtraWinCard(header).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseExtraScratchLiveData.value =
                    ScratchExtraWinResponse.loading() }
                .subscribe(
                    { response ->
                        responseExtraScratchLiveData.value =
                            response
                    },
                    { error ->
                        responseExtraScratchLiveData.value = ScratchExtraWinResponse.error(error)
                    })
        )

    }

    fun executeScratchExtraUpdateResponse(): MutableLiveData<ScratchExtraWinUpdate> {
        return responseUpdateExtraScratchLiveData
    }

    /**
     * id is passed to the repository; the result goes to executeScratchExtraUpdateResponse().
     */
    fun hitUpdateExtraWinScratchAPI(header: String, id: Int) {
        disposables.add(
            repository.executeUpdateExtraScratchCard(header, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { responseUpdateExtraScratchLiveData.value = ScratchExtraWinUpdate.loading() }
                .subscribe(
                    { response ->
                        responseUpdateExtraScratchLiveData.value = response
                    },
                    { error ->
                        responseUpdateExtraScratchLiveData.value = ScratchExtraWinUpdate.error(error)
                    })
        )
    }

    fun executeSettingResponse(): MutableLiveData<UpdateSettingsResponse> {
        return responseUpdateSettingLiveData
    }

    /**
     * Shares responseUpdateSettingLiveData with hitUpdatePic. The loader is shown before
     * subscribing and dismissed on either outcome.
     */
    fun hitUpdateName(header: String, name: String, context: Context) {
        var loader = Loader()
        loader.show(context)
        disposables.add(
            repository.executeUpdateName(header, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseUpdateSettingLiveData.value = UpdateSettingsResponse.loading() }
                .subscribe(
                    { response ->
                        responseUpdateSettingLiveData.value = response
                        loader.dismiss()
                    },
                    { error ->
                        responseUpdateSettingLiveData.value = UpdateSettingsResponse.error(error)
                        loader.dismiss()
                    })
        )
    }

    /**
     * image is sent as a multipart part. The reply goes to the same LiveData as hitUpdateName,
     * read through executeSettingResponse().
     */
    fun hitUpdatePic(header: String, image: MultipartBody.Part, context: Context) {
        var loader = Loader()
        loader.show(context)
        disposables.add(
            repository.executeUpdatePic(header,image).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseUpdateSettingLiveData.value = UpdateSettingsResponse.loading() }
                .subscribe(
                    { response ->
                        responseUpdateSettingLiveData.value = response
                        loader.dismiss()
                    },
                    { error ->
                        responseUpdateSettingLiveData.value = UpdateSettingsResponse.error(error)
                        loader.dismiss()
                    })
        )
        }


    fun executeAddPaymentEmailResponse(): MutableLiveData<AddPaymentEmailResponse>
            = responseAddEmailLiveData

    /**
     * This method and the three withdraw and conversion methods below all post to
     * responseAddEmailLiveData. An observer of executeAddPaymentEmailResponse() therefore sees
     * their results in completion order.
     */
    fun hitAddPaymentEmail(header: String, email: String, payment: String, context: Context) {
        var loader = Loader()
        loader.show(context)
        disposables.add(
            repository.executeAddPaymentEmail(header, email, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseAddEmailLiveData.value = AddPaymentEmailResponse.loading()
                }
                .subscribe(
                    { response ->
                        responseAddEmailLiveData.value = response
                        loader.dismiss()
                    },
                    { error ->
                        responseAddEmailLiveData.value = AddPaymentEmailResponse.error(error)
                        loader.dismiss()
                    })
        )
    }

    /**
     * amount is a Double here and sent as is; the flow matches hitAddPaymentEmail.
     */
    fun hitWithdrawCash(header: String, amount: Double, payment: String, context: Context) {
        var loader = Loader()
        loader.show(context)
        disposables.add(
            repository.executeWithdrawCash(header, amount, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseAddEmailLiveData.value = AddPaymentEmailResponse.loading()
                }
                .subscribe(
                    { response ->
                        responseAddEmailLiveData.value = response
                        loader.dismiss()
                    },
                    { error ->
                        responseAddEmailLiveData.value = AddPaymentEmailResponse.error(error)
                        loader.dismiss()
                    })
        )
    }

    /**
     * Calls executeWithdrawCoins with a Double amount; the result goes to the shared payment
     * LiveData.
     */
    fun hitWithdrawCoin(header: String, amount: Double, payment: String, context: Context) {
        var loader = Loader()
        loader.show(context)
        disposables.add(
            repository.executeWithdrawCoins(header, amount, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseAddEmailLiveData.value = AddPaymentEmailResponse.loading()
                }
                .subscribe(
                    { response ->
                        responseAddEmailLiveData.value = response
                        loader.dismiss()
                    },
                    { error ->
                        responseAddEmailLiveData.value = AddPaymentEmailResponse.error(error)
                        loader.dismiss()
                    })
        )
    }

        /**
         * Only header and amount reach executeConvertCoins. The result is posted to the shared
         * payment LiveData, with the loader shown before subscribing and dismissed on either
         * outcome.
         */
        fun hitCoinConversion(header: String, amount: Long, payment: String, context: Context) {
            var loader = Loader()
            loader.show(context)
            disposables.add(
                repository.executeConvertCoins(header, amount).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseAddEmailLiveData.value = AddPaymentEmailResponse.loading()
                    }
                    .subscribe(
                        { response ->
                            responseAddEmailLiveData.value = response
                            loader.dismiss()
                        },
                        { error ->
                            responseAddEmailLiveData.value = AddPaymentEmailResponse.error(error)
                            loader.dismiss()
                        })
            )
        }

    fun executeOfferRewardResponse(): MutableLiveData<OfferWallRewardResponse> {
        return responseOfferWallRewardLiveData
    }

    /**
     * The empty doOnSubscribe posts no loading state. Observers see only the parsed reply, a
     * parsed error body or an error built from the Throwable.
     */
    fun hitOfferwalReward(header: String, offerwall: String, amount: Long) {
        Log.e("hitOfferwalReward ", amount.toString())
        repository.executeOfferwalReward(header, offerwall, amount).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .subscribe(object : SingleObserver<Response<OfferWallRewardResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(result: Response<OfferWallRewardResponse>) {
                    if (result.isSuccessful) {
                        responseOfferWallRewardLiveData.value = result.body()
                    } else {
                        // Parses a non-2xx error body the same way as hitReferredByApi, falling
                        // back to OfferWallRewardResponse.error when the body is not JSON.
                        result.errorBody()?.let {
                            val gson = Gson()
                            val resonse = try {
                                gson.fromJson(
                                    it.string(),
                                    OfferWallRewardResponse::class.java
                                )
                            } catch (e: JsonParseException) {
                                OfferWallRewardResponse.error(e)
                            }
                            responseOfferWallRewardLiveData.value = resonse
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    responseOfferWallRewardLiveData.setValue(OfferWallRewardResponse.error(e))
                }

            })

    }

    /**
     * Logs through Timber on every call, so each observer registration leaves a log line; the
     * instance returned is the same every time.
     */
    fun executeAdReqLogResponse(): MutableLiveData<AdReqLogResponse>
            {
                Timber.d("::=> requested to observe")

                return responseAdReqLogLiveData
            }

    fun executeBannerAdReqLogResponse(): MutableLiveData<AdReqLogResponse> {
                Timber.d("::=> requested to observe")

                return responseBannerAdReqLogLiveData
            }

    /**
     * isBanner decides which of the two ad-request-log LiveData fields gets the result, and
     * context is used only to build Session.
     */
    fun hitAdReqLog(
        header: String,
        network_id: Int,
        placement: String,
        context: Context,
        isBanner: Boolean
    ) {
        // Responses of earlier, superseded requests are ignored.
        ignoredRequestLogs.add(currentRequestLog)

        // Captured by the observer below, so each response can compare its own ID against
        // ignoredRequestLogs after later calls have moved on.
        val requestID = UUID.randomUUID().toString()
        // Computed before firstCallMillis is set, so on the first call now is the absolute time
        // and on later calls it is the offset from the first call.
        val now = System.currentTimeMillis() - firstCallMillis
        if (firstCallMillis == 0L) {
            firstCallMillis = now
        }

        // From here on, a newer call will add this ID to ignoredRequestLogs as its first step.
        currentRequestLog = requestID

        Timber.d("::=> hitAdReqLog($network_id)")
        Timber.d("=>=> called hitAdReqLog($network_id, $now, $requestID)")

        // Stores network_id through Session before the request is sent, so the value is saved even
        // if the request fails.
        Session(context).setNetId(network_id)
        Log.e(
            "AdRequestLog hitAdReqLog",
            "network_id ${network_id}" +
                    "placement ${placement}"
        )
        repository.executeAdReqLog(header, network_id, placement).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .subscribe(object : SingleObserver<Response<AdReqLogResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(result: Response<AdReqLogResponse>) {
                    // A success reply from a request that a newer hitAdReqLog call has superseded
                    // is dropped without posting anything.
                    if (ignoredRequestLogs.contains(requestID)) {
                        Timber.d("=>=> ignored response hitAdReqLog($network_id, $now, $requestID)")
                        return
                    }
                    Timber.d("=>=> accepted response hitAdReqLog($network_id, $now, $requestID)")
                    // A non-2xx reply posts nothing to either LiveData; only a 2xx body is posted.
                    if (result.isSuccessful) {
                        if (isBanner) {
                            responseBannerAdReqLogLiveData.value = result.body()
                        } else {
                            responseAdReqLogLiveData.value = result.body()
                        }
                    } else {
                        result.errorBody()
                    }
                }

                // This path does not consult ignoredRequestLogs, so a failure is posted even when
                // a newer request has started.
                override fun onError(e: Throwable) {
                    if (isBanner) {
                        responseBannerAdReqLogLiveData.setValue(AdReqLogResponse.error(e))
                    } else {
                        responseAdReqLogLiveData.setValue(AdReqLogResponse.error(e))
                    }
                }

            })

    }

    fun executeAdFilledLogResponse(): MutableLiveData<updateAdStatusResponse> {
        return responseUpdateAdLiveData
    }

    /**
     * Posts a loading state, then the reply or updateAdStatusResponse.error, to the LiveData that
     * hitAdServed also uses.
     */
    fun hitAdFilled(header: String, id: Int, context: Context) {

        Timber.d("::=> hitAdFilled()")
        Timber.d("=>=> called hitAdFilled()")

        disposables.add(
            repository.executeAdReqFilled(header, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseUpdateAdLiveData.value = updateAdStatusResponse.loading()
                }
                .subscribe(
                    { response ->
                        Timber.d("=>=> response hitAdFilled()")
                        responseUpdateAdLiveData.value = response
                    },
                    { error ->
                        responseUpdateAdLiveData.value = updateAdStatusResponse.error(error)

                    })
        )
    }

    /**
     * Shares responseUpdateAdLiveData with hitAdFilled, so executeAdFilledLogResponse() observers
     * receive both kinds of result.
     */
    fun hitAdServed(header: String, id: Int, context: Context) {
        Log.e("AD AdRequestLog hitAdServed", "success AdRequestLog" + id)
        disposables.add(
            repository.executeAdServed(header, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    responseUpdateAdLiveData.value = updateAdStatusResponse.loading()
                }
                .subscribe(
                    { response ->
                        responseUpdateAdLiveData.value = response
                    },
                    { error ->
                        responseUpdateAdLiveData.value = updateAdStatusResponse.error(error)
                    })
        )
    }

    fun executeLogoutResponse(): MutableLiveData<LogoutResponse> {
        return responseLogoutLiveData
    }


    /**
     * The loader is shown before subscribing, and no loading state is posted. Non-2xx replies are
     * parsed from the error body as in hitReferredByApi.
     */
    fun hitLogout(header: String, context: Context) {
        var loader = Loader()
        loader.show(context)
        repository.executeLogout(header).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {

            }
            .subscribe(object : SingleObserver<Response<LogoutResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(result: Response<LogoutResponse>) {
                    if (result.isSuccessful) {
                        responseLogoutLiveData.value = result.body()
                    } else {
                        result.errorBody()?.let {
                            val gson = Gson()
                            val resonse = try {
                                gson.fromJson(
                                    it.string(),
                                    LogoutResponse::class.java
                                )
                            } catch (e: JsonParseException) {
                                LogoutResponse.error(e)
                            }
                            responseLogoutLiveData.value = resonse
                        }
                    }

                    // Runs after both the success and the error-body branches, so the loader
                    // closes whatever the status code.
                    loader.dismiss()

                }

                // Posts the failure and closes the loader, so the loader is dismissed on every
                // path through this observer.
                override fun onError(e: Throwable) {
                    responseLogoutLiveData.setValue(LogoutResponse.error(e))
                    loader.dismiss()
                }

            })

    }
}
