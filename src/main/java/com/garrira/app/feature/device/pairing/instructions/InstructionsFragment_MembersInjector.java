/*
 * Sets the deviceAnalytics field of an InstructionsFragment from a provider. It does this either
 * through injectMembers on an instance or through the static injectDeviceAnalytics helper.
 */
package com.garrira.app.feature.device.pairing.instructions;

import com.garrira.app.feature.device.common.analytics.DeviceAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InstructionsFragment_MembersInjector implements MembersInjector<InstructionsFragment> {
  /**
   * The provider is asked again on every injection.
   */
  private final Provider<DeviceAnalytics> deviceAnalyticsProvider;

  public InstructionsFragment_MembersInjector(Provider<DeviceAnalytics> deviceAnalyticsProvider) {
    this.deviceAnalyticsProvider = deviceAnalyticsProvider;
  }

  public static MembersInjector<InstructionsFragment> create(Provider<DeviceAnalytics> deviceAnalyticsProvider) {
    return new InstructionsFragment_MembersInjector(deviceAnalyticsProvider);
  }

  @Override
  public void injectMembers(InstructionsFragment instance) {
    // A null instance fails here with a clear message instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceAnalytics = deviceAnalyticsProvider.get();
  }

  /**
   * Does the same assignment without the explicit null check; a null instance fails on the field
   * write instead.
   */
  public static void injectDeviceAnalytics(InstructionsFragment instance, Provider<DeviceAnalytics> deviceAnalyticsProvider) {
    instance.deviceAnalytics = deviceAnalyticsProvider.get();
  }
}
