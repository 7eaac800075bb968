/*
 * Dagger members injector that fills the viewModelFactory field of a CoinCashoutActivity. The
 * Provider is given once through create or the constructor. injectMembers then pulls one
 * ViewModelFactory from it on each call and hands that value to injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Cashout;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinCashoutActivity_MembersInjector implements MembersInjector<CoinCashoutActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CoinCashoutActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CoinCashoutActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CoinCashoutActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CoinCashoutActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CoinCashoutActivity instance,
      ViewModelFactory viewModelFactory) {
    // This is a plain field write from another class, so CoinCashoutActivity must not make the
    // field private.
    instance.viewModelFactory = viewModelFactory;
  }
}
