/*
 * Static helpers: alert dialogs shown directly or through a tagged fragment, Joda-Time parsing and
 * day, week and month boundary arithmetic, relative-time text, string and list checks, an inhaler
 * icon lookup by model code or name, and a full-screen web view dialog. Most day-boundary methods
 * funnel into getStartDateTimeOfToday or getStartDateTimeFromMillis, so a day is keyed by the
 * DateTime at 00:00 UTC of that day. The fragment helpers ask the UI thread to run pending
 * transactions before looking up a tag, so a just-added fragment can be found. The only shared
 * state is the set of constant model-code arrays, which only getDeviceIconResource reads.
 */
package com.garrira.app.common.data;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;
import org.joda.time.base.BaseDateTime;
import androidx.core.content.res.ResourcesCompat;
import org.joda.time.format.DateTimeFormat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrira.R;
import com.garrira.app.common.ui.view.dialog.AlertDialogFragment;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowLog;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import timber.log.Timber;

@Deprecated
public class Util {
    /**
     * Substituted by convertRestServiceDateToDate when its input is null, so null parses to year 1
     * at midnight UTC instead of failing.
     */
    final private static String NO_DATE_STRING = "0001-01-01T00:00:00";
    /**
     * Model codes matched case-insensitively in getDeviceIconResource, checked in the order of its
     * else-if chain, so a code listed in two arrays gets the icon of the earlier one.
     */
    private static final String[] deviceModelSmartTouch = {"NF0023", "NF0035", "NF0057", "NF0084", "NF0085", "NF0090", "NF0054", "NF0061", "NF0091"};
    private static final String[] deviceModelSmartTouchAv = {"NF0080"};
    private static final String[] deviceModelSmartTouchSymbicort = {"NF0092"};
    private static final String[] deviceModelSmartNewSymbicort = {"NF0109", "NF0109XL"};
    private static final String[] deviceModelSmartTouchBevespi = {"NF0096"};
    private static final String[] deviceModelSmartTurbo = {"NF0062", "NF0072", "NF0097", "NF0104"};
    private static final String[] deviceModelSmartHandy = {"NF0074"};
    private static final String[] deviceModelSmartDisk = {"NF0100"};
    private static final String[] deviceModelEllipta = {"NF0106"};
    private static final String[] deviceGskPmdi = {"NF0107", "NF0108"};
    private static final String[] deviceProAir = {"NF0110"};

    /**
     * Builds and shows the dialog at once; a button is added only when its text is non-null, and a
     * null listener still shows the button, which then just closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, @Nullable String positiveText, @Nullable DialogInterface.OnClickListener positiveClick, @Nullable String negativeText, @Nullable DialogInterface.OnClickListener negativeClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Fills the builder's alert params; cancelable set to false makes the dialog
        // non-cancelable by back or outside touch.
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveClick);
        }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeClick);
        }
        AlertDialog dialog = builder.show();

        // The message view exists only after show() has created the dialog, so this lookup must
        // follow it; despite the variable name it is the message TextView that gets the app font
        // and start alignment.
        TextView alertTitle = dialog.findViewById(android.R.id.message);
        alertTitle.setTypeface(ResourcesCompat.getFont(context, R.font.f37gingerregular));
        alertTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    }

    /**
     * Shows the dialog as a fragment under a fixed tag; a null activity or a fragment already
     * present under that tag makes the call return silently, which blocks duplicate dialogs.
     */
    public static void showAlertDialog(AppCompatActivity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positiveClick, String negativeText, DialogInterface.OnClickListener negativeClick) {
        if (activity == null || isFragmentShowing(activity, "ALERT_DIALOG_FRAGMENT_TAG")) {
            return;
        }

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE_TEXT_BUNDLE_KEY", title);
        args.putString("MESSAGE_TEXT_BUNDLE_KEY", message);
        args.putString("POSITIVE_BUTTON_TEXT_BUNDLE_KEY", positiveText);
        args.putString("NEGATIVE_BUTTON_TEXT_BUNDLE_KEY", negativeText);
        alertDialogFragment.setArguments(args);
        alertDialogFragment.setPositiveClickListener(positiveClick);
        alertDialogFragment.setNegativeClickListener(negativeClick);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(alertDialogFragment, "ALERT_DIALOG_FRAGMENT_TAG");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit() would throw; the dialog may then be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();

        // Runs the add now instead of later, so a second call made right after finds the tag in
        // isFragmentShowing and returns early.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public static boolean isLatestNewFeaturesVersion(String newFeatureVersion) {
        // Only the exact string "1" counts as latest; null input throws NullPointerException.
        return newFeatureVersion.equals("1");
    }

