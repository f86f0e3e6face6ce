/*
 * Supplies SocialAccountRepository by giving AuthModule a UsersApi from its provider and rejecting
 * a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.SocialAccountRepository;
import com.garrira.app.feature.auth.common.data.network.UsersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideSocialAccountRepositoryFactory implements Factory<SocialAccountRepository> {
  private final AuthModule module;

  /**
   * The UsersApi is fetched only inside get().
   */
  private final Provider<UsersApi> usersApiProvider;

  public AuthModule_ProvideSocialAccountRepositoryFactory(AuthModule module,
      Provider<UsersApi> usersApiProvider) {
    this.module = module;
    this.usersApiProvider = usersApiProvider;
  }

  @Override
  public SocialAccountRepository get() {
    // Each call fetches a UsersApi and asks the module again, and this factory holds no repository
    // between calls.
    SocialAccountRepository repository = module.provideSocialAccountRepository(usersApiProvider.get());
    // Null throws NullPointerException here with this message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<SocialAccountRepository> create(AuthModule module,
      Provider<UsersApi> usersApiProvider) {
    return new AuthModule_ProvideSocialAccountRepositoryFactory(module, usersApiProvider);
  }
}
