/*
 * Supplies the SelfRegisterApi by passing a Retrofit instance from its provider to AuthModule,
 * with a null check on what comes back.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.register.data.network.SelfRegisterApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class AuthModule_ProvideSelfRegisterApiFactory implements Factory<SelfRegisterApi> {
  private final AuthModule module;

  /**
   * The Retrofit instance is fetched from this provider when get() runs, not at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AuthModule_ProvideSelfRegisterApiFactory(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SelfRegisterApi get() {
    // Every call asks the module again, and this class keeps no instance.
    SelfRegisterApi api = module.provideSelfRegisterApi(retrofitProvider.get());
    // Null becomes a NullPointerException with this message.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  public static Factory<SelfRegisterApi> create(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthModule_ProvideSelfRegisterApiFactory(module, retrofitProvider);
  }
}
