/*
 * Fills the viewModelFactory field of a VIPCardsFregment. The field can be set from a stored
 * Provider through injectMembers, or set directly through the static injectViewModelFactory, which
 * is the path DaggerAppComponent uses.
 */
package com.zentetec.luckywinscratch.PlayCardModule;

import com.zentetec.luckywinscratch.repository.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIPCardsFregment_MembersInjector implements MembersInjector<VIPCardsFregment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VIPCardsFregment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VIPCardsFregment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VIPCardsFregment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VIPCardsFregment instance) {
    // Each injection calls get() once, so the factory the fragment receives is whatever the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VIPCardsFregment instance,
      ViewModelFactory viewModelFactory) {
    // Overwrites any earlier value and does not check for null.
    instance.viewModelFactory = viewModelFactory;
  }
}
