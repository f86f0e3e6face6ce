/*
 * Builds the reminder presenter by hand, passing the given DataManager and ReminderAnalytics
 * straight into a new AppReminderPresenterImpl.
 */
package com.garrira.app.feature.reminder.common.injection

import com.garrira.app.common.data.DataManager
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics
import com.garrira.app.feature.reminder.ui.presenter.AppReminderPresenterImpl
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter

class ReminderModule {

    fun provideReminderPresenter(
        dataManager: DataManager,
        reminderAnalytics: ReminderAnalytics
    ): AppReminderPresenter {
        // Each call creates a new presenter instance; nothing here caches it.
        return AppReminderPresenterImpl(dataManager, reminderAnalytics)
    }
}
