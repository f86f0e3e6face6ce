/*
 * Supplies AppReminderPresenter instances by calling the ReminderModule's provideReminderPresenter
 * on every get(). Each call pulls a DataManager and a ReminderAnalytics from their providers at
 * that moment. The static create method only wraps the module and the two providers in a new
 * factory.
 */
package com.garrira.app.feature.reminder.common.injection;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReminderModule_ProvideReminderPresenterFactory implements Factory<AppReminderPresenter> {
  private final ReminderModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ReminderAnalytics> reminderAnalyticsProvider;

  public ReminderModule_ProvideReminderPresenterFactory(ReminderModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<ReminderAnalytics> reminderAnalyticsProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.reminderAnalyticsProvider = reminderAnalyticsProvider;
  }

  @Override
  public AppReminderPresenter get() {
    AppReminderPresenter result = module.provideReminderPresenter(dataManagerProvider.get(), reminderAnalyticsProvider.get());
    // A null from the module method is rejected here with a NullPointerException carrying this
    // message, because the binding is not declared nullable.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppReminderPresenter> create(ReminderModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<ReminderAnalytics> reminderAnalyticsProvider) {
    return new ReminderModule_ProvideReminderPresenterFactory(module, dataManagerProvider, reminderAnalyticsProvider);
  }
}
