/*
 * Fills the presenter field of a ForgotPasswordCreatePasswordFragment from a provider it keeps.
 * The fragment calls inject from its onCreate. A null fragment is refused with a
 * NullPointerException before any assignment. create builds the same injector as the constructor.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view;

import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCreatePasswordPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotPasswordCreatePasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordCreatePasswordFragment> {
  private final Provider<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterProvider;

  public ForgotPasswordCreatePasswordFragment_MembersInjector(
      Provider<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterProvider) {
    this.forgotPasswordCreatePasswordPresenterProvider = forgotPasswordCreatePasswordPresenterProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordCreatePasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A presenter is taken from the provider on each injection and assigned to the fragment's
    // field.
    instance.forgotPasswordCreatePasswordPresenter = forgotPasswordCreatePasswordPresenterProvider.get();
  }

  public static MembersInjector<ForgotPasswordCreatePasswordFragment> create(
      Provider<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterProvider) {
    return new ForgotPasswordCreatePasswordFragment_MembersInjector(forgotPasswordCreatePasswordPresenterProvider);
  }
}
