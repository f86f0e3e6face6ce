/*
 * Produces a PhysiologicalDataService by reading a DatabaseHelper from its provider and passing it
 * to CommonModule.providePhysiologicalDataService. The provider itself is stored, so nothing is
 * read from it until get() runs, and each get() reads it again.
 */
package com.garrira.app.common.injection.module;

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvidePhysiologicalDataServiceFactory
    implements Factory<PhysiologicalDataService> {
  private final CommonModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public CommonModule_ProvidePhysiologicalDataServiceFactory(
      CommonModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public PhysiologicalDataService get() {
    // A null from the module method throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(
        module.providePhysiologicalDataService(databaseHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor and stores the module and provider as given, without checking
   * them.
   */
  public static Factory<PhysiologicalDataService> create(
      CommonModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new CommonModule_ProvidePhysiologicalDataServiceFactory(module, databaseHelperProvider);
  }
}
