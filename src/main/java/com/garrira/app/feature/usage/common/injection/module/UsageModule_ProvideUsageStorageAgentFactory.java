/*
 * Supplies UsageStorageAgent by passing an Android Context to
 * UsageModule.provideUsageStorageAgent. The module and the Context provider are set once at
 * construction, and create is a static shortcut to the constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.feature.usage.common.storage.UsageStorageAgent;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideUsageStorageAgentFactory implements Factory<UsageStorageAgent> {
  private final UsageModule module;

  private final Provider<Context> contextProvider;

  public UsageModule_ProvideUsageStorageAgentFactory(UsageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageStorageAgent get() {
    // The Context is requested only when get() runs, not when the factory is built. A null agent
    // from the module ends in a NullPointerException rather than being returned.
    UsageStorageAgent provideUsageStorageAgent = module.provideUsageStorageAgent(contextProvider.get());
    Preconditions.checkNotNull(provideUsageStorageAgent, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsageStorageAgent;
  }

  public static Factory<UsageStorageAgent> create(UsageModule module,
      Provider<Context> contextProvider) {
    return new UsageModule_ProvideUsageStorageAgentFactory(module, contextProvider);
  }
}
