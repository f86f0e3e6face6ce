/*
 * Assigns UsageInfoActivity's injected presenter and analytics fields from two providers.
 * injectMembers fetches one value from each provider per call and needs a non-null activity. The
 * static helpers set one field each and skip the null check. The fields are package-private, which
 * lets this class in the same package write them directly.
 */
package com.garrira.app.feature.usage.info;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UsageInfoActivity_MembersInjector implements MembersInjector<UsageInfoActivity> {
  private final Provider<UsageInfoPresenter> mPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public UsageInfoActivity_MembersInjector(
      Provider<UsageInfoPresenter> mPresenterProvider, Provider<Analytics> analyticsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UsageInfoActivity> create(
      Provider<UsageInfoPresenter> mPresenterProvider, Provider<Analytics> analyticsProvider) {
    return new UsageInfoActivity_MembersInjector(mPresenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(UsageInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each provider every time, so which instance arrives depends on that provider's
    // scope.
    instance.mPresenter = mPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectMPresenter(
      UsageInfoActivity instance, Provider<UsageInfoPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectAnalytics(UsageInfoActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
