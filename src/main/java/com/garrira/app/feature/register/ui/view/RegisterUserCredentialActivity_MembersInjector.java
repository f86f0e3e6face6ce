/*
 * Fills the presenter and SocialAuthProvider fields of an already constructed
 * RegisterUserCredentialActivity by writing them directly. Each injectMembers call asks both
 * providers again, presenter first, so injecting twice can replace both values.
 */
package com.garrira.app.feature.register.ui.view;

import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterUserCredentialActivity_MembersInjector implements MembersInjector<RegisterUserCredentialActivity> {
  private final Provider<RegisterUserCredentialPresenter> presenterProvider;

  /**
   * Named after the activity field it fills, but it holds a Provider, and the value comes from its
   * get().
   */
  private final Provider<SocialAuthProvider> socialAuthProvider;

  public RegisterUserCredentialActivity_MembersInjector(
      Provider<RegisterUserCredentialPresenter> presenterProvider,
      Provider<SocialAuthProvider> socialAuthProvider) {
    this.presenterProvider = presenterProvider;
    this.socialAuthProvider = socialAuthProvider;
  }

  @Override
  public void injectMembers(RegisterUserCredentialActivity instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.socialAuthProvider = socialAuthProvider.get();
  }

  public static MembersInjector<RegisterUserCredentialActivity> create(
      Provider<RegisterUserCredentialPresenter> presenterProvider,
      Provider<SocialAuthProvider> socialAuthProvider) {
    return new RegisterUserCredentialActivity_MembersInjector(presenterProvider, socialAuthProvider);
  }
}
