/*
 * Exposes the AppReminderPresenter to code holding this component.
 */
package com.garrira.app.feature.reminder.common.injection

import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter

interface ReminderComponent {

    fun appReminderPresenter(): AppReminderPresenter
}
