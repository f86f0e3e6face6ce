/*
 * Puts CommonModule.provideBelredex behind the Factory interface, so it can be passed wherever a
 * Provider<BelreDex> is expected, such as the BelreDexDataService factory's constructor.
 */
package com.garrira.app.common.injection.module;

import com.ixrovik.belredex.comms.BelreDex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BelreDex instance from CommonModule with no dependencies.
 */
public final class CommonModule_ProvideBelredexFactory implements Factory<BelreDex> {
  private final CommonModule module;

  public CommonModule_ProvideBelredexFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public BelreDex get() {
    // Calls the module on every get(). A null from it throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideBelredex(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BelreDex> create(CommonModule module) {
    return new CommonModule_ProvideBelredexFactory(module);
  }
}
