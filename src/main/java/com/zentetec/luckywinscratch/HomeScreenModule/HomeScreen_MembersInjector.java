/*
 * Dagger members injector that fills the viewModelFactory field of a HomeScreen instance. The
 * Provider is supplied once through create or the constructor. Each injectMembers call takes a
 * ViewModelFactory from that Provider and passes it on to the static injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.HomeScreenModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreen_MembersInjector implements MembersInjector<HomeScreen> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public HomeScreen_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeScreen> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new HomeScreen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeScreen instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HomeScreen instance,
      ViewModelFactory viewModelFactory) {
    // Assigned directly from here, so HomeScreen cannot declare this field private.
    instance.viewModelFactory = viewModelFactory;
  }
}
