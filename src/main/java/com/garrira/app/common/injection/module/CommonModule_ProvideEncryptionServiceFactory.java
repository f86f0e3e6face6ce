/*
 * Supplies an EncryptionService for dependency injection by passing a Context from the provider to
 * CommonModule.provideEncryptionService.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.data.sqlite.EncryptionService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideEncryptionServiceFactory
    implements Factory<EncryptionService> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideEncryptionServiceFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A Context is requested on every call and the module method runs each time. Any caching is up
   * to the module or an outer scope.
   */
  @Override
  public EncryptionService get() {
    EncryptionService provided = module.provideEncryptionService(contextProvider.get());
    // A null result becomes a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<EncryptionService> create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideEncryptionServiceFactory(module, contextProvider);
  }
}
