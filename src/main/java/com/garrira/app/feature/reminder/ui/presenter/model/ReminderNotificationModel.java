/*
 * create is the one factory for the model. It passes the values to
 * AutoValue_ReminderNotificationModel, which throws a NullPointerException for a null
 * medicationName but accepts a null strength.
 */
package com.garrira.app.feature.reminder.ui.presenter.model;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * What a dose reminder notification shows for one prescription.
 */
@AutoValue
public abstract class ReminderNotificationModel {

    public abstract int prescriptionId();

    public abstract String medicationName();

    @Nullable
    public abstract String medicationStrength();

    public abstract long lastSyncedTime();

    public static ReminderNotificationModel create(int prescriptionId, String medicationName,
                                                   @Nullable String medicationStrength, long lastSyncedTime) {
        return new AutoValue_ReminderNotificationModel(prescriptionId, medicationName,
                medicationStrength, lastSyncedTime);
    }
}
