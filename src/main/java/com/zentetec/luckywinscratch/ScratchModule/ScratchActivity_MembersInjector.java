/*
 * Injects a ViewModelFactory into ScratchActivity's viewModelFactory field. There are two routes:
 * an instance holding a Provider, used through injectMembers, and the static
 * injectViewModelFactory, which DaggerAppComponent calls with a newly created factory.
 */
package com.zentetec.luckywinscratch.ScratchModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScratchActivity_MembersInjector implements MembersInjector<ScratchActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ScratchActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScratchActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ScratchActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScratchActivity instance) {
    // The provider is read on every call rather than cached in this injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScratchActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigns the field with no null check, replacing any prior factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
