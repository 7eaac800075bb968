/*
 * Pairs a ViewModelFactory provider with Referredactivity. injectMembers draws one factory from
 * the provider per call and forwards it to the static setter. Creating the injector only stores
 * the provider, which is first asked for a factory when an instance is filled.
 */
package com.zentetec.luckywinscratch.loginModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets Referredactivity's viewModelFactory after construction. The direct write requires the field
 * to be non-final and visible within this package.
 */
public final class Referredactivity_MembersInjector implements MembersInjector<Referredactivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public Referredactivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Referredactivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new Referredactivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Referredactivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Each call overwrites the field again, so a repeated injection replaces the earlier factory,
   * and null is not rejected.
   */
  public static void injectViewModelFactory(Referredactivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
