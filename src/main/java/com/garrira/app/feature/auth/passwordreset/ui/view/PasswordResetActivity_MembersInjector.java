package com.garrira.app.feature.auth.passwordreset.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.PasswordResetPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PasswordResetActivity_MembersInjector implements MembersInjector<PasswordResetActivity> {
  private final Provider<PasswordResetPresenter> passwordResetPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  public PasswordResetActivity_MembersInjector(
      Provider<PasswordResetPresenter> passwordResetPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.passwordResetPresenterProvider = passwordResetPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  @Override
  public void injectMembers(PasswordResetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = passwordResetPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.authAnalytics = authAnalyticsProvider.get();
  }

  public static MembersInjector<PasswordResetActivity> create(
      Provider<PasswordResetPresenter> passwordResetPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new PasswordResetActivity_MembersInjector(passwordResetPresenterProvider, analyticsProvider, authAnalyticsProvider);
  }
}