    public static boolean isLatestEulaVersion(String eulaVersion) {
        // An empty version is treated the same as the current one.
        if (eulaVersion.equals("")) {
            return true;
        }
        return eulaVersion.equals("6");
    }

    /**
     * Linear case-insensitive scan; a null deviceModel never matches because
     * equalsIgnoreCase(null) returns false.
     */
    private static boolean isExistInModelArray(String[] modelArray, String deviceModel) {
        for (String id :
                modelArray) {
            if (id.equalsIgnoreCase(deviceModel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parses eight date digits, a literal T and six time digits as UTC; any parse failure is
     * logged and gives null instead of an exception.
     */
    public static Date convertStringDateToUTCDateObject(String stringDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(stringDate);
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Same pattern as the UTC variant but read in the device's default zone, so one string yields
     * instants that differ by the zone offset.
     */
    public static Date convertStringDateToDateObject(String stringDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            return sdf.parse(stringDate);
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Parses yyyy-MM-dd as midnight UTC of that day; malformed input throws
     * IllegalArgumentException from Joda instead of returning null.
     */
    public static DateTime convertRestServiceShortDateToDateTime(String restServiceShortDate) {
        return DateTimeFormat
                .forPattern("yyyy-MM-dd")
                .withZone(DateTimeZone.forID("UTC"))
                .parseDateTime(restServiceShortDate);
    }

    /**
     * Moves back to the locale's first weekday, keeping the time of day; Joda counts Monday as 1
     * and Sunday as 7 while Calendar counts Sunday as 1, hence the conversion.
     */
    public static DateTime getStartOfWeek(DateTime dateTime) {
        Locale locale = Locale.getDefault();

        if (locale == null) {
            locale = Locale.getDefault();
        }

        Calendar calendar = Calendar.getInstance(dateTime.getZone().toTimeZone(), locale);
        calendar.setTime(dateTime.toDate());

        int calendarStartOfWeek = calendar.getFirstDayOfWeek();
        int startOfWeek = calendarToDateTimeDayOfWeek(calendarStartOfWeek);
        int currentDay = dateTime.getDayOfWeek();

        if (currentDay == startOfWeek) {
            return dateTime;
        }

        // The start day falls earlier in the same Monday-based Joda week, e.g. start Monday (1) on
        // a Thursday (4) goes back three days.
        if (currentDay > startOfWeek) {
            return dateTime.withDayOfWeek(startOfWeek);
        }

        // The start day falls later in the Joda week, so it lies in the previous week: this week's
        // Monday plus (start − 7) minus one. Start Sunday (7) on a Wednesday gives Monday − 1, the
        // Sunday before; start Saturday (6) gives Monday − 2, the Saturday before.
        return dateTime
                .withDayOfWeek(1)
                .plusDays(startOfWeek - 7)
                .plusDays(-1);
    }

    /**
     * Maps Calendar's Sunday=1..Saturday=7 to Joda's Monday=1..Sunday=7: subtract one, and
     * Sunday's resulting 0 becomes 7.
     */
    private static int calendarToDateTimeDayOfWeek(int calendarDay) {
        int startDay = calendarDay - 1;

        if (startDay == 0) {
            startDay = 7;
        }

        return startDay;
    }

    public static DateTime getStartDateTimeFromLocalDate(LocalDate localDate) {
        // Day keys are midnight UTC of a calendar date whatever the device zone is.
        return localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC);
    }

    /**
     * Takes the calendar date of millis as seen in UTC and returns that day's UTC midnight, e.g.
     * 23:30 UTC maps to 00:00 UTC of the same day, not the next.
     */
    public static DateTime getStartDateTimeFromMillis(long millis) {
        DateTimeZone clock = DateTimeZone.UTC;
        BaseDateTime dayKey = new DateTime(millis, clock);
        return new LocalDateTime(dayKey.getMillis(), dayKey.getChronology()).toLocalDate().toDateTimeAtStartOfDay(clock);
    }

    public static DateTime getStartDateTimeOfToday() {
        // new LocalDate() is today's date in the device's default zone, then pinned to UTC
        // midnight, so the key follows the local calendar date.
        return getStartDateTimeFromLocalDate(new LocalDate());
    }

    public static DateTime getStartDateTimeOfLast7Days() {
        // Minus six rather than seven, so today plus the six prior days make up the seven days.
        return getStartDateTimeOfToday().plusDays(-6);
    }

    /**
     * Uses the device-zone variant, so the day is the local calendar date of millis, not its UTC
     * date.
     */
    public static Date getStartDateFromUtcMillis(long millis) {
        return getStartDateTimeFromUtcMillis(millis).toDate();
    }

    public static Date getEndDateOfToday() {
        return getEndDateTimeOfToday().toDate();
    }

    public static Date getStartDateLast7Days() {
        return getStartDateTimeOfLast7Days().toDate();
    }

    public static Date convertRestServiceShortDateToDate(String restServiceShortDate) {
        return convertRestServiceShortDateToDateTime(restServiceShortDate).toDate();
    }

    public static DateTime convertUtcWithOffsetToDateTime(Date serviceDate, int dateOffsets) {
        // dateOffsets is added in milliseconds before flooring to the UTC day, so an offset of
        // −3600000 turns 00:30 UTC into the previous day's key.
        return getStartDateTimeFromMillis(serviceDate.getTime() + dateOffsets);
    }

    /**
     * Month runs 1 to 12 as in Joda. Setting year and month before the day is fine because Joda
     * clamps a day that does not exist to the month's last day, and withDayOfMonth(1) then resets
     * it.
     */
    public static DateTime getStartDateTimeOfMonth(int year, int month) {
        return Util.getStartDateTimeOfToday()
                .withYear(year)
                .withMonthOfYear(month)
                .withDayOfMonth(1);
    }

    public static DateTime getEndDateTimeOfToday() {
        // Midnight UTC of the next day's key, an exclusive end for today's range.
        return getStartDateTimeOfToday().plusDays(1);
    }

    /**
     * Returns the first instant of the following month as an exclusive end; month 12 of year Y
     * rolls over to month 1 of year Y+1.
     */
    public static DateTime getEndDateTimeOfMonth(int year, int month) {
        month++;
        if (month > 12) {
            month = 1;
            year++;
        }

        return Util.getStartDateTimeOfMonth(year, month);
    }

    public static int formatYearMonth(int year, int month) {
        return year + (month * 100);
    }

    /**
     * Unlike getStartDateTimeFromMillis, the date is taken in the device's default zone before
     * pinning to UTC midnight, so near midnight the two can differ by a day.
     */
    public static DateTime getStartDateTimeFromUtcMillis(long utcMillis) {
        DateTime dateTime = new DateTime(utcMillis);
        LocalDate localDate = dateTime.toLocalDate();
        return localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC);
    }

    /**
     * month is zero-based as in Calendar. set() leaves the millisecond field from the current
     * time, so two calls with equal arguments can differ by up to 999 ms, and out-of-range fields
     * roll over under the lenient calendar.
     */
    public static Date getDate(int year, int month, int day, int hour, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, min, sec);
        return calendar.getTime();
    }

    /**
     * The formatter is built outside the try, so an invalid pattern throws to the caller; only
     * formatting failures are logged and give null. An unknown zone ID falls back to GMT under
     * TimeZone.getTimeZone.
     */
    public static String formatDate(Date date, String format, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    public static PeakFlowLog convertPeakFlowToPeakflowLog(PeakFlow peakFlow) {
        // peakFlowTime is in seconds; the 1000L literal makes the product a long so it cannot
        // overflow an int. The time is floored to its UTC day, so the formatted yyMMddHHmmss
        // string always ends in 000000.
        return new PeakFlowLog(peakFlow.patientId(), peakFlow.peakFlowMeasurement(), formatDate(getStartDateTimeFromMillis(peakFlow.peakFlowTime() * 1000L).toDate(), "yyMMddHHmmss", "UTC"));
    }

    public static Date convertRestServiceDateToDate(String restServiceDate) {
        // Null input parses the year-1 placeholder; other malformed strings throw
        // IllegalArgumentException.
        return DateTimeFormat
                .forPattern("yyyy-MM-dd'T'HH:mm:ss")
                .withZone(DateTimeZone.forID("UTC"))
                .parseDateTime(restServiceDate == null ? NO_DATE_STRING : restServiceDate)
                .toDate();
    }

    /**
     * Null or empty strings sort after non-empty ones: ("a", "") gives −1 and ("", "a") gives 1;
     * two non-empty strings compare case-insensitively.
     */
    public static int compareString(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return 0;
        }

        if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return -1;
        }


        if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            return 1;
        }

        return s1.compareToIgnoreCase(s2);
    }

    /**
     * Converts H:M:S text to seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723. Any count of
     * parts other than three returns null, while a non-numeric part throws NumberFormatException.
     */
    public static Integer getSecondsOfPeriod(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        String[] arrayTime = time.split(":");
        if (arrayTime.length != 3) {
            return null;
        }

        int hrSec = Integer.parseInt(arrayTime[0]);
        int minSec = Integer.parseInt(arrayTime[1]);
        int sec = Integer.parseInt(arrayTime[2]);

        int secondsOfHr = hrSec * 3600;
        int secondsOfMin = minSec * 60;
        return secondsOfHr + secondsOfMin + sec;
    }

    /**
     * Substring match: any feature containing "Standard" makes the result false; a null or empty
     * list gives true.
     */
    public static boolean isLiteApp(List<String> features) {
        if (features == null || features.size() == 0) {
            return true;
        }

        for (Iterator<String> it = features.iterator(); it.hasNext(); ) {
            String feature = it.next();
            if (feature.contains("Standard")) {
                return false;
            }
        }


        return true;
    }

    /**
     * The opposite default to isLiteApp: no permissions gives false, and any entry containing
     * "PrescriptionManagement" gives true.
     */
    public static boolean canManagePrecription(List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return false;
        }

        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            String permission = it.next();
            if (permission.contains("PrescriptionManagement")) {
                return true;
            }
        }


