/*
 * Builds InhalerPresenter instances for the injector. Each get call takes a DataManager from the
 * provider and passes it to the constructor. It then runs the members injector on the new
 * presenter, so the base class's injected field is filled too. create is the static entry point
 * that wires in both dependencies.
 */
package com.garrira.app.feature.inhaler.common.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class InhalerPresenter_Factory implements Factory<InhalerPresenter> {
  private final MembersInjector<InhalerPresenter> inhalerPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public InhalerPresenter_Factory(
      MembersInjector<InhalerPresenter> inhalerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.inhalerPresenterMembersInjector = inhalerPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InhalerPresenter get() {
    InhalerPresenter presenter = new InhalerPresenter(dataManagerProvider.get());
    // Runs after construction, so the presenter is returned only once its members are set.
    inhalerPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<InhalerPresenter> create(
      MembersInjector<InhalerPresenter> inhalerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InhalerPresenter_Factory(inhalerPresenterMembersInjector, dataManagerProvider);
  }
}
