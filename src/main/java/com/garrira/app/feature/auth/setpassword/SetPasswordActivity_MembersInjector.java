package com.garrira.app.feature.auth.setpassword;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.nulabinc.zxcvbn.Zxcvbn;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SetPasswordActivity_MembersInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<SetPasswordPresenter> setPasswordPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<Zxcvbn> zxcvbnProvider;

  public SetPasswordActivity_MembersInjector(
      Provider<SetPasswordPresenter> setPasswordPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<Zxcvbn> zxcvbnProvider) {
    this.setPasswordPresenterProvider = setPasswordPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
    this.zxcvbnProvider = zxcvbnProvider;
  }

  @Override
  public void injectMembers(SetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = setPasswordPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.authAnalytics = authAnalyticsProvider.get();
    instance.zxcvbn = zxcvbnProvider.get();
  }

  public static MembersInjector<SetPasswordActivity> create(
      Provider<SetPasswordPresenter> setPasswordPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<Zxcvbn> zxcvbnProvider) {
    return new SetPasswordActivity_MembersInjector(setPasswordPresenterProvider, analyticsProvider, authAnalyticsProvider, zxcvbnProvider);
  }
}
