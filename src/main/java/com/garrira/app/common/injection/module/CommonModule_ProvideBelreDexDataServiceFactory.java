/*
 * Supplies a BelreDexDataService by passing the current BelreDex and Analytics values from its two
 * providers to CommonModule.provideBelreDexDataService. Nothing is cached here, so each get()
 * reads both providers again and calls the module method again.
 */
package com.garrira.app.common.injection.module;

import com.ixrovik.belredex.comms.BelreDex;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BelreDexDataService from a BelreDex and an Analytics instance, both taken from
 * providers.
 */
public final class CommonModule_ProvideBelreDexDataServiceFactory
    implements Factory<BelreDexDataService> {
  private final CommonModule module;

  private final Provider<BelreDex> belreDexProvider;

  private final Provider<Analytics> analyticsProvider;

  public CommonModule_ProvideBelreDexDataServiceFactory(
      CommonModule module,
      Provider<BelreDex> belreDexProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.belreDexProvider = belreDexProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BelreDexDataService get() {
    // Both providers are read before the module method runs. A null result fails here with a
    // NullPointerException carrying the message below, so it never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideBelreDexDataService(belreDexProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BelreDexDataService> create(
      CommonModule module,
      Provider<BelreDex> belreDexProvider,
      Provider<Analytics> analyticsProvider) {
    return new CommonModule_ProvideBelreDexDataServiceFactory(
        module, belreDexProvider, analyticsProvider);
  }
}
