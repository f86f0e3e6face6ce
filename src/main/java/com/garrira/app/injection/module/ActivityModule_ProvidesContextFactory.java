/*
 * Hands out the module's Activity as a Context on each get(). providesContext returns the same
 * stored activity every time, and a null one raises NullPointerException.
 */
package com.garrira.app.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvidesContextFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesContextFactory(module);
  }
}
