/*
 * Dagger members injector that assigns the viewModelFactory field of a WelcomeActivity. It holds
 * the Provider passed to create or the constructor. Every injectMembers call fetches one
 * ViewModelFactory from that Provider and passes it to injectViewModelFactory, which only sets the
 * field.
 */
package com.zentetec.luckywinscratch.IntroFunnel;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WelcomeActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WelcomeActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WelcomeActivity instance,
      ViewModelFactory viewModelFactory) {
    // The field is set directly from this class, so WelcomeActivity cannot keep it private.
    instance.viewModelFactory = viewModelFactory;
  }
}
