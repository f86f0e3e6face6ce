/*
 * Fills the presenter field of a ForgotPasswordFragment from a provider it keeps. A null fragment
 * is refused with a NullPointerException. create is a static factory equal to the constructor.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view;

import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider) {
    this.forgotPasswordPresenterProvider = forgotPasswordPresenterProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a presenter from the provider and assigns it to the fragment's field.
    instance.forgotPasswordPresenter = forgotPasswordPresenterProvider.get();
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(forgotPasswordPresenterProvider);
  }
}
