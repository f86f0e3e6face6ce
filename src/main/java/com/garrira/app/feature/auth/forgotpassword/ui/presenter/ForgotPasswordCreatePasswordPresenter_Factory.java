/*
 * A Dagger factory whose get() creates a new create-password presenter on each call. It reads the
 * data manager provider and then hands the presenter to the members injector. Unlike the other
 * forgot-password presenters built here, it needs no use case, only the data manager.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ForgotPasswordCreatePasswordPresenter_Factory implements Factory<ForgotPasswordCreatePasswordPresenter> {
  private final MembersInjector<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordCreatePasswordPresenter_Factory(
      MembersInjector<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.forgotPasswordCreatePasswordPresenterMembersInjector = forgotPasswordCreatePasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordCreatePasswordPresenter get() {
    ForgotPasswordCreatePasswordPresenter presenter =
        new ForgotPasswordCreatePasswordPresenter(
            dataManagerProvider.get());
    // The constructor has already run, so only fields are set here.
    forgotPasswordCreatePasswordPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ForgotPasswordCreatePasswordPresenter> create(
      MembersInjector<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Only stores the two arguments; nothing is built until get().
    return new ForgotPasswordCreatePasswordPresenter_Factory(forgotPasswordCreatePasswordPresenterMembersInjector, dataManagerProvider);
  }
}
