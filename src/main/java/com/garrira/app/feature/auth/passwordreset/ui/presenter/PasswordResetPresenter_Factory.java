/*
 * Builds PasswordResetPresenter instances for Dagger. Each get call pulls values from three
 * providers for the constructor, then runs the members injector to fill fields inherited from
 * BasePresenter. Nothing is cached here, so every get returns a new presenter.
 */
package com.garrira.app.feature.auth.passwordreset.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PasswordResetPresenter_Factory implements Factory<PasswordResetPresenter> {
  /**
   * Used after construction to set fields the constructor does not take.
   */
  private final MembersInjector<PasswordResetPresenter> passwordResetPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  public PasswordResetPresenter_Factory(
      MembersInjector<PasswordResetPresenter> passwordResetPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    this.passwordResetPresenterMembersInjector = passwordResetPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
  }

  @Override
  public PasswordResetPresenter get() {
    // Construction comes first because member injection needs an existing instance.
    PasswordResetPresenter presenter =
        new PasswordResetPresenter(
            dataManagerProvider.get(),
            changeRegionUseCaseProvider.get(),
            resetPasswordUseCaseProvider.get());
    // Leaving this out would return a presenter whose BasePresenter data-manager field was never
    // injected.
    passwordResetPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that wraps the constructor with the same four arguments.
   */
  public static Factory<PasswordResetPresenter> create(
      MembersInjector<PasswordResetPresenter> passwordResetPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    return new PasswordResetPresenter_Factory(
        passwordResetPresenterMembersInjector,
        dataManagerProvider,
        changeRegionUseCaseProvider,
        resetPasswordUseCaseProvider);
  }
}
