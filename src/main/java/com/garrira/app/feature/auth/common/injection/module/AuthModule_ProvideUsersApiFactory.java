/*
 * Supplies the UsersApi by passing a Retrofit instance from its provider to AuthModule, and
 * rejects a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.network.UsersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class AuthModule_ProvideUsersApiFactory implements Factory<UsersApi> {
  private final AuthModule module;

  /**
   * Resolved on each get() call, not when the factory is constructed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AuthModule_ProvideUsersApiFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    // No instance is stored; each call asks the module again.
    UsersApi api = module.provideUsersApi(retrofitProvider.get());
    // Null becomes a NullPointerException with this message.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  public static Factory<UsersApi> create(AuthModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthModule_ProvideUsersApiFactory(module, retrofitProvider);
  }
}
