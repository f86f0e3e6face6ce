/*
 * Feeds two providers into CommonModule.provideRegionRepository: one for PreferencesHelper and one
 * for BelreDexDataService. Nothing is read at construction; each get() pulls both values,
 * preferences first, and then calls the module.
 */
package com.garrira.app.common.injection.module;

import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a RegionRepository from a PreferencesHelper and a BelreDexDataService, both taken from
 * providers.
 */
public final class CommonModule_ProvideRegionRepositoryFactory
    implements Factory<RegionRepository> {
  private final CommonModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Takes the type that CommonModule_ProvideBelreDexDataServiceFactory supplies, and that factory
   * is itself a Provider, so it can be passed here directly.
   */
  private final Provider<BelreDexDataService> belreDexDataServiceProvider;

  public CommonModule_ProvideRegionRepositoryFactory(
      CommonModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BelreDexDataService> belreDexDataServiceProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.belreDexDataServiceProvider = belreDexDataServiceProvider;
  }

  @Override
  public RegionRepository get() {
    // The argument order matches the module method's parameters: preferences first, then the data
    // service. A null result ends in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRegionRepository(
            preferencesHelperProvider.get(), belreDexDataServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegionRepository> create(
      CommonModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BelreDexDataService> belreDexDataServiceProvider) {
    return new CommonModule_ProvideRegionRepositoryFactory(
        module, preferencesHelperProvider, belreDexDataServiceProvider);
  }
}
