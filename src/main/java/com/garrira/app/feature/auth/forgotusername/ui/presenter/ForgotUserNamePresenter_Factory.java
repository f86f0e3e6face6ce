/*
 * Builds ForgotUserNamePresenter instances for dependency injection. get asks each of the three
 * providers for a value and passes the values to the constructor. It then hands the new presenter
 * to the members injector, so fields filled by injection are set after construction. The factory
 * keeps only its four collaborators and caches nothing, so every get call constructs a new
 * presenter. create is a static shortcut for the constructor.
 */
package com.garrira.app.feature.auth.forgotusername.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ForgotUserNamePresenter_Factory implements Factory<ForgotUserNamePresenter> {
  private final MembersInjector<ForgotUserNamePresenter>
      forgotUserNamePresenterMembersInjector;

  /**
   * The providers are called on each get, not when the factory is built, so dependencies are
   * resolved lazily at each construction.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<ForgotUsernamePasswordTryUseCase>
      forgotUsernamePasswordTryUseCaseProvider;

  public ForgotUserNamePresenter_Factory(
      MembersInjector<ForgotUserNamePresenter> forgotUserNamePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    this.forgotUserNamePresenterMembersInjector = forgotUserNamePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.forgotUsernamePasswordTryUseCaseProvider = forgotUsernamePasswordTryUseCaseProvider;
  }

  @Override
  public ForgotUserNamePresenter get() {
    MembersInjector<ForgotUserNamePresenter> forgotUserNamePresenterMembersInjector =
        this.forgotUserNamePresenterMembersInjector;
    ForgotUserNamePresenter presenter = new ForgotUserNamePresenter(
        dataManagerProvider.get(),
        changeRegionUseCaseProvider.get(),
        forgotUsernamePasswordTryUseCaseProvider.get());
    // Constructor dependencies first, then the inherited injected members.
    forgotUserNamePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that does the same as the constructor. It lets callers pass the four
   * collaborators in a single call.
   */
  public static Factory<ForgotUserNamePresenter> create(
      MembersInjector<ForgotUserNamePresenter> forgotUserNamePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    return new ForgotUserNamePresenter_Factory(
        forgotUserNamePresenterMembersInjector,
        dataManagerProvider,
        changeRegionUseCaseProvider,
        forgotUsernamePasswordTryUseCaseProvider);
  }
}
