/*
 * Supplies UsageAnalytics by handing an Analytics instance to UsageModule.provideUsageAnalytics.
 * The module and the provider are fixed at construction, and create is a static shortcut to the
 * constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideUsageAnalyticsFactory implements Factory<UsageAnalytics> {
  private final UsageModule module;

  private final Provider<Analytics> analyticsProvider;

  public UsageModule_ProvideUsageAnalyticsFactory(UsageModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UsageAnalytics get() {
    // Each call asks the provider for an Analytics value and calls the module again. The check
    // below turns a null module result into a NullPointerException instead of returning it.
    UsageAnalytics provideUsageAnalytics = module.provideUsageAnalytics(analyticsProvider.get());
    Preconditions.checkNotNull(provideUsageAnalytics, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsageAnalytics;
  }

  public static Factory<UsageAnalytics> create(UsageModule module,
      Provider<Analytics> analyticsProvider) {
    return new UsageModule_ProvideUsageAnalyticsFactory(module, analyticsProvider);
  }
}
