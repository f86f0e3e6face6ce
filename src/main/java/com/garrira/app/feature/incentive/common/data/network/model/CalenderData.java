/*
 * Holds a calendar payload: a start-date string, a list of per-day status entries and a map of
 * colour strings. All of these are set and read through accessors. getStartDate turns the stored
 * string into a LocalDate.
 */
package com.garrira.app.feature.incentive.common.data.network.model;

import java.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalenderData {

    private String startDate;
    private List<DayColor> data;

    private HashMap<String, String> colour;

    /**
     * Parses with the pattern "yyyy-MM-dd hh:mm:ss" in the default locale. It then rebuilds only
     * year, month and day as "yyyy-MM-dd" for LocalDate.parse, so the time of day is dropped. A
     * null or unparsable string throws inside the try and yields today's date.
     */
    public LocalDate getStartDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            calendar.setTime(sdf.parse(startDate));

            // Calendar.MONTH counts from zero, so month index 2 becomes "03" after the +1 and the
            // padding.
            String date = calendar.get(Calendar.YEAR)
                    + "-" + String.format("%02d", (calendar.get(Calendar.MONTH) + 1))
                    + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
            return LocalDate.parse(date);
        } catch (Exception ignored) {
            return LocalDate.now();
        }
    }

    public HashMap<String, String> getColourCode() {
        return colour;
    }

    public List<DayColor> getData() {
        return data;
    }

    public void setColourCode(HashMap<String, String> colour) {
        this.colour = colour;
    }

    public void setData(List<DayColor> data) {
        this.data = data;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
