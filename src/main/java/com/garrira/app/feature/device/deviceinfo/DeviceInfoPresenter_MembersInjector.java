/*
 * Sets the injectable field that DeviceInfoPresenter inherits from BasePresenter by handing the
 * instance and the stored DataManager provider to BasePresenter's injector.
 */
package com.garrira.app.feature.device.deviceinfo;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceInfoPresenter_MembersInjector implements MembersInjector<DeviceInfoPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public DeviceInfoPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(DeviceInfoPresenter instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<DeviceInfoPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new DeviceInfoPresenter_MembersInjector(mDataManagerProvider);
  }
}
