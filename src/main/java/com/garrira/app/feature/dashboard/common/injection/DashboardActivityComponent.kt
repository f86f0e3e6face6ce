/*
 * Injection contract that lets a component supply the dependencies of DashboardFragment.
 */
package com.garrira.app.feature.dashboard.common.injection

import com.garrira.app.feature.dashboard.ui.view.DashboardFragment

interface DashboardActivityComponent {
    fun inject(dashboardFragment: DashboardFragment)
}
