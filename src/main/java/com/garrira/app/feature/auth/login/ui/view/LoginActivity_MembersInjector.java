/*
 * Sets LoginActivity's two injected presenter fields, LoginPresenter and BiometricAuthPresenter,
 * from their providers whenever injectMembers is called. Each call asks both providers again, so
 * whether the activity gets shared or new presenters depends on how those providers are bound. It
 * writes the fields directly, which works because they are package-private and this class shares
 * their package.
 */
package com.garrira.app.feature.auth.login.ui.view;

import com.garrira.app.feature.auth.biometricauth.ui.presenter.BiometricAuthPresenter;
import com.garrira.app.feature.auth.login.ui.presenter.LoginPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<BiometricAuthPresenter> biometricAuthPresenterProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<BiometricAuthPresenter> biometricAuthPresenterProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.biometricAuthPresenterProvider = biometricAuthPresenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginPresenter = loginPresenterProvider.get();
    instance.biometricAuthPresenter = biometricAuthPresenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<BiometricAuthPresenter> biometricAuthPresenterProvider) {
    return new LoginActivity_MembersInjector(loginPresenterProvider, biometricAuthPresenterProvider);
  }
}
