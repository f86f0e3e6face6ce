/*
 * A Dagger factory for the forgot-password presenter. Every get() builds a fresh presenter from a
 * DataManager, a ChangeRegionUseCase and a ForgotUsernamePasswordTryUseCase taken from their
 * providers. It then runs the members injector on that presenter. No presenter is kept between
 * calls, and create only bundles the four arguments into a factory.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider;

  public ForgotPasswordPresenter_Factory(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    this.forgotPasswordPresenterMembersInjector = forgotPasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.forgotUsernamePasswordTryUseCaseProvider = forgotUsernamePasswordTryUseCaseProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // Each provider is read once per get(); whether the values are shared depends on the
    // providers, not on this factory.
    ForgotPasswordPresenter presenter =
        new ForgotPasswordPresenter(
            dataManagerProvider.get(),
            changeRegionUseCaseProvider.get(),
            forgotUsernamePasswordTryUseCaseProvider.get());
    // Fields are injected after construction, so the presenter's constructor cannot use them.
    forgotPasswordPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ForgotPasswordPresenter> create(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    // Only stores the four arguments; nothing is resolved until get().
    return new ForgotPasswordPresenter_Factory(forgotPasswordPresenterMembersInjector, dataManagerProvider, changeRegionUseCaseProvider, forgotUsernamePasswordTryUseCaseProvider);
  }
}
