/*
 * Fills the presenter and analytics fields of an AppReminderActivity from two providers, asking
 * each provider for a value on every injection rather than keeping one. injectMembers rejects a
 * null target before any provider is touched, then sets the presenter and then analytics. The
 * static injectPresenter and injectAnalytics each set a single field and have no null check.
 */
package com.garrira.app.feature.reminder.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppReminderActivity_MembersInjector implements MembersInjector<AppReminderActivity> {
  private final Provider<AppReminderPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public AppReminderActivity_MembersInjector(Provider<AppReminderPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AppReminderActivity> create(Provider<AppReminderPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    return new AppReminderActivity_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AppReminderActivity instance) {
    // Throws before either provider's get() runs, so a null target leaves both providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * There is no null check here, so a null instance fails on the field write, after the provider
   * has already been asked.
   */
  public static void injectPresenter(AppReminderActivity instance, Provider<AppReminderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(AppReminderActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
