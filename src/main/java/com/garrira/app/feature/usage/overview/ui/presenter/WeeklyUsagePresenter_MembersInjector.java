/*
 * Fills the injectable fields of a WeeklyUsagePresenter that has already been built. Here that
 * means only the data manager field declared by the base presenter, which is set by delegating to
 * that base class's injector.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WeeklyUsagePresenter_MembersInjector
    implements MembersInjector<WeeklyUsagePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public WeeklyUsagePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(WeeklyUsagePresenter instance) {
    // A null instance is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<WeeklyUsagePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new WeeklyUsagePresenter_MembersInjector(mDataManagerProvider);
  }
}
