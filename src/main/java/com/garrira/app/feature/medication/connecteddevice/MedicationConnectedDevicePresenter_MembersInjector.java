/*
 * Fills the base presenter's data-manager field on a presenter that already exists, by delegating
 * the assignment to the base class's injector helper.
 */
package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MedicationConnectedDevicePresenter_MembersInjector
    implements MembersInjector<MedicationConnectedDevicePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public MedicationConnectedDevicePresenter_MembersInjector(
      Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MedicationConnectedDevicePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new MedicationConnectedDevicePresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(MedicationConnectedDevicePresenter instance) {
    // A null presenter fails here, before the provider is asked for a data manager.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the inherited field is set here; the presenter's own data manager comes through its
    // constructor.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
