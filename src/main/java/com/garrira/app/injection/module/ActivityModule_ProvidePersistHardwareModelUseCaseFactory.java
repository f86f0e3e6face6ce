/*
 * Produces a PersistHardwareModelUseCase by asking the database-helper provider for a
 * DatabaseHelper and passing it to ActivityModule.providePersistHardwareModelUseCase. Nothing is
 * cached, so every get() repeats both calls.
 */
package com.garrira.app.injection.module;

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCase;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidePersistHardwareModelUseCaseFactory implements Factory<PersistHardwareModelUseCase> {
  private final ActivityModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ActivityModule_ProvidePersistHardwareModelUseCaseFactory(ActivityModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public PersistHardwareModelUseCase get() {
    // The helper is fetched before the module method runs; a null result from the module throws
    // NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(module.providePersistHardwareModelUseCase(databaseHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvidePersistHardwareModelUseCaseFactory create(ActivityModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new ActivityModule_ProvidePersistHardwareModelUseCaseFactory(module, databaseHelperProvider);
  }
}
