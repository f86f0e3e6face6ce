/*
 * Dagger Factory for the PDF preview presenter. It holds the module and one Provider for each of
 * the four dependencies, and each get() pulls a value from every Provider before passing them to
 * UsageActivityModule.providePdfPreviewPresenter. create() just wraps the constructor with the
 * same five arguments in the same order.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageActivityModule_ProvidePdfPreviewPresenterFactory implements Factory<PdfPreviewPresenter> {
  private final UsageActivityModule module;

  /**
   * Providers are stored rather than values, so dependencies are resolved at get() time, not when
   * the factory is built.
   */
  private final Provider<GetMedicationReportFileUseCase> getMedicationReportFileUseCaseProvider;

  private final Provider<IsEmailClientAvailableUseCase> isEmailClientAvailableUseCaseProvider;

  private final Provider<GetPatientEmailIdUseCase> getPatientEmailIdUseCaseProvider;

  private final Provider<UsageAnalytics> usageAnalyticsProvider;

  public UsageActivityModule_ProvidePdfPreviewPresenterFactory(UsageActivityModule module,
      Provider<GetMedicationReportFileUseCase> getMedicationReportFileUseCaseProvider,
      Provider<IsEmailClientAvailableUseCase> isEmailClientAvailableUseCaseProvider,
      Provider<GetPatientEmailIdUseCase> getPatientEmailIdUseCaseProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider) {
    this.module = module;
    this.getMedicationReportFileUseCaseProvider = getMedicationReportFileUseCaseProvider;
    this.isEmailClientAvailableUseCaseProvider = isEmailClientAvailableUseCaseProvider;
    this.getPatientEmailIdUseCaseProvider = getPatientEmailIdUseCaseProvider;
    this.usageAnalyticsProvider = usageAnalyticsProvider;
  }

  @Override
  public PdfPreviewPresenter get() {
    // The Provider calls run in argument order, report file use case first and analytics last, and
    // must line up with the module method's parameter order.
    PdfPreviewPresenter provided =
        module.providePdfPreviewPresenter(
            getMedicationReportFileUseCaseProvider.get(),
            isEmailClientAvailableUseCaseProvider.get(),
            getPatientEmailIdUseCaseProvider.get(),
            usageAnalyticsProvider.get());
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a missing presenter fails here rather than at first use.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PdfPreviewPresenter> create(UsageActivityModule module,
      Provider<GetMedicationReportFileUseCase> getMedicationReportFileUseCaseProvider,
      Provider<IsEmailClientAvailableUseCase> isEmailClientAvailableUseCaseProvider,
      Provider<GetPatientEmailIdUseCase> getPatientEmailIdUseCaseProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider) {
    return new UsageActivityModule_ProvidePdfPreviewPresenterFactory(module, getMedicationReportFileUseCaseProvider, isEmailClientAvailableUseCaseProvider, getPatientEmailIdUseCaseProvider, usageAnalyticsProvider);
  }
}
