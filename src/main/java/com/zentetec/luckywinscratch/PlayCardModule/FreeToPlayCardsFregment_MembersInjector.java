/*
 * Puts a ViewModelFactory into the viewModelFactory field of a FreeToPlayCardsFregment. It works
 * either through injectMembers, which reads the held Provider, or through the static
 * injectViewModelFactory, which DaggerAppComponent calls with a factory it has just built.
 */
package com.zentetec.luckywinscratch.PlayCardModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeToPlayCardsFregment_MembersInjector implements MembersInjector<FreeToPlayCardsFregment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FreeToPlayCardsFregment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FreeToPlayCardsFregment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FreeToPlayCardsFregment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FreeToPlayCardsFregment instance) {
    // The provider is asked again on each call, so whether fragments share one factory depends
    // only on that provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FreeToPlayCardsFregment instance,
      ViewModelFactory viewModelFactory) {
    // This is a direct field write, so the field cannot be private. A null factory is stored
    // without any check.
    instance.viewModelFactory = viewModelFactory;
  }
}
