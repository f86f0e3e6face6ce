/*
 * Builds a new RegisterPresenterImpl on each get() call from seven collaborators: DataManager,
 * IsNetworkConnectedUseCase, StringResourceProvider, ChangeRegionUseCase, LastSeenEulaUseCase,
 * AuthAnalytics and RegisterUseCase. Each one is fetched from its own provider at call time and
 * passed to the constructor in a fixed order. The members injector then fills the remaining
 * injected fields. The providers and the injector are set once, through the constructor or
 * create(), and are only read after that.
 */
package com.garrira.app.feature.register.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RegisterPresenterImpl_Factory implements Factory<RegisterPresenterImpl> {
  private final MembersInjector<RegisterPresenterImpl> registerPresenterImplMembersInjector;

  /**
   * Supplies the data manager as a constructor argument. Separately,
   * RegisterPresenterImpl_MembersInjector sets the base presenter's data manager field from its
   * own provider during injection.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  public RegisterPresenterImpl_Factory(
      MembersInjector<RegisterPresenterImpl> registerPresenterImplMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<RegisterUseCase> registerUseCaseProvider) {
    this.registerPresenterImplMembersInjector = registerPresenterImplMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.isNetworkConnectedUseCaseProvider = isNetworkConnectedUseCaseProvider;
    this.stringResourceProvider = stringResourceProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.lastSeenEulaUseCaseProvider = lastSeenEulaUseCaseProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
  }

  @Override
  public RegisterPresenterImpl get() {
    // Java evaluates these seven get() calls left to right, all before the constructor runs. If
    // any provider throws, no presenter is built and the injector is not called.
    RegisterPresenterImpl instance = new RegisterPresenterImpl(dataManagerProvider.get(), isNetworkConnectedUseCaseProvider.get(), stringResourceProvider.get(), changeRegionUseCaseProvider.get(), lastSeenEulaUseCaseProvider.get(), authAnalyticsProvider.get(), registerUseCaseProvider.get());
    // Injection runs only after construction. With RegisterPresenterImpl_MembersInjector, skipping
    // this step would leave the data manager field inherited from BasePresenter unset.
    registerPresenterImplMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the constructor and keeps no shared state, so two calls give two independent
   * factories over the same providers.
   */
  public static Factory<RegisterPresenterImpl> create(MembersInjector<RegisterPresenterImpl> registerPresenterImplMembersInjector, Provider<DataManager> dataManagerProvider, Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider, Provider<StringResourceProvider> stringResourceProvider, Provider<ChangeRegionUseCase> changeRegionUseCaseProvider, Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider, Provider<AuthAnalytics> authAnalyticsProvider, Provider<RegisterUseCase> registerUseCaseProvider) {
    return new RegisterPresenterImpl_Factory(registerPresenterImplMembersInjector, dataManagerProvider, isNetworkConnectedUseCaseProvider, stringResourceProvider, changeRegionUseCaseProvider, lastSeenEulaUseCaseProvider, authAnalyticsProvider, registerUseCaseProvider);
  }
}
