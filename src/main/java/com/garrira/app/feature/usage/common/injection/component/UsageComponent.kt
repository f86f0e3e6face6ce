/*
 * Lists the usage-feature objects this component exposes: a region use case, the usage repository
 * and API, analytics, and the use cases for the usage report and the medication report file. Each
 * method takes no arguments and returns one instance.
 */
package com.garrira.app.feature.usage.common.injection.component

import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics
import com.garrira.app.feature.usage.common.data.UsageRepository
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase
import com.garrira.app.feature.usage.common.network.UsageApi
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase

interface UsageComponent {

    fun getRegionUseCase():GetDefaultRegionUseCase

    fun usageDataProvider(): UsageRepository

    fun usageApi(): UsageApi

    fun usageAnalytics(): UsageAnalytics

    fun getUsageReportUseCase():GetUsageReportUseCase

    fun getMedicationReportFileUseCase(): GetMedicationReportFileUseCase
}
