/*
 * Dagger factory that builds a new InhalerDeviceAnalytics on each get(), pulling an Analytics
 * instance from the injected provider at that moment; create() is the static entry point that
 * wraps a provider.
 */
package com.garrira.app.feature.inhaler.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InhalerDeviceAnalytics_Factory implements Factory<InhalerDeviceAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public InhalerDeviceAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InhalerDeviceAnalytics get() {
    return new InhalerDeviceAnalytics(analyticsProvider.get());
  }

  public static Factory<InhalerDeviceAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new InhalerDeviceAnalytics_Factory(analyticsProvider);
  }
}
