/*
 * Dagger factory that builds ReminderScheduleManager from two providers. create wraps the
 * providers, and get asks each provider for its current instance and passes them to the
 * constructor.
 */
package com.garrira.app.feature.reminder.domain;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.reminder.data.contract.ScheduleService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReminderScheduleManager_Factory implements Factory<ReminderScheduleManager> {
  private final Provider<ScheduleService> scheduleServiceProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ReminderScheduleManager_Factory(
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<DataManager> dataManagerProvider) {
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ReminderScheduleManager get() {
    // Each call builds a new instance; keeping one shared instance is left to the component that
    // holds this factory.
    return new ReminderScheduleManager(scheduleServiceProvider.get(), dataManagerProvider.get());
  }

  public static Factory<ReminderScheduleManager> create(
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ReminderScheduleManager_Factory(scheduleServiceProvider, dataManagerProvider);
  }
}
