/*
 * Sets the DataManager on a MonthlyUsagePresenter's base presenter by delegating to
 * BasePresenter_MembersInjector with the stored provider. A null instance is rejected with a
 * NullPointerException before anything is set.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MonthlyUsagePresenter_MembersInjector implements MembersInjector<MonthlyUsagePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public MonthlyUsagePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MonthlyUsagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<MonthlyUsagePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new MonthlyUsagePresenter_MembersInjector(mDataManagerProvider);
  }
}
