/*
 * Supplies UsageRepository by giving UsageModule.provideUsageRepository both a UsageNetworkAgent
 * and a UsageStorageAgent, so the module receives both agent types when it builds the repository.
 * The module and the two providers are set once in the constructor and read on each get().
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.common.network.UsageNetworkAgent;
import com.garrira.app.feature.usage.common.storage.UsageStorageAgent;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideUsageRepositoryFactory implements Factory<UsageRepository> {
  private final UsageModule module;

  private final Provider<UsageNetworkAgent> usageNetworkAgentProvider;

  private final Provider<UsageStorageAgent> usageStorageAgentProvider;

  public UsageModule_ProvideUsageRepositoryFactory(UsageModule module,
      Provider<UsageNetworkAgent> usageNetworkAgentProvider,
      Provider<UsageStorageAgent> usageStorageAgentProvider) {
    this.module = module;
    this.usageNetworkAgentProvider = usageNetworkAgentProvider;
    this.usageStorageAgentProvider = usageStorageAgentProvider;
  }

  @Override
  public UsageRepository get() {
    // The network agent is obtained before the storage agent. Each get() resolves both again from
    // their providers and calls the module again, and the check below rejects a null repository.
    UsageRepository provideUsageRepository = module.provideUsageRepository(usageNetworkAgentProvider.get(), usageStorageAgentProvider.get());
    Preconditions.checkNotNull(provideUsageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsageRepository;
  }

  /**
   * Static shortcut for the constructor that returns the instance as Factory<UsageRepository>.
   */
  public static Factory<UsageRepository> create(UsageModule module,
      Provider<UsageNetworkAgent> usageNetworkAgentProvider,
      Provider<UsageStorageAgent> usageStorageAgentProvider) {
    return new UsageModule_ProvideUsageRepositoryFactory(module, usageNetworkAgentProvider, usageStorageAgentProvider);
  }
}
