/*
 * Static helpers that first normalise a time string to hour:minute form and then shift the hour by
 * 12 to move between 12-hour and 24-hour readings. Results are formatted as two-digit hours and
 * minutes joined by a colon.
 */
package com.garrira.app.feature.reminder.data.util;

public class TimeFormatter {

    private static String TIME_SEPARATOR = ":";
    private static String TIME_FORMAT = "%1$02d:%2$02d";
    private static String TIME_FORMAT_INPUT = "%1.02s:%2.02s";
    private static int HOURS_OF_DAY = 12;

    public static String convertPmTo24Format(String input) {
        input = convertToValidTimeFormat(input);

        String[] split = input.split(TIME_SEPARATOR);

        int hour = Integer.parseInt(split[0]);
        int mins = Integer.parseInt(split[1]);
        int hoursFormat = HOURS_OF_DAY;

        // Only hours below 12 gain 12: "7:30" gives "19:30", while "12:15" stays "12:15".
        if (hour < hoursFormat) {
            hour += hoursFormat;
        }
        return String.format(TIME_FORMAT, hour, mins);
    }


    public static String convertTo12Format(String input) {
        input = convertToValidTimeFormat(input);

        String[] split = input.split(TIME_SEPARATOR);

        int hour = Integer.parseInt(split[0]);
        int mins = Integer.parseInt(split[1]);
        int hoursFormat = HOURS_OF_DAY;

        // Only hours above 12 lose 12: "19:30" gives "07:30", while "12:00" and "00:00" are left
        // as they are.
        if (hour > hoursFormat) {
            hour -= hoursFormat;
        }
        return String.format(TIME_FORMAT, hour, mins);
    }

    public static String convertToValidTimeFormat(String inp) {
        if (!inp.contains(TIME_SEPARATOR)) {
            // Without a colon, keeps the first two characters, adds a colon, then the rest cut to
            // two characters: "0930" becomes "09:30". Input shorter than two characters makes
            // substring throw.
            inp = String.format(TIME_FORMAT_INPUT, inp, inp.substring(2));
        }
        return inp;
    }

}
