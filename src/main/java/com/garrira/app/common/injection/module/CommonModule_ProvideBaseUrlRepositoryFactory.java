/*
 * Supplies a BaseUrlRepository for dependency injection. CommonModule.provideBaseUrlRepository
 * builds it from a PreferencesHelper taken from the provider.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.preferences.PreferencesHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideBaseUrlRepositoryFactory
    implements Factory<BaseUrlRepository> {
  private final CommonModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public CommonModule_ProvideBaseUrlRepositoryFactory(
      CommonModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Each call takes a helper from the provider and runs the module method anew; this factory holds
   * no instance between calls.
   */
  @Override
  public BaseUrlRepository get() {
    BaseUrlRepository provided =
        module.provideBaseUrlRepository(preferencesHelperProvider.get());
    // Rejects a null result with a NullPointerException carrying this message, so the failure
    // appears at injection time.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BaseUrlRepository> create(
      CommonModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new CommonModule_ProvideBaseUrlRepositoryFactory(
        module, preferencesHelperProvider);
  }
}
