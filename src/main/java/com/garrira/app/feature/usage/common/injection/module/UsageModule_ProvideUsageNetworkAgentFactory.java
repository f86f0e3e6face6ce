/*
 * Supplies UsageNetworkAgent by passing a UsageApi to UsageModule.provideUsageNetworkAgent. The
 * UsageApi is held as a Provider, so the API object is obtained only when get() runs, not when the
 * factory is built.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.common.network.UsageApi;
import com.garrira.app.feature.usage.common.network.UsageNetworkAgent;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideUsageNetworkAgentFactory implements Factory<UsageNetworkAgent> {
  private final UsageModule module;

  private final Provider<UsageApi> usageApiProvider;

  public UsageModule_ProvideUsageNetworkAgentFactory(UsageModule module,
      Provider<UsageApi> usageApiProvider) {
    this.module = module;
    this.usageApiProvider = usageApiProvider;
  }

  @Override
  public UsageNetworkAgent get() {
    // A null agent from the module fails at the check below with a NullPointerException carrying
    // the message shown, so callers never receive null.
    UsageNetworkAgent provideUsageNetworkAgent = module.provideUsageNetworkAgent(usageApiProvider.get());
    Preconditions.checkNotNull(provideUsageNetworkAgent, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsageNetworkAgent;
  }

  public static Factory<UsageNetworkAgent> create(UsageModule module,
      Provider<UsageApi> usageApiProvider) {
    return new UsageModule_ProvideUsageNetworkAgentFactory(module, usageApiProvider);
  }
}
