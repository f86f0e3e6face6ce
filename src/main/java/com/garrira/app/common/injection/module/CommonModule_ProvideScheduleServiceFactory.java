/*
 * Creates a ScheduleService by passing an Android Context from its provider to
 * CommonModule.provideScheduleService. The Context is read only inside get(), never in the
 * constructor.
 */
package com.garrira.app.common.injection.module;

import android.content.Context;

import com.garrira.app.feature.reminder.data.contract.ScheduleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideScheduleServiceFactory
    implements Factory<ScheduleService> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideScheduleServiceFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleService get() {
    // A null ScheduleService from the module throws a NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideScheduleService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleService> create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideScheduleServiceFactory(module, contextProvider);
  }
}
