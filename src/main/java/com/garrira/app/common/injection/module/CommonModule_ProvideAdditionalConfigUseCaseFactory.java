/*
 * Supplies an AdditionalViewConfigUseCase for dependency injection. It passes a
 * BelreDexDataService, a PhysiologicalDataService and a PreferencesHelper, each taken from its
 * provider, to CommonModule.provideAdditionalConfigUseCase. The static create method and the
 * constructor both yield a factory bound to one module and three providers, and get performs the
 * actual build.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideAdditionalConfigUseCaseFactory
    implements Factory<AdditionalViewConfigUseCase> {
  private final CommonModule module;

  private final Provider<BelreDexDataService> belreDexDataServiceProvider;

  private final Provider<PhysiologicalDataService> physiologicalDataServiceProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public CommonModule_ProvideAdditionalConfigUseCaseFactory(
      CommonModule module,
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<PhysiologicalDataService> physiologicalDataServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.belreDexDataServiceProvider = belreDexDataServiceProvider;
    this.physiologicalDataServiceProvider = physiologicalDataServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Every call fetches all three dependencies fresh from their providers, in argument order, and
   * calls the module method again. Any single-instance behaviour must therefore come from the
   * providers or an outer scope.
   */
  @Override
  public AdditionalViewConfigUseCase get() {
    AdditionalViewConfigUseCase provided =
        module.provideAdditionalConfigUseCase(
            belreDexDataServiceProvider.get(),
            physiologicalDataServiceProvider.get(),
            preferencesHelperProvider.get());
    // Throws a NullPointerException with this message if the module method returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AdditionalViewConfigUseCase> create(
      CommonModule module,
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<PhysiologicalDataService> physiologicalDataServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new CommonModule_ProvideAdditionalConfigUseCaseFactory(
        module,
        belreDexDataServiceProvider,
        physiologicalDataServiceProvider,
        preferencesHelperProvider);
  }
}
