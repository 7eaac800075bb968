/*
 * Supplies VIPScratchActivity with the ViewModelFactory in its viewModelFactory field. It can pull
 * the factory from the Provider held by an instance via injectMembers, or take one directly via
 * the static injectViewModelFactory, which DaggerAppComponent calls with a fresh factory.
 */
package com.zentetec.luckywinscratch.ScratchModule.VIP;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIPScratchActivity_MembersInjector implements MembersInjector<VIPScratchActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VIPScratchActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VIPScratchActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VIPScratchActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VIPScratchActivity instance) {
    // Each call asks the provider anew instead of caching its result in this injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VIPScratchActivity instance,
      ViewModelFactory viewModelFactory) {
    // A plain field store, so a null argument is written as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
