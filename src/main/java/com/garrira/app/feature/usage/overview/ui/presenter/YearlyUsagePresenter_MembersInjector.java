/*
 * Provides Dagger members injection for the yearly usage presenter, holding a data manager
 * provider given at construction; create is a static factory that does the same as the
 * constructor.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class YearlyUsagePresenter_MembersInjector implements MembersInjector<YearlyUsagePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public YearlyUsagePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(YearlyUsagePresenter instance) {
    // A null instance fails fast. Otherwise only the base presenter's injector runs, so the one
    // field set is the data manager that the base class declares.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<YearlyUsagePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new YearlyUsagePresenter_MembersInjector(mDataManagerProvider);
  }
}
