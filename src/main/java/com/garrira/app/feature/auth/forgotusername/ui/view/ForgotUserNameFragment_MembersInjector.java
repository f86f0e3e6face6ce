/*
 * Sets ForgotUserNameFragment's presenter field from a provider each time injectMembers runs. A
 * null fragment is rejected with NullPointerException. Otherwise the field is overwritten, so
 * calling injectMembers again replaces the presenter with whatever the provider returns at that
 * moment.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view;

import com.garrira.app.feature.auth.forgotusername.ui.presenter.ForgotUserNamePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotUserNameFragment_MembersInjector implements MembersInjector<ForgotUserNameFragment> {
  private final Provider<ForgotUserNamePresenter> forgotUserNamePresenterProvider;

  public ForgotUserNameFragment_MembersInjector(
      Provider<ForgotUserNamePresenter> forgotUserNamePresenterProvider) {  
    this.forgotUserNamePresenterProvider = forgotUserNamePresenterProvider;
  }

  @Override
  public void injectMembers(ForgotUserNameFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forgotUserNamePresenter = forgotUserNamePresenterProvider.get();
  }

  /**
   * Static shortcut that does the same as calling the constructor.
   */
  public static MembersInjector<ForgotUserNameFragment> create(
      Provider<ForgotUserNamePresenter> forgotUserNamePresenterProvider) {  
      return new ForgotUserNameFragment_MembersInjector(forgotUserNamePresenterProvider);
  }
}
