/*
 * Builds the manual-log presenter. provideManualLogPresenter takes a DataManager and a
 * ManualLogAnalytics, passes both into a new ManualLogPresenterImpl, and returns it as the
 * ManualLogPresenter contract.
 */
package com.garrira.app.feature.manuallog.common.injection

import com.garrira.app.common.data.DataManager
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics
import com.garrira.app.feature.manuallog.ui.presenter.ManualLogPresenterImpl
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter

class ManualLogModule() {

    /**
     * Each call constructs a fresh presenter, because nothing here caches the instance.
     */
    fun provideManualLogPresenter(dataManager: DataManager, manualLogAnalytics: ManualLogAnalytics): ManualLogPresenter {
        return ManualLogPresenterImpl(dataManager, manualLogAnalytics)
    }
}
