/*
 * Supplies a BaseApi for dependency injection by passing a Retrofit instance from the provider to
 * CommonModule.provideBasicApi.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.network.api.BaseApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class CommonModule_ProvideBasicApiFactory implements Factory<BaseApi> {
  private final CommonModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommonModule_ProvideBasicApiFactory(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A Retrofit instance is requested on every call, and the module method runs each time; nothing
   * is stored here.
   */
  @Override
  public BaseApi get() {
    BaseApi provided = module.provideBasicApi(retrofitProvider.get());
    // A null from the module fails fast with a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BaseApi> create(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonModule_ProvideBasicApiFactory(module, retrofitProvider);
  }
}
