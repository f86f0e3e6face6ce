/*
 * A Dagger factory for AuthApi. Each get() asks the Retrofit provider for an instance and passes
 * it to the module's provideAuthApi. Whether the same AuthApi comes back each time therefore
 * depends on the provider and the module, not on this class.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.network.AuthApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

/**
 * Supplies the AuthApi the module creates from the Retrofit instance.
 */
public final class AuthModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthModule_ProvideAuthApiFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    AuthApi api = module.provideAuthApi(retrofitProvider.get());
    // A null from the module fails here with a NullPointerException instead of being injected.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  /**
   * Only stores the arguments; nothing is built until get().
   */
  public static Factory<AuthApi> create(AuthModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthModule_ProvideAuthApiFactory(module, retrofitProvider);
  }
}
