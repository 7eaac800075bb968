/*
 * Dagger members injector that sets the viewModelFactory field of a DrawerFragment after the
 * fragment exists. It keeps the Provider given to create or the constructor. injectMembers obtains
 * one ViewModelFactory per call and forwards it to injectViewModelFactory.
 */
package com.zentetec.luckywinscratch.Fragments;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerFragment_MembersInjector implements MembersInjector<DrawerFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DrawerFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DrawerFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DrawerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrawerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DrawerFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field is written from outside DrawerFragment, so it must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
