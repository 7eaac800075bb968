/*
 * Dagger members injector that sets the viewModelFactory field of a CashcoinAvailablity instance.
 * A Provider is kept from create or the constructor. injectMembers draws one ViewModelFactory from
 * that Provider per call and passes it to injectViewModelFactory, which only writes the field.
 */
package com.zentetec.luckywinscratch.Cashout;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashcoinAvailablity_MembersInjector implements MembersInjector<CashcoinAvailablity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CashcoinAvailablity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CashcoinAvailablity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CashcoinAvailablity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CashcoinAvailablity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CashcoinAvailablity instance,
      ViewModelFactory viewModelFactory) {
    // Written straight from this class, so the field in CashcoinAvailablity must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
