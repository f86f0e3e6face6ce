/*
 * Fills the four injected fields of a UsageFragment, each from its own Provider handed in at
 * construction. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers then calls get() on every provider once and writes the results
 * straight into the fragment's fields. The static inject methods set one field at a time from a
 * given provider. The fields are written directly, so they must stay non-private and the fragment
 * must stay in this package.
 */
package com.garrira.app.feature.usage.overview.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.usage.overview.ui.presenter.UsagePresenterManager;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the presenter manager, chart adapter, analytics and usage presenter fields on the fragment
 * from their providers.
 */
public final class UsageFragment_MembersInjector implements MembersInjector<UsageFragment> {
  private final Provider<UsagePresenterManager> mUsagePresenterManagerProvider;

  private final Provider<UsageChartAdapter> mUsageChartAdapterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UsageFragmentPresenter> mUsageFragmentPresenterProvider;

  public UsageFragment_MembersInjector(
      Provider<UsagePresenterManager> mUsagePresenterManagerProvider,
      Provider<UsageChartAdapter> mUsageChartAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UsageFragmentPresenter> mUsageFragmentPresenterProvider) {
    this.mUsagePresenterManagerProvider = mUsagePresenterManagerProvider;
    this.mUsageChartAdapterProvider = mUsageChartAdapterProvider;
    this.analyticsProvider = analyticsProvider;
    this.mUsageFragmentPresenterProvider = mUsageFragmentPresenterProvider;
  }

  public static MembersInjector<UsageFragment> create(
      Provider<UsagePresenterManager> mUsagePresenterManagerProvider,
      Provider<UsageChartAdapter> mUsageChartAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UsageFragmentPresenter> mUsageFragmentPresenterProvider) {
    return new UsageFragment_MembersInjector(
        mUsagePresenterManagerProvider,
        mUsageChartAdapterProvider,
        analyticsProvider,
        mUsageFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(UsageFragment instance) {
    // Rejects null before any provider is called, so a null fragment never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if a provider throws, the earlier fields are
    // already set and the later ones stay unset.
    instance.mUsagePresenterManager = mUsagePresenterManagerProvider.get();
    instance.mUsageChartAdapter = mUsageChartAdapterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.mUsageFragmentPresenter = mUsageFragmentPresenterProvider.get();
  }

  public static void injectMUsagePresenterManager(
      UsageFragment instance, Provider<UsagePresenterManager> mUsagePresenterManagerProvider) {
    // Calls get() on every use, so calling this twice may assign a different instance, depending
    // on what the provider returns.
    instance.mUsagePresenterManager = mUsagePresenterManagerProvider.get();
  }

  public static void injectMUsageChartAdapter(
      UsageFragment instance, Provider<UsageChartAdapter> mUsageChartAdapterProvider) {
    instance.mUsageChartAdapter = mUsageChartAdapterProvider.get();
  }

  public static void injectAnalytics(UsageFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectMUsageFragmentPresenter(
      UsageFragment instance, Provider<UsageFragmentPresenter> mUsageFragmentPresenterProvider) {
    instance.mUsageFragmentPresenter = mUsageFragmentPresenterProvider.get();
  }
}
