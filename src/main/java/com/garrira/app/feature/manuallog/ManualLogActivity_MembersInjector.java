/*
 * Sets ManualLogActivity's presenter from a Dagger provider. It does so either through an injector
 * whose injectMembers rejects a null activity, or through the static injectPresenter, which writes
 * the field directly. Each call asks the provider again.
 */
package com.garrira.app.feature.manuallog;

import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ManualLogActivity_MembersInjector implements MembersInjector<ManualLogActivity> {
  private final Provider<ManualLogPresenter> presenterProvider;

  public ManualLogActivity_MembersInjector(Provider<ManualLogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ManualLogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This has to happen before onStart, which attaches the activity to this presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ManualLogActivity> create(
      Provider<ManualLogPresenter> presenterProvider) {
    return new ManualLogActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(ManualLogActivity instance,
      Provider<ManualLogPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
