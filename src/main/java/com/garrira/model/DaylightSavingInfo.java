package com.garrira.model;

/**
 * The type Daylight saving info.
 */
public class DaylightSavingInfo
{
    /**
     * The Month of year.
     */
    public int MonthOfYear;
    /**
     * The Day of week.
     */
    public int DayOfWeek;
    /**
     * The Week of month.
     */
    public int WeekOfMonth;
    /**
     * The Hour of day.
     */
    public int HourOfDay;
    /**
     * The Supported.
     */
    public boolean Supported;

    /**
     * Instantiates a new Daylight saving info.
     *
     * @param monthOfYear  the month of year
     * @param dayOfWeek    the day of week
     * @param weekOfMonth  the week of month
     * @param hourOfDay    the hour of day
     * @param supported    the supported
     */
    public DaylightSavingInfo(int monthOfYear, int dayOfWeek, int weekOfMonth, int hourOfDay, boolean supported)
    {
        // Fields are stored as given; no range check is done on month, week, day or hour.
        MonthOfYear = monthOfYear;
        DayOfWeek = dayOfWeek;
        WeekOfMonth = weekOfMonth;
        HourOfDay = hourOfDay;
        Supported = supported;
    }

    /**
     * To string string.
     *
     * @param value the value
     * @return the string
     */
    public static String toString(int value) {
        // Pads to two digits with zeros, e.g. 3 becomes "03"; values of 100 or more keep their
        // full width.
        return Util.padLeft(2, value + "", '0');
    }

    @Override
    public String toString()
    {
        // Supported is left out of this text.
        return "MonthOfYear: " + MonthOfYear + ", DayOfWeek: " + DayOfWeek + ", WeekOfMonth: " + WeekOfMonth + ", HourOfDay: " + HourOfDay;
    }
}
