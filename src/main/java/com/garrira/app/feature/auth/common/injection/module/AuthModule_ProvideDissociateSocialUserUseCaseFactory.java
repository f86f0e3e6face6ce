/*
 * Supplies a DissociateSocialUsersUseCase by passing a SocialAccountRepository from its provider
 * to AuthModule.provideDissociateSocialUserUseCase. The constructor and create only store the
 * module and provider. Each get call fetches the repository again, calls the module method again
 * and rejects a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.SocialAccountRepository;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideDissociateSocialUserUseCaseFactory implements Factory<DissociateSocialUsersUseCase> {
  private final AuthModule module;

  private final Provider<SocialAccountRepository> socialAccountRepositoryProvider;

  public AuthModule_ProvideDissociateSocialUserUseCaseFactory(AuthModule module,
      Provider<SocialAccountRepository> socialAccountRepositoryProvider) {
    this.module = module;
    this.socialAccountRepositoryProvider = socialAccountRepositoryProvider;
  }

  @Override
  public DissociateSocialUsersUseCase get() {
    // The module method name and the returned type differ in wording, so a search for one name
    // will not find the other.
    DissociateSocialUsersUseCase useCase = module.provideDissociateSocialUserUseCase(socialAccountRepositoryProvider.get());
    // A null use case is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<DissociateSocialUsersUseCase> create(AuthModule module,
      Provider<SocialAccountRepository> socialAccountRepositoryProvider) {
    return new AuthModule_ProvideDissociateSocialUserUseCaseFactory(module, socialAccountRepositoryProvider);
  }
}
