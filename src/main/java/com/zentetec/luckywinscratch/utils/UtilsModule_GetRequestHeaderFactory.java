/*
 * Wraps UtilsModule.getRequestHeader as a Factory with no dependencies: get() calls the module
 * through the static method, which rejects a null client. Nothing is cached, so each get() asks
 * the module for a new OkHttpClient.
 */
package com.zentetec.luckywinscratch.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Builds UtilsModule's OkHttpClient; dagger output for getRequestHeader.
 */
public final class UtilsModule_GetRequestHeaderFactory implements Factory<OkHttpClient> {
  private final UtilsModule module;

  public UtilsModule_GetRequestHeaderFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return getRequestHeader(module);
  }

  public static UtilsModule_GetRequestHeaderFactory create(UtilsModule module) {
    return new UtilsModule_GetRequestHeaderFactory(module);
  }

  public static OkHttpClient getRequestHeader(UtilsModule instance) {
    return Preconditions.checkNotNull(instance.getRequestHeader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
