/*
 * mapReminders starts from a builder holding the prescription id, enable and deviceEnable, with
 * all four statuses at 0. It then walks the rows once, each setting the time and status of the
 * slot named by its alarm type, so a slot with no row keeps status 0.
 */
package com.garrira.app.feature.reminder.ui.presenter.mapper;

import com.garrira.app.common.ui.view.control.ReminderView;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.model.Alarm;

import java.util.List;

/**
 * Turns the reminder rows of the screen into the Reminders stored for a prescription: each row sets
 * the time and the status (1 enabled, 0 disabled) of its alarm type. Times are kept as shown, so
 * PM times stay in 12-hour form; a row without a valid time is stored as "0".
 */
public class RemindersMapper {

    private static final String TIME_SEPARATOR = ":";
    private static final String NO_TIME = "0";

    public Reminders mapReminders(List<ReminderView> views, int prescriptionId, int enable, int deviceEnable) {
        Reminders.Builder builder = Reminders.builder()
                .prescriptionId(prescriptionId)
                .weekAmStatus(0)
                .weekPmStatus(0)
                .weekEndAmStatus(0)
                .weekEndPmStatus(0)
                .enable(enable)
                .deviceEnable(deviceEnable);

        for (ReminderView view : views) {
            // A time counts as valid only if it contains a colon: "7:30" is stored as shown, while
            // "730" is stored as "0".
            String time = view.getTime().contains(TIME_SEPARATOR) ? view.getTime() : NO_TIME;
            int status = view.getEnabled() ? 1 : 0;
            // Rows of any other alarm type are skipped. Two rows of the same type call the same
            // setters twice, and the later row's values are set last.
            if (view.getType() == Alarm.AlarmType.WeekdayAm) {
                builder.weekAm(time).weekAmStatus(status);
            } else if (view.getType() == Alarm.AlarmType.WeekdayPm) {
                builder.weekPm(time).weekPmStatus(status);
            } else if (view.getType() == Alarm.AlarmType.WeekendAm) {
                builder.weekendAm(time).weekEndAmStatus(status);
            } else if (view.getType() == Alarm.AlarmType.WeekendPm) {
                builder.weekendPm(time).weekEndPmStatus(status);
            }
        }
        return builder.build();
    }
}
