/*
 * Assembles SwitchAccountUseCase from six dependencies: the account, region, auth, EULA and
 * base-URL repositories plus AuthAnalytics. The constructor only stores the module and the six
 * providers. get() resolves every provider, passes the results to AuthModule in a fixed positional
 * order and rejects a null result. Nothing is cached, so every get() repeats all six lookups.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.legal.data.EulaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideSwitchAccountUseCaseFactory implements Factory<SwitchAccountUseCase> {
  private final AuthModule module;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<RegionRepository> regionRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EulaRepository> eulaRepositoryProvider;

  private final Provider<BaseUrlRepository> baseUrlRepositoryProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  /**
   * Parameter order matches the field order and the order in which create() forwards its
   * arguments. The six Provider types all differ, so swapping two of them fails to compile rather
   * than wiring the wrong dependency.
   */
  public AuthModule_ProvideSwitchAccountUseCaseFactory(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<EulaRepository> eulaRepositoryProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.eulaRepositoryProvider = eulaRepositoryProvider;
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  @Override
  public SwitchAccountUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in this order:
    // account, region, auth, EULA, base URL, analytics. If one throws, the ones after it are never
    // asked and the module method is not called.
    SwitchAccountUseCase useCase = module.provideSwitchAccountUseCase(accountRepositoryProvider.get(), regionRepositoryProvider.get(), authRepositoryProvider.get(), eulaRepositoryProvider.get(), baseUrlRepositoryProvider.get(), authAnalyticsProvider.get());
    // A null from the module becomes a NullPointerException with this message instead of being
    // injected.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  /**
   * Static counterpart of the constructor, forwarding all seven arguments unchanged.
   */
  public static Factory<SwitchAccountUseCase> create(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<EulaRepository> eulaRepositoryProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new AuthModule_ProvideSwitchAccountUseCaseFactory(module, accountRepositoryProvider, regionRepositoryProvider, authRepositoryProvider, eulaRepositoryProvider, baseUrlRepositoryProvider, authAnalyticsProvider);
  }
}
