/*
 * Dagger members injector that assigns the viewModelFactory field on a Cashoutloginactivity after
 * construction. The Provider comes from create or the constructor. Each call to injectMembers gets
 * a ViewModelFactory from that Provider and forwards it to the static injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Cashout;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Cashoutloginactivity_MembersInjector implements MembersInjector<Cashoutloginactivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public Cashoutloginactivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Cashoutloginactivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new Cashoutloginactivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Cashoutloginactivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(Cashoutloginactivity instance,
      ViewModelFactory viewModelFactory) {
    // The field is set directly from here, so it cannot be private in Cashoutloginactivity.
    instance.viewModelFactory = viewModelFactory;
  }
}
