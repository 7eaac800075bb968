/*
 * Stores a ViewModelFactory in VIPPurchasedFregment's viewModelFactory field. injectMembers gets
 * the value from the constructor's Provider. The static injectViewModelFactory skips the Provider
 * and takes a factory directly, and DaggerAppComponent uses this static route.
 */
package com.zentetec.luckywinscratch.VIPCards.Prchased;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIPPurchasedFregment_MembersInjector implements MembersInjector<VIPPurchasedFregment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VIPPurchasedFregment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VIPPurchasedFregment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VIPPurchasedFregment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VIPPurchasedFregment instance) {
    // get() is called on each injection, so caching is the provider's responsibility, not this
    // class's.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VIPPurchasedFregment instance,
      ViewModelFactory viewModelFactory) {
    // Replaces whatever was in the field before and does not guard against null.
    instance.viewModelFactory = viewModelFactory;
  }
}
