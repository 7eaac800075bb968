/*
 * Wraps UtilsModule.getApiCallInterface as a Factory. get() pulls a Retrofit from its provider and
 * passes it, with the module, to the static getApiCallInterface, which turns a null result into an
 * exception. Nothing is cached here, so each get() asks the module for a new API proxy built from
 * whatever Retrofit the provider returns.
 */
package com.zentetec.luckywinscratch.utils;

import com.zentetec.luckywinscratch.networkModule.ApiCallInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds UtilsModule's ApiCallInterface from the Retrofit provider; dagger output for
 * getApiCallInterface.
 */
public final class UtilsModule_GetApiCallInterfaceFactory implements Factory<ApiCallInterface> {
  private final UtilsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UtilsModule_GetApiCallInterfaceFactory(UtilsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCallInterface get() {
    return getApiCallInterface(module, retrofitProvider.get());
  }

  public static UtilsModule_GetApiCallInterfaceFactory create(UtilsModule module, Provider<Retrofit> retrofitProvider) {
    return new UtilsModule_GetApiCallInterfaceFactory(module, retrofitProvider);
  }

  /**
   * Static, so the module method can be called without a factory instance. A null from the module
   * throws NullPointerException carrying this message, not a null dependency further on.
   */
  public static ApiCallInterface getApiCallInterface(UtilsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getApiCallInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
