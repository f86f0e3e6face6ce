/*
 * Dagger members injector for the usage-info presenter. It has no fields of its own to fill, so it
 * delegates to the base presenter's injector, which sets the data manager field from the provider.
 */
package com.garrira.app.feature.usage.info;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsageInfoPresenter_MembersInjector implements MembersInjector<UsageInfoPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public UsageInfoPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(UsageInfoPresenter instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<UsageInfoPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new UsageInfoPresenter_MembersInjector(mDataManagerProvider);
  }
}
