/*
 * Assigns a ViewModelFactory to a ScratchNotiActivity's viewModelFactory field. injectMembers
 * takes the value from the Provider given at construction, while the static injectViewModelFactory
 * accepts a ready factory, which is how DaggerAppComponent injects.
 */
package com.zentetec.luckywinscratch.ScratchModule.ExtraWin;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScratchNotiActivity_MembersInjector implements MembersInjector<ScratchNotiActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ScratchNotiActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScratchNotiActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ScratchNotiActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScratchNotiActivity instance) {
    // Calls get() once per injection, so repeated injections may receive different factories if
    // the provider creates new ones.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScratchNotiActivity instance,
      ViewModelFactory viewModelFactory) {
    // The field must be visible to this package, and nothing here rejects null.
    instance.viewModelFactory = viewModelFactory;
  }
}
