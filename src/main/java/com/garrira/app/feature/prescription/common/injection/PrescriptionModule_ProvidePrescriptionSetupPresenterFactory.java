/*
 * Supplies PrescriptionSetupPresenter instances for dependency injection by passing a DataManager
 * and a PrescriptionSetupAnalytics, taken from their providers, to the module's
 * providePrescriptionSetupPresenter. Each get asks the module again, so this class caches nothing,
 * and any reuse depends on the module or the providers.
 */
package com.garrira.app.feature.prescription.common.injection;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrescriptionModule_ProvidePrescriptionSetupPresenterFactory implements Factory<PrescriptionSetupPresenter> {
  private final PrescriptionModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PrescriptionSetupAnalytics> prescriptionSetupAnalyticsProvider;

  public PrescriptionModule_ProvidePrescriptionSetupPresenterFactory(PrescriptionModule module, Provider<DataManager> dataManagerProvider, Provider<PrescriptionSetupAnalytics> prescriptionSetupAnalyticsProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.prescriptionSetupAnalyticsProvider = prescriptionSetupAnalyticsProvider;
  }

  @Override
  public PrescriptionSetupPresenter get() {
    // Both providers are read afresh on every call, in this order, before the module runs.
    PrescriptionSetupPresenter result = module.providePrescriptionSetupPresenter(dataManagerProvider.get(), prescriptionSetupAnalyticsProvider.get());
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static shortcut for the constructor, taking the same three arguments.
   */
  public static Factory<PrescriptionSetupPresenter> create(PrescriptionModule module, Provider<DataManager> dataManagerProvider, Provider<PrescriptionSetupAnalytics> prescriptionSetupAnalyticsProvider) {
    return new PrescriptionModule_ProvidePrescriptionSetupPresenterFactory(module, dataManagerProvider, prescriptionSetupAnalyticsProvider);
  }
}
