/*
 * Builds a RegisterUserCredentialPresenter for the dependency graph from six inputs: the version
 * number, region list, change region and default region use cases, AuthAnalytics and a
 * RegisterUseCase. Each input comes from its own provider, and all six are handed to
 * AuthActivityModule.provideSocialSignOnPresenter. The constructor and create only record the
 * module and the providers. Each call to get asks all six providers again and calls the module
 * method again, and this class keeps no result between calls.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthActivityModule_ProvideSocialSignOnPresenterFactory implements Factory<RegisterUserCredentialPresenter> {
  /**
   * The module whose provideSocialSignOnPresenter method builds the presenter. It is stored as
   * given with no null check, so a null module only fails once get runs.
   */
  private final AuthActivityModule module;

  private final Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider;

  private final Provider<GetRegionListUseCase> getRegionListUseCaseProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<GetDefaultRegionUseCase> getDefaultRegionUseCaseProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  public AuthActivityModule_ProvideSocialSignOnPresenterFactory(AuthActivityModule module,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider,
      Provider<GetRegionListUseCase> getRegionListUseCaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<GetDefaultRegionUseCase> getDefaultRegionUseCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<RegisterUseCase> registerUseCaseProvider) {
    // The constructor only stores references and calls no provider, so building the factory never
    // creates any dependency; that happens only inside get.
    this.module = module;
    this.getVersionNumberUseCaseProvider = getVersionNumberUseCaseProvider;
    this.getRegionListUseCaseProvider = getRegionListUseCaseProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.getDefaultRegionUseCaseProvider = getDefaultRegionUseCaseProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
  }

  @Override
  public RegisterUserCredentialPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: version
    // number, region list, change region, default region, analytics, register. If one of them
    // throws, the later ones and the module method are never reached.
    RegisterUserCredentialPresenter presenter = module.provideSocialSignOnPresenter(getVersionNumberUseCaseProvider.get(), getRegionListUseCaseProvider.get(), changeRegionUseCaseProvider.get(), getDefaultRegionUseCaseProvider.get(), authAnalyticsProvider.get(), registerUseCaseProvider.get());
    // A null presenter from the module is passed to Preconditions.checkNotNull with this
    // message rather than being handed to callers.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  /**
   * Takes the same parameters in the same order as the constructor and only returns a new factory
   * typed as Factory<RegisterUserCredentialPresenter>.
   */
  public static Factory<RegisterUserCredentialPresenter> create(AuthActivityModule module,
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider,
      Provider<GetRegionListUseCase> getRegionListUseCaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<GetDefaultRegionUseCase> getDefaultRegionUseCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<RegisterUseCase> registerUseCaseProvider) {
    return new AuthActivityModule_ProvideSocialSignOnPresenterFactory(module, getVersionNumberUseCaseProvider, getRegionListUseCaseProvider, changeRegionUseCaseProvider, getDefaultRegionUseCaseProvider, authAnalyticsProvider, registerUseCaseProvider);
  }
}
