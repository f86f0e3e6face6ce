/*
 * Supplies a ChangeRegionUseCase for dependency injection. CommonModule.provideChangeRegionUseCase
 * builds it from a RegionRepository, a BaseUrlRepository and an AuthenticatorAgent. The
 * constructor and the static create method both bind one module to the three providers, and get
 * draws from them and builds.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideChangeRegionUseCaseFactory
    implements Factory<ChangeRegionUseCase> {
  private final CommonModule module;

  private final Provider<RegionRepository> regionRepositoryProvider;

  private final Provider<BaseUrlRepository> baseUrlRepositoryProvider;

  private final Provider<AuthenticatorAgent> authenticatorAgentProvider;

  public CommonModule_ProvideChangeRegionUseCaseFactory(
      CommonModule module,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AuthenticatorAgent> authenticatorAgentProvider) {
    this.module = module;
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
    this.authenticatorAgentProvider = authenticatorAgentProvider;
  }

  /**
   * Every call pulls the three dependencies from their providers in argument order and invokes the
   * module method again. This factory caches nothing, so reuse of one use case depends on the
   * providers or a scope outside it.
   */
  @Override
  public ChangeRegionUseCase get() {
    ChangeRegionUseCase provided =
        module.provideChangeRegionUseCase(
            regionRepositoryProvider.get(),
            baseUrlRepositoryProvider.get(),
            authenticatorAgentProvider.get());
    // A null return throws a NullPointerException here.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ChangeRegionUseCase> create(
      CommonModule module,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AuthenticatorAgent> authenticatorAgentProvider) {
    return new CommonModule_ProvideChangeRegionUseCaseFactory(
        module, regionRepositoryProvider, baseUrlRepositoryProvider, authenticatorAgentProvider);
  }
}
