/*
 * Builds GetSocialUsersUseCase by resolving a SocialAccountRepository, a StringResourceProvider
 * and an AuthRepository from their providers and passing all three to AuthModule. The module's
 * result is checked for null before it is returned.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.SocialAccountRepository;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideGetSocialUsersUseCaseFactory implements Factory<GetSocialUsersUseCase> {
  private final AuthModule module;

  /**
   * These providers are held unresolved, so each dependency is fetched only when get() runs, never
   * when the factory is built.
   */
  private final Provider<SocialAccountRepository> socialAccountRepositoryProvider;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideGetSocialUsersUseCaseFactory(AuthModule module,
      Provider<SocialAccountRepository> socialAccountRepositoryProvider,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.socialAccountRepositoryProvider = socialAccountRepositoryProvider;
    this.stringResourceProvider = stringResourceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetSocialUsersUseCase get() {
    // Java evaluates arguments left to right, so the social account repository is requested first,
    // then the string resources, then the auth repository; an exception from one stops the later
    // ones from being requested.
    GetSocialUsersUseCase useCase = module.provideGetSocialUsersUseCase(socialAccountRepositoryProvider.get(), stringResourceProvider.get(), authRepositoryProvider.get());
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<GetSocialUsersUseCase> create(AuthModule module,
      Provider<SocialAccountRepository> socialAccountRepositoryProvider,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AuthModule_ProvideGetSocialUsersUseCaseFactory(module, socialAccountRepositoryProvider, stringResourceProvider, authRepositoryProvider);
  }
}
