/*
 * One day's entry of a calendar payload, read by Gson from the keys "Date" and "Status". getDate
 * converts the date string to a LocalDate the same way CalenderData.getStartDate does.
 */
package com.garrira.app.feature.incentive.common.data.network.model;

import java.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class DayColor {

    @SerializedName("Date")
    private String date;
    @SerializedName("Status")
    private String status;

    /**
     * Any failure, including a null date, returns LocalDate.now(), so callers cannot tell a bad
     * date from today's.
     */
    public LocalDate getDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            calendar.setTime(sdf.parse(date));

            // Month plus one because Calendar months count from zero, and %02d pads single digits
            // so the ISO form accepted by LocalDate.parse is met.
            String newDateFormat = calendar.get(Calendar.YEAR) + "-" + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
            return LocalDate.parse(newDateFormat);
        } catch (Exception ignored) {
            return LocalDate.now();
        }
    }

    public String getStatus() {
        return status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
