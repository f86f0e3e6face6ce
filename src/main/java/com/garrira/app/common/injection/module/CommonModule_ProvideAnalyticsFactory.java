/*
 * Supplies Analytics for dependency injection by handing a Context and an EncryptionAgent from
 * their providers to CommonModule.provideAnalytics. create is a static shortcut for the
 * constructor.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.analytics.data.encryption.EncryptionAgent;
import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EncryptionAgent> encryptionAgentProvider;

  public CommonModule_ProvideAnalyticsFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<EncryptionAgent> encryptionAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.encryptionAgentProvider = encryptionAgentProvider;
  }

  /**
   * The Context is requested before the EncryptionAgent on each call. This factory keeps no
   * instance, so the module method runs again every time.
   */
  @Override
  public Analytics get() {
    Analytics provided =
        module.provideAnalytics(contextProvider.get(), encryptionAgentProvider.get());
    // A null from the module becomes a NullPointerException here rather than a null injection.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Analytics> create(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<EncryptionAgent> encryptionAgentProvider) {
    return new CommonModule_ProvideAnalyticsFactory(module, contextProvider, encryptionAgentProvider);
  }
}
