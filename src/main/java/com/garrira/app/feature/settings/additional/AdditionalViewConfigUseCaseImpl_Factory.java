/*
 * Builds AdditionalViewConfigUseCaseImpl objects for Dagger from a BelreDexDataService, a
 * PhysiologicalDataService and a PreferencesHelper, each taken from a provider stored at
 * construction. Each get() asks every provider again and calls the use case constructor with the
 * results, so this class holds no use case instance of its own.
 */
package com.garrira.app.feature.settings.additional;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdditionalViewConfigUseCaseImpl_Factory implements Factory<AdditionalViewConfigUseCaseImpl> {
  private final Provider<BelreDexDataService> belreDexDataServiceProvider;

  private final Provider<PhysiologicalDataService> physiologicalDataServiceProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AdditionalViewConfigUseCaseImpl_Factory(
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<PhysiologicalDataService> physiologicalDataServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.belreDexDataServiceProvider = belreDexDataServiceProvider;
    this.physiologicalDataServiceProvider = physiologicalDataServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public AdditionalViewConfigUseCaseImpl get() {
    // The argument order must match the AdditionalViewConfigUseCaseImpl constructor. The providers
    // are read at this call, not when the factory is created.
    return new AdditionalViewConfigUseCaseImpl(belreDexDataServiceProvider.get(), physiologicalDataServiceProvider.get(), preferencesHelperProvider.get());
  }

  /**
   * Static entry point that does what the constructor does and returns the factory as its Factory
   * interface.
   */
  public static Factory<AdditionalViewConfigUseCaseImpl> create(
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<PhysiologicalDataService> physiologicalDataServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AdditionalViewConfigUseCaseImpl_Factory(belreDexDataServiceProvider, physiologicalDataServiceProvider, preferencesHelperProvider);
  }
}
