/*
 * Holds a provider of ViewModelFactory. For each Loginactivity passed to injectMembers, it takes
 * one factory from that provider and hands it to the static setter, which callers that already
 * have a factory may call directly.
 */
package com.zentetec.luckywinscratch.loginModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets Loginactivity's viewModelFactory after construction. The direct write requires the field
 * to be non-final and visible within this package.
 */
public final class Loginactivity_MembersInjector implements MembersInjector<Loginactivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public Loginactivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Loginactivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new Loginactivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Loginactivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * There is no null check, so a null factory is stored as is and replaces any earlier value.
   */
  public static void injectViewModelFactory(Loginactivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
