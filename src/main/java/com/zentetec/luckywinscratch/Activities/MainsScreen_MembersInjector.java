/*
 * Dagger members injector that fills the viewModelFactory field of an already built MainsScreen.
 * It holds a Provider from create or the constructor. injectMembers takes one ViewModelFactory
 * from that Provider per call and passes it to injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Activities;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainsScreen_MembersInjector implements MembersInjector<MainsScreen> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MainsScreen_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainsScreen> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MainsScreen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainsScreen instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MainsScreen instance, ViewModelFactory viewModelFactory) {
    // This is a direct field write, so the field in MainsScreen cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
