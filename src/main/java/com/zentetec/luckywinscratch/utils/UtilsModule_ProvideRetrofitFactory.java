/*
 * Wraps UtilsModule.provideRetrofit as a Factory. get() fetches a Gson and an OkHttpClient from
 * their providers and passes both, with the module, to the static provideRetrofit, which refuses a
 * null Retrofit. Nothing is cached, so each get() builds a new Retrofit.
 */
package com.zentetec.luckywinscratch.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds UtilsModule's Retrofit from the Gson and OkHttpClient providers; dagger output for
 * provideRetrofit.
 */
public final class UtilsModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final UtilsModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public UtilsModule_ProvideRetrofitFactory(UtilsModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are asked in argument order, Gson before OkHttpClient, and each is asked once
    // per get().
    return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static UtilsModule_ProvideRetrofitFactory create(UtilsModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new UtilsModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Both the static form and get() end in the same null check, so a module returning null fails
   * here.
   */
  public static Retrofit provideRetrofit(UtilsModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
