/*
 * Builds LoginPresenter instances for Dagger. Each get call reads every provider, passes those
 * values to the constructor, then runs member injection on the new presenter. Each call therefore
 * returns a new presenter, and members such as the base DataManager field are set only after
 * construction.
 */
package com.garrira.app.feature.auth.login.ui.presenter;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Used after construction to set the fields LoginPresenter inherits from BasePresenter.
   */
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  /**
   * Each provider supplies one constructor argument, in the same order the LoginPresenter
   * constructor declares them.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;

  private final Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.loginWithEmailUsecaseProvider = loginWithEmailUsecaseProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.switchAccountUseCaseProvider = switchAccountUseCaseProvider;
    this.getVersionNumberUseCaseProvider = getVersionNumberUseCaseProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  /**
   * Reads each provider once per call, so providers that are not scoped give each presenter its
   * own dependencies.
   */
  @Override
  public LoginPresenter get() {
    LoginPresenter presenter =
        new LoginPresenter(
            dataManagerProvider.get(),
            analyticsProvider.get(),
            loginWithEmailUsecaseProvider.get(),
            changeRegionUseCaseProvider.get(),
            switchAccountUseCaseProvider.get(),
            getVersionNumberUseCaseProvider.get(),
            authAnalyticsProvider.get());
    // Member injection must follow construction because it writes into the already built instance.
    loginPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point equal to the constructor, keeping argument order identical to the providers
   * listed above.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        dataManagerProvider,
        analyticsProvider,
        loginWithEmailUsecaseProvider,
        changeRegionUseCaseProvider,
        switchAccountUseCaseProvider,
        getVersionNumberUseCaseProvider,
        authAnalyticsProvider);
  }
}
