/*
 * Dagger factory for DeviceAnalytics: each get() makes a new instance, asking the injected
 * provider for an Analytics at that moment rather than when the factory itself is built.
 */
package com.garrira.app.feature.device.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceAnalytics_Factory implements Factory<DeviceAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public DeviceAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeviceAnalytics get() {
    return new DeviceAnalytics(analyticsProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static Factory<DeviceAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new DeviceAnalytics_Factory(analyticsProvider);
  }
}
