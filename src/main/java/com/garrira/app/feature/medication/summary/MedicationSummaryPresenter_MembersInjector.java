/*
 * Performs field injection for MedicationSummaryPresenter. injectMembers() rejects a null
 * instance, then delegates to BasePresenter_MembersInjector, which fills the inherited data
 * manager field from the held provider. Only that inherited field is injected here.
 */
package com.garrira.app.feature.medication.summary;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MedicationSummaryPresenter_MembersInjector
    implements MembersInjector<MedicationSummaryPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public MedicationSummaryPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MedicationSummaryPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new MedicationSummaryPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(MedicationSummaryPresenter instance) {
    // A null instance fails at once with a NullPointerException, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
