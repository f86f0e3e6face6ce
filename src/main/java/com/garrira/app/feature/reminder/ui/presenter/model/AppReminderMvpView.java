/*
 * Lets the presenter hand the screen a RemindersUIO to draw, report an error, or close the screen;
 * every call returns nothing, so the screen answers nothing back.
 */
package com.garrira.app.feature.reminder.ui.presenter.model;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * Screen contract of the reminder screen that AppReminderPresenterImpl drives.
 */
public interface AppReminderMvpView extends MvpView {

    void showReminders(RemindersUIO reminders);

    void showError();

    /**
     * Leaves the reminder screen once the reminders are saved.
     */
    void backMedication();
}
