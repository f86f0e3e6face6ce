package com.garrira.app.feature.mainscreen.injection.component

import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter

/**
 * What the main screen takes from the application component.
 */
interface MainComponent {
    fun dashboardPresenter(): DashboardPresenter
}
