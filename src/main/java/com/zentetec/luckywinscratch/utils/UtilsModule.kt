package com.zentetec.luckywinscratch.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zentetec.luckywinscratch.networkModule.ApiCallInterface
import com.zentetec.luckywinscratch.networkModule.Urls
import com.zentetec.luckywinscratch.repository.MoneyScratchRepository
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the network stack: Gson, OkHttp, Retrofit, the API and the repository, one of each per
 * component.
 */
@Module
class UtilsModule {

    /**
     * Every model field carries @Expose, so only those fields are read and written; the
     * factories' own fields (such as LoginResponse.status) stay out of the JSON.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    /**
     * The Authorization header is passed per call, so the client adds none.
     */
    @Provides
    @Singleton
    fun getRequestHeader(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The base URL is Urls.BASE_URL unless the system property "luckywin.base_url" names another
     * server (it must end with "/").
     */
    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("luckywin.base_url") ?: Urls.BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    @Singleton
    fun getApiCallInterface(retrofit: Retrofit): ApiCallInterface =
        retrofit.create(ApiCallInterface::class.java)

    @Provides
    @Singleton
    fun getRepository(apiCallInterface: ApiCallInterface): MoneyScratchRepository =
        MoneyScratchRepository(apiCallInterface)
}
