/*
 * Supplies a DeviceSetupTimingProvider for dependency injection by calling
 * CommonModule.provideDeviceSetupTiming, which takes no dependencies.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProvider;

import dagger.internal.Factory;

public final class CommonModule_ProvideDeviceSetupTimingFactory
    implements Factory<DeviceSetupTimingProvider> {
  private final CommonModule module;

  public CommonModule_ProvideDeviceSetupTimingFactory(CommonModule module) {
    this.module = module;
  }

  /**
   * Only the module is needed, so each call just invokes the module method again.
   */
  @Override
  public DeviceSetupTimingProvider get() {
    DeviceSetupTimingProvider provided = module.provideDeviceSetupTiming();
    // A null result raises a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<DeviceSetupTimingProvider> create(CommonModule module) {
    return new CommonModule_ProvideDeviceSetupTimingFactory(module);
  }
}
