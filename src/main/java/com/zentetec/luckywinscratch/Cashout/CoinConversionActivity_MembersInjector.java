/*
 * Dagger members injector that places a ViewModelFactory into the viewModelFactory field of a
 * CoinConversionActivity. A Provider is stored through create or the constructor. injectMembers
 * fetches one value from it on every call and passes it to the static injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Cashout;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinConversionActivity_MembersInjector implements MembersInjector<CoinConversionActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CoinConversionActivity_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CoinConversionActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CoinConversionActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CoinConversionActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CoinConversionActivity instance,
      ViewModelFactory viewModelFactory) {
    // Direct access from this class requires that the field in CoinConversionActivity is not
    // private.
    instance.viewModelFactory = viewModelFactory;
  }
}
