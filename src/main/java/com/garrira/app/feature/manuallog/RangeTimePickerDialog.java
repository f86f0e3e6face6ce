/*
 * Time picker dialog that keeps the selection inside optional minimum and maximum times. Any
 * change outside the range is undone by resetting the picker to the last accepted time. Limits are
 * set with setMin and setMax after construction.
 */
package com.garrira.app.feature.manuallog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

 public class RangeTimePickerDialog extends TimePickerDialog {

        private DateFormat dateFormat;
        private Calendar calendar = Calendar.getInstance();

        /**
         * The defaults -1 and 25 lie outside every real hour, so with no limits set every time is
         * accepted.
         */
        private int minHour = -1;
        private int minMinute = -1;

        private int maxHour = 25;
        private int maxMinute = 25;

        private int currentHour = 0;
        private int currentMinute = 0;

        public RangeTimePickerDialog(Context context, int themeResId, OnTimeSetListener onTimeSetListener, int hourOfDay, int minute, boolean is24HourView) {
            super(context, themeResId, onTimeSetListener, hourOfDay, minute, is24HourView);
            currentHour = hourOfDay;
            currentMinute = minute;
            dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        }

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            boolean validTime = true;
            if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)) {
                validTime = false;
            }

            // Example: with a maximum of 9:30, 9:45 fails on the minute test and 10:00 on the hour
            // test.
            if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
                validTime = false;
            }

            if (validTime) {
                currentHour = hourOfDay;
                currentMinute = minute;
            }

            // The picker is reset to the accepted values after every change, so an invalid choice
            // is replaced on screen.
            updateTime(currentHour, currentMinute);
        }

        public void setMax(int maxHour, int maxMinute) {
            this.maxHour = maxHour;
            this.maxMinute = maxMinute;
        }

        public void setMin(int minHour, int minMinute) {
            this.minHour = minHour;
            this.minMinute = minMinute;
        }
    }
