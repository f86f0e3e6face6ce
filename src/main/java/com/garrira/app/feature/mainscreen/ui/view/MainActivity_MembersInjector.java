/*
 * Fills MainActivity's injectable fields from Dagger providers: the presenter, analytics, the data
 * manager, and the logout, account-switch, EULA and version-number use cases. An injector instance
 * holds one provider per field, and injectMembers pulls a fresh value from each. The static inject
 * methods set a single field from a given provider. Injection has to run before the activity reads
 * any of these fields.
 */
package com.garrira.app.feature.mainscreen.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept instead of values, so each injection asks them again. Whether that yields a
   * new object or a shared one depends on the provider's scope.
   */
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;

  private final Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider;

  private final Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider,
      Provider<Analytics> analyticsProvider, Provider<DataManager> dataManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider) {
    // The constructor only stores the providers. No value is produced until injectMembers or a
    // static inject method runs.
    this.mPresenterProvider = mPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.switchAccountUseCaseProvider = switchAccountUseCaseProvider;
    this.lastSeenEulaUseCaseProvider = lastSeenEulaUseCaseProvider;
    this.getVersionNumberUseCaseProvider = getVersionNumberUseCaseProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected up front with an explicit message, before any field write is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All seven fields are assigned on every call, so injecting the same activity twice replaces
    // each reference with what the providers return at that moment.
    instance.mPresenter = mPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.logoutUseCase = logoutUseCaseProvider.get();
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
    instance.lastSeenEulaUseCase = lastSeenEulaUseCaseProvider.get();
    instance.getVersionNumberUseCase = getVersionNumberUseCaseProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider,
      Provider<Analytics> analyticsProvider, Provider<DataManager> dataManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, analyticsProvider,
        dataManagerProvider, logoutUseCaseProvider, switchAccountUseCaseProvider,
        lastSeenEulaUseCaseProvider, getVersionNumberUseCaseProvider);
  }

  /**
   * Each static inject method sets one field without the null check in injectMembers, so a null
   * instance throws NullPointerException at the field write.
   */
  public static void injectAnalytics(MainActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectDataManager(MainActivity instance,
      Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectLastSeenEulaUseCase(MainActivity instance,
      Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider) {
    instance.lastSeenEulaUseCase = lastSeenEulaUseCaseProvider.get();
  }

  public static void injectLogoutUseCase(MainActivity instance,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    instance.logoutUseCase = logoutUseCaseProvider.get();
  }

  public static void injectMPresenter(MainActivity instance,
      Provider<MainPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectSwitchAccountUseCase(MainActivity instance,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider) {
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
  }
}
