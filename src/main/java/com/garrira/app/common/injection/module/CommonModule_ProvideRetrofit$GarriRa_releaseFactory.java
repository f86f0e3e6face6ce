/*
 * Supplies the Retrofit client from CommonModule.provideRetrofit$GarriRa_release, feeding it an
 * AuthenticatorAgent and a BaseUrlRepository. Neither input nor the Retrofit is cached here: each
 * get() reads both providers and calls the module again.
 */
package com.garrira.app.common.injection.module;

import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonModule_ProvideRetrofit$GarriRa_releaseFactory
    implements Factory<Retrofit> {
  private final CommonModule module;

  private final Provider<AuthenticatorAgent> authenticatorAgentProvider;

  private final Provider<BaseUrlRepository> baseUrlRepositoryProvider;

  public CommonModule_ProvideRetrofit$GarriRa_releaseFactory(
      CommonModule module,
      Provider<AuthenticatorAgent> authenticatorAgentProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider) {
    this.module = module;
    this.authenticatorAgentProvider = authenticatorAgentProvider;
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
  }

  @Override
  public Retrofit get() {
    // The authenticator is read before the base URL repository, matching the module's parameter
    // order. A null Retrofit throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofit$GarriRa_release(
            authenticatorAgentProvider.get(), baseUrlRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      CommonModule module,
      Provider<AuthenticatorAgent> authenticatorAgentProvider,
      Provider<BaseUrlRepository> baseUrlRepositoryProvider) {
    return new CommonModule_ProvideRetrofit$GarriRa_releaseFactory(
        module, authenticatorAgentProvider, baseUrlRepositoryProvider);
  }
}
