/*
 * Writes a ViewModelFactory into WatchEarnFreg's viewModelFactory field. It does this either via
 * injectMembers, which uses the stored Provider, or via the static injectViewModelFactory, which
 * DaggerAppComponent calls with a factory it has just made.
 */
package com.zentetec.luckywinscratch.Watch_Earn;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchEarnFreg_MembersInjector implements MembersInjector<WatchEarnFreg> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WatchEarnFreg_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WatchEarnFreg> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WatchEarnFreg_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WatchEarnFreg instance) {
    // A fresh get() happens on every injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WatchEarnFreg instance,
      ViewModelFactory viewModelFactory) {
    // A direct store with no validation, so the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
