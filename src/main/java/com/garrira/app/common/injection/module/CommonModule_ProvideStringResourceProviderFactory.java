/*
 * Creates the StringResourceProvider by handing CommonModule.provideStringResourceProvider a
 * Context read from its provider. The Context is read only when get() runs.
 */
package com.garrira.app.common.injection.module;

import android.content.Context;

import com.garrira.app.common.data.resource.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideStringResourceProviderFactory
    implements Factory<StringResourceProvider> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideStringResourceProviderFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringResourceProvider get() {
    // Each call reads the Context again and calls the module again, so nothing is cached here. A
    // null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideStringResourceProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringResourceProvider> create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideStringResourceProviderFactory(module, contextProvider);
  }
}
