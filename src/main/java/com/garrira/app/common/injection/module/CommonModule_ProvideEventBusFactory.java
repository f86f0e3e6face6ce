/*
 * Supplies the RxSyncEventBus for dependency injection from CommonModule.provideEventBus, which
 * takes no arguments.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.sync.domain.RxSyncEventBus;

import dagger.internal.Factory;

public final class CommonModule_ProvideEventBusFactory implements Factory<RxSyncEventBus> {
  private final CommonModule module;

  public CommonModule_ProvideEventBusFactory(CommonModule module) {
    this.module = module;
  }

  /**
   * The module method runs on every call, so whether callers share one bus depends on scoping
   * outside this factory.
   */
  @Override
  public RxSyncEventBus get() {
    RxSyncEventBus provided = module.provideEventBus();
    // A null result fails with a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RxSyncEventBus> create(CommonModule module) {
    return new CommonModule_ProvideEventBusFactory(module);
  }
}
