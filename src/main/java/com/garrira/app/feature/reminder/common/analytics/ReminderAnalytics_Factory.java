/*
 * Supplies ReminderAnalytics instances to the dependency graph: each get() builds a new
 * ReminderAnalytics from whatever Analytics the provider returns at that moment, so no instance is
 * cached here.
 */
package com.garrira.app.feature.reminder.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReminderAnalytics_Factory implements Factory<ReminderAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public ReminderAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReminderAnalytics get() {
    return new ReminderAnalytics(analyticsProvider.get());
  }

  public static Factory<ReminderAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new ReminderAnalytics_Factory(analyticsProvider);
  }
}
