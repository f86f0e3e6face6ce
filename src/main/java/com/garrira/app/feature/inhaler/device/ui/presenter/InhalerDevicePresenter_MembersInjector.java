/*
 * Fills the injected fields of an existing InhalerDevicePresenter by delegating to
 * BasePresenter_MembersInjector, which sets the base presenter's data manager from the stored
 * provider.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InhalerDevicePresenter_MembersInjector
    implements MembersInjector<InhalerDevicePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public InhalerDevicePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory that only stores the provider.
   */
  public static MembersInjector<InhalerDevicePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new InhalerDevicePresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(InhalerDevicePresenter instance) {
    // A null instance fails with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
