/*
 * Supplies the UsageApi service by passing a Retrofit instance to UsageModule.provideUsageApi. The
 * module and the Retrofit provider are fixed at construction, and create wraps the constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.common.network.UsageApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class UsageModule_ProvideUsageApiFactory implements Factory<UsageApi> {
  private final UsageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UsageModule_ProvideUsageApiFactory(UsageModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsageApi get() {
    // The Retrofit provider is consulted on every get(). No result is stored in this class, so
    // repeated calls go back to the module each time.
    UsageApi provideUsageApi = module.provideUsageApi(retrofitProvider.get());
    Preconditions.checkNotNull(provideUsageApi, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsageApi;
  }

  public static Factory<UsageApi> create(UsageModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UsageModule_ProvideUsageApiFactory(module, retrofitProvider);
  }
}
