/*
 * Wraps UtilsModule.getRepository as a Factory. get() first asks the ApiCallInterface provider for
 * an API, then passes it with the module to the static getRepository, which refuses a null result.
 * Nothing is cached here, so each get() yields whatever new MoneyScratchRepository the module
 * builds.
 */
package com.zentetec.luckywinscratch.utils;

import com.zentetec.luckywinscratch.networkModule.ApiCallInterface;
import com.zentetec.luckywinscratch.repository.MoneyScratchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds UtilsModule's MoneyScratchRepository from the ApiCallInterface provider; dagger output
 * for getRepository.
 */
public final class UtilsModule_GetRepositoryFactory implements Factory<MoneyScratchRepository> {
  private final UtilsModule module;

  private final Provider<ApiCallInterface> apiCallInterfaceProvider;

  public UtilsModule_GetRepositoryFactory(UtilsModule module, Provider<ApiCallInterface> apiCallInterfaceProvider) {
    this.module = module;
    this.apiCallInterfaceProvider = apiCallInterfaceProvider;
  }

  @Override
  public MoneyScratchRepository get() {
    // The provider is asked on every call. Whether the repository shares one API with other users
    // of the graph depends on the provider passed in, not on this class.
    return getRepository(module, apiCallInterfaceProvider.get());
  }

  public static UtilsModule_GetRepositoryFactory create(UtilsModule module, Provider<ApiCallInterface> apiCallInterfaceProvider) {
    return new UtilsModule_GetRepositoryFactory(module, apiCallInterfaceProvider);
  }

  public static MoneyScratchRepository getRepository(UtilsModule instance, ApiCallInterface apiCallInterface) {
    return Preconditions.checkNotNull(instance.getRepository(apiCallInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}
