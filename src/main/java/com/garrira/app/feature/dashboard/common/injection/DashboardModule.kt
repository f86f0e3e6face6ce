/*
 * Builds the dashboard presenter from the shared DataManager and DashboardAnalytics. It returns
 * the presenter as the DashboardPresenter interface, so callers depend on the contract and not on
 * DashboardPresenterImpl.
 */
package com.garrira.app.feature.dashboard.common.injection

import com.garrira.app.common.data.DataManager
import com.garrira.app.feature.dashboard.common.analytics.DashboardAnalytics
import com.garrira.app.feature.dashboard.ui.presenter.DashboardPresenterImpl
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter

class DashboardModule {
    fun provideDashboardPresenter(
        dataManager: DataManager,
        dashboardAnalytics: DashboardAnalytics
    ): DashboardPresenter = DashboardPresenterImpl(dataManager, dashboardAnalytics)
}