        return false;
    }

    /**
     * A non-empty model code is checked first; if it matches no array, the name is checked next,
     * and anything left unmatched gets the generic icon.
     */
    public static int getDeviceIconResource(String deviceName, String deviceModel) {
        if (!TextUtils.isEmpty(deviceModel)) {
            if (isExistInModelArray(deviceModelSmartTouch, deviceModel)) {
                return R.drawable.ic_selectsensor_gsk_pmdi;
            } else if (isExistInModelArray(deviceModelSmartTouchAv, deviceModel)) {
                return R.drawable.ic_selectsensor_gsk_pmdi;
            } else if (isExistInModelArray(deviceModelSmartTouchSymbicort, deviceModel)) {
                return R.drawable.ic_selectsensor_symbicort;
            } else if (isExistInModelArray(deviceModelSmartNewSymbicort, deviceModel)) {
                return R.drawable.ic_selectsensor_newsymbicort;
            } else if (isExistInModelArray(deviceModelSmartTouchBevespi, deviceModel)) {
                return R.drawable.ic_device_smarttouch_bevespi_72px;
            } else if (isExistInModelArray(deviceModelSmartTurbo, deviceModel)) {
                return R.drawable.ic_selectsensor_turbuhaler;
            } else if (isExistInModelArray(deviceModelSmartHandy, deviceModel)) {
                return R.drawable.ic_selectsensor_handihaler;
            } else if (isExistInModelArray(deviceModelSmartDisk, deviceModel)) {
                return R.drawable.ic_selectsensor_diskus;
            } else if (isExistInModelArray(deviceModelEllipta, deviceModel)) {
                return R.drawable.ic_device_ellipta_sensor_inhaler;
            } else if (isExistInModelArray(deviceGskPmdi, deviceModel)) {
                return R.drawable.ic_gsk_pmdi;
            } else if (isExistInModelArray(deviceProAir, deviceModel)) {
                return R.drawable.ic_pro_air;
            }
        }

        // Substring tests on the name run before the exact-name tests, so the order of these
        // branches decides the icon for a name that matches more than one.
        if (TextUtils.isEmpty(deviceName)) {
            return R.drawable.ic_device_generic_sensor_inhaler;
        } else if (deviceName.contains("SmartDisk")) {
            return R.drawable.ic_selectsensor_diskus;
        } else if (deviceName.contains("SmartTurbo")) {
            return R.drawable.ic_selectsensor_turbuhaler;
        } else if (deviceName.contains("SmartTouch")) {
            return R.drawable.ic_selectsensor_gsk_pmdi;
        } else if (deviceName.equals("SmartTouch AV")) {
            return R.drawable.ic_selectsensor_gsk_pmdi;
        } else if (deviceName.equals("Symbicort MDI")) {
            return R.drawable.ic_selectsensor_newsymbicort;
        } else if (deviceName.equals("Ellipta")) {
            return R.drawable.ic_device_ellipta_sensor_inhaler;
        } else if (deviceName.equals("GSK pMDI")) {
            return R.drawable.ic_gsk_pmdi;
        } else if (deviceName.equals("Pro Air")) {
            return R.drawable.ic_gsk_pmdi;
        } else return R.drawable.ic_device_generic_sensor_inhaler;
    }

    /**
     * Instants whose UTC year is 2000 or earlier, including 0 and negative values, give the never
     * string. The formatter uses the device's default zone and locale, and any exception gives an
     * empty string.
     */
    public static String getReadableDate(Context context, long time) {
        String dateString = "";
        try {
            if (new DateTime(time, DateTimeZone.UTC).getYear() > 2000) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, hh:mm aa", Locale.getDefault());
                dateString = sdf.format(new DateTime(time, DateTimeZone.UTC).toDate());
            } else {
                dateString = context.getString(R.string.never);
            }
        } catch (Exception e) {
            return "";
        }
        return dateString;
    }

    public static boolean isNullOrWhiteSpace(String s) {
        // trim() drops characters up to U+0020, so a string of only spaces, tabs or newlines
        // counts as whitespace.
        return s == null || s.length() == 0 || s.trim().length() == 0;
    }

    /**
     * Prepends character (length − string.length()) times, e.g. ("7", "0", 3) gives "007"; a
     * string already at or over length comes back unchanged. A multi-character pad makes the
     * result longer than length.
     */
    public static String paddLeft(String string, String character, int length) {
        StringBuilder builder = new StringBuilder();

        int paddingLength = length - string.length();
        while (paddingLength > 0) {
            paddingLength--;
            builder.append(character);
        }

        builder.append(string);

        return builder.toString();
    }

    /**
     * Labels an epoch-millis time relative to now: negative or pre-cutoff times give never, future
     * times and those a week or more old give a medium locale date, and the rest fall into the
     * thresholds below.
     */
    public static String durationDisplay(Context context, long time) {
        if (time < 0) {
            return context.getString(R.string.never);
        }

        DateTime timeDetected = new DateTime(time, DateTimeZone.UTC);
        DateTime today = new DateTime().withZone(DateTimeZone.UTC);
        int duration = Seconds.secondsBetween(timeDetected, today).getSeconds();

        // Day 0 rolls back under the lenient Calendar to the last day of the prior month, so the
        // cutoff is midnight at the start of the final day of year 2000 in the device zone.
        Date dateBefore2000 = Util.getDate(2001, 0, 0, 0, 0, 0);
        long longBefore2000 = dateBefore2000.getTime();
        if (timeDetected.getMillis() < longBefore2000) {
            return context.getString(R.string.never);
        }

        // A negative duration means time lies after now.
        if (duration < 0) {
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new LocalDateTime(time).toDate());
        }

        if (duration < 2 * 60) {
            return context.getString(R.string.just_now);
        }

        if (duration < 60 * 60) {
            // Integer division already floors, e.g. 1500 s gives 25 minutes.
            return context.getString(R.string.minutes_ago, (int) (Math.floor(duration / 60)));
        }

        if (duration < 24 * 60 * 60) {
            // From 3600 to 7199 s the singular phrase is used; e.g. 5400 s gives an hour ago,
            // while 10800 s gives 3 hours.
            if (duration < 2 * 60 * 60) {
                return context.getString(R.string.an_hour_ago);
            }

            return context.getString(R.string.hours_ago, (int) (Math.floor(duration / (60 * 60))));
        }

        // From 86400 to 172799 s the label is yesterday, measured in elapsed seconds rather than
        // calendar days.
        if (duration < 2 * 24 * 60 * 60) {
            return context.getString(R.string.yesterday);
        }

        if (duration < 7 * 24 * 60 * 60) {
            return context.getString(R.string.days_ago, (int) (Math.floor(duration / (24 * 60 * 60))));
        }

        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new LocalDateTime(time).toDate());
    }

    /**
     * Seconds from time to now: −1 for negative input, and a negative count for future times.
     */
    public static int secondsUntilNow(long time) {
        if (time < 0) {
            return -1;
        }

        DateTime timeDetected = new DateTime(time, DateTimeZone.UTC);
        DateTime today = new DateTime().withZone(DateTimeZone.UTC);
        return Seconds.secondsBetween(timeDetected, today).getSeconds();
    }

    /**
     * runOnUiThread runs the flush at once when called on the UI thread and only queues it
     * otherwise, so from a background thread the lookup may not yet see a pending add.
     */
    public static boolean isFragmentShowing(final AppCompatActivity activity, final String fragmentTag) {
        if (activity != null) {
            activity.runOnUiThread(() -> popActivityFragmentStackAction(activity));
            Fragment fragmentAlertDialog = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            return fragmentAlertDialog != null;
        }

        return false;
    }

    // Runs the activity's pending fragment transactions.
    private static void popActivityFragmentStackAction(AppCompatActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Flushes pending transactions first so a fragment whose add was only queued is found and
     * removed. The removal uses commit(), which throws IllegalStateException once the activity has
     * saved its state.
     */
    public static void removeFragmentByTag(final AppCompatActivity activity, final String fragmentTag) {
        if (activity == null || isNullOrWhiteSpace(fragmentTag)) {
            return;
        }

        FragmentManager pendingFragmentManager = activity.getSupportFragmentManager();
        Runnable r = () -> popFragmentManagerStackAction(pendingFragmentManager);
        activity.runOnUiThread(r);
        Fragment fragmentAlertDialog = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragmentAlertDialog != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentAlertDialog);
            fragmentTransaction.commit();
        }
    }

    /**
     * Returns the builder unshown so the caller can add more or show it; the text loads as UTF-8
     * HTML, and the neutral OK button cancels the dialog.
     */
    public static AlertDialog.Builder buildOkWebViewDialog(String text, String mimeType, Context context) {
        WebView webView = new WebView(context);
        webView.loadData(text, "text/html; charset=UTF-8", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(webView);
        builder.setNeutralButton(R.string.ok, Util::cancelDialogAction);
        return builder;
    }

    /**
     * Builds, without showing, a full-screen dialog whose toolbar button closes it and whose
     * WebView loads url with JavaScript on; links open in the same view, and the progress view
     * hides once a page finishes.
     */
    public static AlertDialog buildWebViewDialogFromAssets(final String title, final Context context, final String url, @Nullable final HashMap<String, String> headers, final boolean isUseDarkTheme) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflaterAndroid.inflate(R.layout.view_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        final Toolbar toolbar = dialogView.findViewById(R.id.toolbar);
        final TextView toolbarTitle = dialogView.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);

        Drawable icon = toolbar.getNavigationIcon();
        // The dark theme tints the navigation icon white on a hailie-colored bar; the light branch
        // swaps the two colors and gives the title new layout params with gravity 0.
        if (isUseDarkTheme) {
            icon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
            toolbar.setBackgroundColor(context.getResources().getColor(R.color.hailie));
            toolbarTitle.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            icon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.hailie), PorterDuff.Mode.SRC_ATOP);
            toolbarTitle.setLayoutParams(new Toolbar.LayoutParams(0));
            toolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
            toolbarTitle.setTextColor(context.getResources().getColor(R.color.hailie));
        }
        toolbar.setNavigationOnClickListener(view -> dismissDialogAction(dialog, view));

        WebView webView = dialogView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialogView.findViewById(R.id.progress).setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an active connection the cache follows normal HTTP rules; offline, cached content
        // is used even when expired, and the network is tried only if nothing is cached.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) { //there is internet
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else { //there isn't internet
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // headers is optional; without it the plain single-argument load is used.
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }

        return dialog;
    }

    /**
     * view is unused; the signature fits the navigation click lambda.
     */
    private static void dismissDialogAction(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference.
     */
    private static void cancelDialogAction(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    // Runs the given manager's pending fragment transactions.
    private static void popFragmentManagerStackAction(FragmentManager fragmentManager) {
        fragmentManager.executePendingTransactions();
    }
}
