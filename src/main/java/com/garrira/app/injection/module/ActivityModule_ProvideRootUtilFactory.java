/*
 * Produces a RootUtil on each get() by fetching a Context from contextProvider and passing it to
 * ActivityModule.provideRootUtil, with no caching between calls.
 */
package com.garrira.app.injection.module;

import android.content.Context;
import com.garrira.app.feature.auth.root.RootUtil;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideRootUtilFactory implements Factory<RootUtil> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public ActivityModule_ProvideRootUtilFactory(ActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RootUtil get() {
    // A null from provideRootUtil becomes a NullPointerException here, so callers never receive
    // null.
    return Preconditions.checkNotNull(module.provideRootUtil(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvideRootUtilFactory create(ActivityModule module, Provider<Context> contextProvider) {
    return new ActivityModule_ProvideRootUtilFactory(module, contextProvider);
  }
}
