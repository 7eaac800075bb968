/*
 * Dagger members injector that sets the viewModelFactory field of a Specialoffers instance after
 * it is built. The constructor or create stores a Provider. Each injectMembers call reads a
 * ViewModelFactory from that Provider and routes it through the static injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Activities;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Specialoffers_MembersInjector implements MembersInjector<Specialoffers> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public Specialoffers_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Specialoffers> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new Specialoffers_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Specialoffers instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(Specialoffers instance,
      ViewModelFactory viewModelFactory) {
    // The field is assigned from outside Specialoffers, so it must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
