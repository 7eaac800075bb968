/*
 * Dagger members injector that puts a ViewModelFactory into the viewModelFactory field of a
 * TappJoySdk object. It holds a Provider passed in through create or the constructor.
 * injectMembers fetches one value per call and hands it to the static injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.AdsSDK;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TappJoySdk_MembersInjector implements MembersInjector<TappJoySdk> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public TappJoySdk_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TappJoySdk> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new TappJoySdk_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TappJoySdk instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TappJoySdk instance, ViewModelFactory viewModelFactory) {
    // This assignment reaches into TappJoySdk directly, so the field cannot be private there.
    instance.viewModelFactory = viewModelFactory;
  }
}
