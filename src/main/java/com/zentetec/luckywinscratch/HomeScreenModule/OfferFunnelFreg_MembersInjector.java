/*
 * Dagger members injector that sets the viewModelFactory field of an OfferFunnelFreg after
 * construction. create or the constructor stores the Provider. injectMembers pulls one
 * ViewModelFactory from that Provider on each call and hands it to the static
 * injectViewModelFactory, which assigns it.
 */
package com.zentetec.luckywinscratch.HomeScreenModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferFunnelFreg_MembersInjector implements MembersInjector<OfferFunnelFreg> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public OfferFunnelFreg_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OfferFunnelFreg> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OfferFunnelFreg_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfferFunnelFreg instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OfferFunnelFreg instance,
      ViewModelFactory viewModelFactory) {
    // This write comes from another class, so the field in OfferFunnelFreg must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
