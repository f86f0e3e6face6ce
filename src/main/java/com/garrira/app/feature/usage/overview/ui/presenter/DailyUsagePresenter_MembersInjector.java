/*
 * Sets the DataManager on a DailyUsagePresenter's base presenter by delegating to
 * BasePresenter_MembersInjector with the stored provider. A null instance is rejected with a
 * NullPointerException before anything is set.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DailyUsagePresenter_MembersInjector implements MembersInjector<DailyUsagePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public DailyUsagePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(DailyUsagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<DailyUsagePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new DailyUsagePresenter_MembersInjector(mDataManagerProvider);
  }
}
