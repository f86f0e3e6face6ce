/*
 * Sets the presenter field of a SupportActivity from a provider. create wraps the provider, and
 * injectMembers takes one presenter from it per call and assigns it. A null activity is rejected
 * with a NullPointerException before the provider is touched.
 */
package com.garrira.app.feature.help.support.ui.view;

import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter;

import dagger.MembersInjector;

public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final javax.inject.Provider<SupportPresenter> presenterProvider;

  public SupportActivity_MembersInjector(javax.inject.Provider<SupportPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SupportActivity> create(
      javax.inject.Provider<SupportPresenter> presenterProvider) {
    return new SupportActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SupportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must be reachable from this package.
    instance.presenter = presenterProvider.get();
  }
}
