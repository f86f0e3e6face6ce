/*
 * Fills the presenter field of a ForgotPasswordCodeFragment from a provider it keeps. The fragment
 * calls inject from its onCreate. A null fragment is refused with a NullPointerException before
 * anything is set. create wraps a provider the same way the constructor does.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view;

import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCodePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotPasswordCodeFragment_MembersInjector implements MembersInjector<ForgotPasswordCodeFragment> {
  private final Provider<ForgotPasswordCodePresenter> forgotPasswordCodePresenterProvider;

  public ForgotPasswordCodeFragment_MembersInjector(
      Provider<ForgotPasswordCodePresenter> forgotPasswordCodePresenterProvider) {
    this.forgotPasswordCodePresenterProvider = forgotPasswordCodePresenterProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A presenter is taken from the provider on each injection and written straight into the
    // fragment's field.
    instance.forgotPasswordCodePresenter = forgotPasswordCodePresenterProvider.get();
  }

  public static MembersInjector<ForgotPasswordCodeFragment> create(
      Provider<ForgotPasswordCodePresenter> forgotPasswordCodePresenterProvider) {
    return new ForgotPasswordCodeFragment_MembersInjector(forgotPasswordCodePresenterProvider);
  }
}
