/*
 * Sets the presenter field of an already constructed RegisterConsentActivity from the held
 * provider. The field is written directly, so it must be visible within this package.
 */
package com.garrira.app.feature.register.ui.view;

import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterConsentActivity_MembersInjector implements MembersInjector<RegisterConsentActivity> {
  private final Provider<RegisterConsentPresenter> presenterProvider;

  public RegisterConsentActivity_MembersInjector(
      Provider<RegisterConsentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RegisterConsentActivity instance) {
    // A null activity is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RegisterConsentActivity> create(
      Provider<RegisterConsentPresenter> presenterProvider) {
    return new RegisterConsentActivity_MembersInjector(presenterProvider);
  }
}
