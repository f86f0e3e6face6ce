/*
 * Builds a SelfRegistrationRepository through AuthModule from a SelfRegisterApi and a BaseApi
 * resolved from their providers, and rejects a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.feature.register.SelfRegistrationRepository;
import com.garrira.app.feature.register.data.network.SelfRegisterApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideSelfRegistrationRepositoryFactory implements Factory<SelfRegistrationRepository> {
  private final AuthModule module;

  /**
   * The constructor does not touch either provider, so both dependencies stay unresolved until
   * get() runs.
   */
  private final Provider<SelfRegisterApi> selfRegisterApiProvider;

  private final Provider<BaseApi> baseApiProvider;

  public AuthModule_ProvideSelfRegistrationRepositoryFactory(AuthModule module,
      Provider<SelfRegisterApi> selfRegisterApiProvider,
      Provider<BaseApi> baseApiProvider) {
    this.module = module;
    this.selfRegisterApiProvider = selfRegisterApiProvider;
    this.baseApiProvider = baseApiProvider;
  }

  @Override
  public SelfRegistrationRepository get() {
    // Arguments resolve left to right, so the SelfRegisterApi is requested before the BaseApi, and
    // an exception from the first leaves the second unrequested.
    SelfRegistrationRepository repository = module.provideSelfRegistrationRepository(selfRegisterApiProvider.get(), baseApiProvider.get());
    // A null repository throws NullPointerException here with this message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<SelfRegistrationRepository> create(AuthModule module,
      Provider<SelfRegisterApi> selfRegisterApiProvider,
      Provider<BaseApi> baseApiProvider) {
    return new AuthModule_ProvideSelfRegistrationRepositoryFactory(module, selfRegisterApiProvider, baseApiProvider);
  }
}
