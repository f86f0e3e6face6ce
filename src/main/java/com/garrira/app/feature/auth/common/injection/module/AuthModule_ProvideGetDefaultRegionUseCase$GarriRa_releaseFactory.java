/*
 * Supplies a GetDefaultRegionUseCase by calling
 * AuthModule.provideGetDefaultRegionUseCase$GarriRa_release, which takes no arguments. This
 * factory therefore holds no providers, only the module, and each get call invokes that method
 * again.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase;

import dagger.internal.Factory;

public final class AuthModule_ProvideGetDefaultRegionUseCase$GarriRa_releaseFactory implements Factory<GetDefaultRegionUseCase> {
  private final AuthModule module;

  public AuthModule_ProvideGetDefaultRegionUseCase$GarriRa_releaseFactory(
      AuthModule module) {
    this.module = module;
  }

  @Override
  public GetDefaultRegionUseCase get() {
    // With no inputs to fetch, the module method is the only thing that can fail here, and its
    // result is the only value that is null-checked.
    GetDefaultRegionUseCase useCase = module.provideGetDefaultRegionUseCase$GarriRa_release();
    // A null use case is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<GetDefaultRegionUseCase> create(AuthModule module) {
    return new AuthModule_ProvideGetDefaultRegionUseCase$GarriRa_releaseFactory(module);
  }
}
