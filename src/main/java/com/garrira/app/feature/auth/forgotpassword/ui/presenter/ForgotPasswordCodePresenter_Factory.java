/*
 * A Dagger factory for the code presenter. Every get() builds a new presenter from the DataManager
 * and ForgotUsernamePasswordTryUseCase providers, then runs the members injector on it. No
 * presenter is kept or shared between calls, and create only bundles the three arguments into a
 * factory.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ForgotPasswordCodePresenter_Factory implements Factory<ForgotPasswordCodePresenter> {
  private final MembersInjector<ForgotPasswordCodePresenter> forgotPasswordCodePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider;

  public ForgotPasswordCodePresenter_Factory(
      MembersInjector<ForgotPasswordCodePresenter> forgotPasswordCodePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    this.forgotPasswordCodePresenterMembersInjector = forgotPasswordCodePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.forgotUsernamePasswordTryUseCaseProvider = forgotUsernamePasswordTryUseCaseProvider;
  }

  @Override
  public ForgotPasswordCodePresenter get() {
    // Each provider is read once per get(); whether the values are shared depends on the
    // providers, not on this factory.
    ForgotPasswordCodePresenter presenter =
        new ForgotPasswordCodePresenter(
            dataManagerProvider.get(),
            forgotUsernamePasswordTryUseCaseProvider.get());
    // Field injection runs only after the constructor has finished, so the constructor cannot rely
    // on injected fields.
    forgotPasswordCodePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ForgotPasswordCodePresenter> create(
      MembersInjector<ForgotPasswordCodePresenter> forgotPasswordCodePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    // Only wraps the arguments; nothing is resolved until get().
    return new ForgotPasswordCodePresenter_Factory(forgotPasswordCodePresenterMembersInjector, dataManagerProvider, forgotUsernamePasswordTryUseCaseProvider);
  }
}
