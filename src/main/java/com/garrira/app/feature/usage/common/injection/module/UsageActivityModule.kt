/*
 * Creates the three presenters of the usage feature by passing the dependencies it receives to
 * their implementation classes. Each is returned under its contract interface, so callers depend
 * only on the contract. Nothing is cached, so every call builds a new presenter. The same
 * UsageAnalytics can be passed to both the overview presenter and the PDF preview presenter.
 */
package com.garrira.app.feature.usage.common.injection.module

import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase
import com.garrira.app.feature.usage.overview.ui.presenter.UsageFragmentPresenterImpl
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewActivityPresenterImpl
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter

class UsageActivityModule {

    /**
     * Arguments are forwarded in declaration order, and the overview presenter also gets
     * MainScreenAnalytics alongside UsageAnalytics.
     */
    fun provideUsagePresenterAgent(
        getUsageReportUseCase: GetUsageReportUseCase,
        networkConnectedUseCase: IsNetworkConnectedUseCase,
        usageAnalytics: UsageAnalytics,
        mainScreenAnalytics: MainScreenAnalytics
    ): UsageFragmentPresenter {

        return UsageFragmentPresenterImpl(
            getUsageReportUseCase,
            networkConnectedUseCase,
            usageAnalytics,
            mainScreenAnalytics
        )
    }

    /**
     * The preview presenter combines the report-file, email-client and patient-email use cases
     * with analytics.
     */
    fun providePdfPreviewPresenter(
        getMedicationReportFileUseCase: GetMedicationReportFileUseCase,
        isEmailClientAvailableUseCase: IsEmailClientAvailableUseCase,
        getPatientEmailIdUseCase: GetPatientEmailIdUseCase,
        usageAnalytics: UsageAnalytics
    ): PdfPreviewPresenter {

        return PdfPreviewPresenterImpl(
            getMedicationReportFileUseCase,
            isEmailClientAvailableUseCase,
            getPatientEmailIdUseCase,
            usageAnalytics
        )
    }

    /**
     * The activity presenter needs no dependencies and is built with its no-argument constructor.
     */
    fun providePdfPreviewActivityPresenter(): PdfPreviewActivityPresenter {

        return PdfPreviewActivityPresenterImpl()
    }
}
