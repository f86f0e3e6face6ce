/*
 * Fills a DashboardFragment's presenter and adapter fields from their providers. injectMembers
 * sets both at once, and the static helpers set one field each.
 */
package com.garrira.app.feature.dashboard.ui.view;

import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;
import com.garrira.app.feature.dashboard.ui.view.adapter.DashboardAdapter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {

  private final Provider<DashboardPresenter> mDashboardPresenterProvider;

  private final Provider<DashboardAdapter> mDashboardAdapterProvider;

  public DashboardFragment_MembersInjector(Provider<DashboardPresenter> mDashboardPresenterProvider,
      Provider<DashboardAdapter> mDashboardAdapterProvider) {
    this.mDashboardPresenterProvider = mDashboardPresenterProvider;
    this.mDashboardAdapterProvider = mDashboardAdapterProvider;
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // A null target fails at once with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so with unscoped providers a second injection would give
    // the fragment a different presenter.
    instance.mDashboardPresenter = mDashboardPresenterProvider.get();
    instance.mDashboardAdapter = mDashboardAdapterProvider.get();
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardPresenter> mDashboardPresenterProvider,
      Provider<DashboardAdapter> mDashboardAdapterProvider) {
    return new DashboardFragment_MembersInjector(mDashboardPresenterProvider,
        mDashboardAdapterProvider);
  }

  /**
   * Sets only the adapter and leaves the presenter field untouched; the presenter has its own
   * helper below.
   */
  public static void injectMDashboardAdapter(DashboardFragment instance,
      Provider<DashboardAdapter> mDashboardAdapterProvider) {
    instance.mDashboardAdapter = mDashboardAdapterProvider.get();
  }

  public static void injectMDashboardPresenter(DashboardFragment instance,
      Provider<DashboardPresenter> mDashboardPresenterProvider) {
    instance.mDashboardPresenter = mDashboardPresenterProvider.get();
  }
}
