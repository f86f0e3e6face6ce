/*
 * Lets the dependency graph build UsageChartAdapter from a context provider. create wraps the
 * provider, and each get() builds a separate adapter, so this factory never shares one instance
 * between callers.
 */
package com.garrira.app.feature.usage.overview.ui.view;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new UsageChartAdapter on every get(), asking the provider for the context each time.
 */
public final class UsageChartAdapter_Factory implements Factory<UsageChartAdapter> {
  private final Provider<Context> contextProvider;

  public UsageChartAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageChartAdapter get() {
    return new UsageChartAdapter(contextProvider.get());
  }

  public static Factory<UsageChartAdapter> create(Provider<Context> contextProvider) {
    return new UsageChartAdapter_Factory(contextProvider);
  }
}
