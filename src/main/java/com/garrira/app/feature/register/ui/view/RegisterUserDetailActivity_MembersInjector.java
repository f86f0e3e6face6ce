/*
 * Hands RegisterUserDetailActivity its presenter. Each injectMembers call asks the stored Provider
 * for a RegisterUserDetailPresenter and writes it into the activity's field. Whether repeated
 * injections get the same presenter depends on how the provider is scoped.
 */
package com.garrira.app.feature.register.ui.view;

import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterUserDetailActivity_MembersInjector implements MembersInjector<RegisterUserDetailActivity> {
  private final Provider<RegisterUserDetailPresenter> registerUserDetailPresenterProvider;

  public RegisterUserDetailActivity_MembersInjector(
      Provider<RegisterUserDetailPresenter> registerUserDetailPresenterProvider) {
    this.registerUserDetailPresenterProvider = registerUserDetailPresenterProvider;
  }

  @Override
  public void injectMembers(RegisterUserDetailActivity instance) {
    // A null activity is rejected with a clear message before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.registerUserDetailPresenter = registerUserDetailPresenterProvider.get();
  }

  /**
   * Factory form of the constructor; the provider is only stored here and is not asked until
   * injection.
   */
  public static MembersInjector<RegisterUserDetailActivity> create(
      Provider<RegisterUserDetailPresenter> registerUserDetailPresenterProvider) {
    return new RegisterUserDetailActivity_MembersInjector(registerUserDetailPresenterProvider);
  }
}
