/*
 * Works out the next medication reminder and hands it to ScheduleService. init loads every
 * Reminders record on an io thread and stores the list in a field. scheduleNext cancels the
 * scheduled reminder, then works from that stored list: it keeps enabled records and expands each
 * into AppReminder entries for the next seven days, with times in seconds from now. It sorts those
 * entries and picks the earliest future time, together with every prescription that shares it. The
 * stored list is the state shared between loading and each later scheduleNext call, so
 * scheduleNext needs a completed load first.
 */
package com.garrira.app.feature.reminder.domain;

import org.joda.time.Days;
import org.joda.time.DateTime;

import android.text.TextUtils;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionReminders;
import com.garrira.app.feature.reminder.data.contract.ScheduleService;
import com.garrira.app.feature.reminder.data.model.AppReminder;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.reminder.data.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;
import rx.internal.operators.OperatorSingle;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class ReminderScheduleManager {

    /**
     * Returned by getReminderTime for a null or empty string, or one that does not split into
     * exactly two parts on ':'.
     */
    private static final int INVALID_REMINDER_TIME=-1;
    private static final int DAYS_OF_WEEK=7;
    /**
     * Joda-Time numbers days from Monday=1 to Sunday=7, so days up to 5 are Monday to Friday, and
     * days 6 and 7 use the weekend slots.
     */
    private static final int DAYS_WEEKDAYS = 5;
    private static final int SECONDS_OF_DAY = 86400;

    private static final int SECONDS_OF_HOUR = 3600;
    private static final int SECONDS_OF_MIN = 60;

    /**
     * Orders AppReminders ascending by their seconds-from-now offset, so past slots (negative)
     * sort first and the soonest future slot comes right after them.
     */
    private static int compareByMedicationTime(AppReminder reminder1, AppReminder reminder2) {
        return Integer.compare(reminder1.getMedicationDoesTime(), reminder2.getMedicationDoesTime());
    }

    private final ScheduleService scheduleService;
    private final DataManager dataManager;

    /**
     * Last list delivered by loadAppReminders. It is set on the io thread and read by each later
     * scheduleNext call, which recomputes from it without reloading.
     */
    private List<Reminders> reminders;
    @Inject
    public ReminderScheduleManager(ScheduleService scheduleService, DataManager dataManager) {
        this.scheduleService=scheduleService;
        this.dataManager=dataManager;
    }


    private boolean isWeekdays(DateTime date) {
        return date.getDayOfWeek() <= DAYS_WEEKDAYS;
    }

    private AppReminder createAppReminderFromReminders(int prescriptionId, String reminders, DateTime ctime, DateTime date) {
        // The reminder's time is stored as an offset in seconds from ctime, not as a clock time.
        AppReminder reminder=new AppReminder(prescriptionId, getAppReminderEclipseTime(reminders, ctime, date));
        Timber.d("createAppReminderFromReminders for prescription %d at %s on %s", prescriptionId, reminders, date.toString());
        Timber.d("createAppReminderFromReminders " +reminder);
        return reminder;
    }
    /**
     * Adds one reminder for each slot whose status is exactly 1. Weekdays use the week AM/PM slots
     * and weekend days use the weekend ones, so a day yields zero to two entries. PM strings pass
     * through TimeFormatter.convertPmTo24Format before parsing, while AM strings are parsed as
     * stored.
     */
    private List<AppReminder> createPendingAppRemindersForDay(Reminders reminders, DateTime ctime, DateTime date) {
        ArrayList<AppReminder> reminderList = new ArrayList<>();
        if (isWeekdays(date)) {
            if (reminders.weekAmStatus() == 1) {
                reminderList.add(createAppReminderFromReminders(reminders.prescriptionId(), reminders.weekAm(), ctime, date));
            }
            if (reminders.weekPmStatus() == 1) {
                reminderList.add(createAppReminderFromReminders(reminders.prescriptionId(), TimeFormatter.convertPmTo24Format(reminders.weekPm()), ctime, date));
            }
        } else {
            if (reminders.weekEndAmStatus() == 1) {
                reminderList.add(createAppReminderFromReminders(reminders.prescriptionId(), reminders.weekendAm(), ctime, date));
            }
            if (reminders.weekEndPmStatus() == 1) {
                reminderList.add(createAppReminderFromReminders(reminders.prescriptionId(), TimeFormatter.convertPmTo24Format(reminders.weekendPm()), ctime, date));
            }
        }
        return reminderList;
    }

    private List<AppReminder> createPendingAppRemindersForWeek(Reminders reminders, DateTime currentDateTime) {
        ArrayList<AppReminder> reminderList = new ArrayList<>();
        // Day 0 is today, so slots that have already passed today are included with negative
        // offsets and dropped later in getNextReminder. Days 0 to 6 reach each weekday and weekend
        // slot once.
        for (int dayIndex = 0; dayIndex < DAYS_OF_WEEK; ++dayIndex) {
            reminderList.addAll(createPendingAppRemindersForDay(reminders, currentDateTime, currentDateTime.plusDays(dayIndex)));
        }
        return reminderList;
    }

    private List<AppReminder> getPendingAppReminders(List<Reminders> remindersList, DateTime currentDateTime) {
        ArrayList<AppReminder> pendingReminderList = new ArrayList<>();
        for (Reminders reminders : remindersList) {
            pendingReminderList.addAll(createPendingAppRemindersForWeek(reminders, currentDateTime));
        }
        return pendingReminderList;
    }

    // Seconds from the current time until the reminder time on the given date.
    private int getAppReminderEclipseTime(String reminders, DateTime currentDateTime, DateTime date) {
        // Example: a reminder at 08:30 gives 30600 seconds. At 10:00 (36000) the offset is -5400
        // for today, and the next day adds 86400 to give 81000.
        int reminderSeconds = getReminderTime(reminders) - currentDateTime.getSecondOfDay();
        return reminderSeconds + getDaysFromToday(currentDateTime, date) * SECONDS_OF_DAY;
    }

    private int getDaysFromToday(DateTime currentDate, DateTime reminderToDate) {
        // The dates passed in come from currentDate.plusDays(n), so this is normally n.
        int days = Days.daysBetween(currentDate, reminderToDate).getDays();
        return days;
    }

    private List<AppReminder> getSortedPendingAppReminders(DateTime currentDateTime,List<Reminders> reminders) {
        List<AppReminder> appRemindersList = getPendingAppReminders(reminders, currentDateTime);
        Collections.sort(appRemindersList, ReminderScheduleManager::compareByMedicationTime);
        return appRemindersList;
    }

    // Collects the prescriptions sharing the earliest future reminder time.
    private PrescriptionReminders getNextReminder(List<AppReminder> sortedReminders) {
        ArrayList<Integer> prescriptionIds = new ArrayList<>();
        int reminderTime=0;
        for (AppReminder appReminder :sortedReminders) {
            // Until the first match, entries with an offset of 0 or below are skipped as not in
            // the future. The first positive offset fixes reminderTime.
            if (prescriptionIds.size() == 0) {
                if (appReminder.getMedicationDoesTime() > 0) {
                    reminderTime=appReminder.getMedicationDoesTime();
                    prescriptionIds.add(appReminder.getPrescriptionId());
                }
            } else  {
                // The list is sorted, so the first different offset ends the run of equal times
                // and the loop stops.
                if ( reminderTime == appReminder.getMedicationDoesTime()) {
                    prescriptionIds.add(appReminder.getPrescriptionId());
                } else {
                    break;
                }
            }
        }
        // With no future entry, the id list is empty and reminderTime stays 0, which
        // isRemindersAvailable rejects.
        return PrescriptionReminders.create(prescriptionIds, reminderTime);
    }

    private void onAppRemindersLoaded(List<Reminders> reminders) {
        scheduleNext(reminders);
    }

    private static void logLoadError(Throwable throwable) {
        Timber.e(throwable);
    }

    private void loadAppReminders() {
        // Loads on an io thread. Errors are only logged, and the stored list is left unchanged.
        dataManager.getAllReminders()
               .subscribeOn(Schedulers.io())
                .subscribe(this::onAppRemindersLoaded,ReminderScheduleManager::logLoadError);
    }

    private int getReminderTime(String reminders) {
        if (TextUtils.isEmpty(reminders)) {
            return INVALID_REMINDER_TIME;
        }

        final String[] remindersSplits = reminders.split(":");
        if (remindersSplits.length != 2) {
            return INVALID_REMINDER_TIME;
        }

        // Example: "21:15" gives 21*3600 + 15*60 = 76500. A non-numeric part makes parseInt throw
        // NumberFormatException, which is not caught here.
        int hours = Integer.parseInt(remindersSplits[0]);
        int minutes = Integer.parseInt(remindersSplits[1]);
        return hours * SECONDS_OF_HOUR + minutes * SECONDS_OF_MIN;
    }

    private Single<PrescriptionReminders> getNextPrescriptionReminders() {
        // Captured once, so every offset in this computation is measured from the same instant.
        DateTime currentDateTime= new DateTime();
        // toList emits one list even when the filter passes nothing, so an empty list reaches
        // selectNextReminder and yields an empty PrescriptionReminders.
        return Observable.just(reminders).flatMap(Observable::from
                ).filter(this::checkAppReminderEnabled
                ).toList(
                ).map(remindersList -> sortedPendingAppReminders(currentDateTime, remindersList)
                ).map(this::selectNextReminder
        ).firstOrDefault(null
        ).toSingle();
    }

    public void init(){
        loadAppReminders();
    }




    private void scheduleAppReminder(PrescriptionReminders prescriptionReminders) {
        // Skips scheduling when nothing has a positive time. The earlier cancel in scheduleNext
        // then leaves no reminder scheduled.
        if (!isRemindersAvailable(prescriptionReminders)) {
            Timber.w("No app Reminders available");
            return;
        }
        Timber.d("scheduleAppReminder: " +prescriptionReminders);
        scheduleService.schedule(prescriptionReminders);
    }

    private void scheduleAppReminderFor(PrescriptionReminders prescriptionReminders) {
        scheduleAppReminder(prescriptionReminders);
    }

    private static void logScheduleError(Throwable throwable) {Timber.e(throwable);
    }

    /**
     * Cancels on the caller's thread before the computation starts on io, so the old reminder is
     * removed even when the new computation finds nothing or fails.
     */
    public void scheduleNext() {
        scheduleService.cancel();
        getNextPrescriptionReminders().subscribeOn(Schedulers.io()
        ).subscribe(this::scheduleAppReminderFor
                ,ReminderScheduleManager::logScheduleError);
    }

    private void scheduleNext(List<Reminders> reminders) {
        // Stores the list before scheduling, so later public scheduleNext calls reuse it.
        this.reminders=reminders;
        scheduleNext();
    }

    private boolean isRemindersAvailable(PrescriptionReminders reminders) {
        // Requires at least one prescription id and a strictly positive offset.
        return reminders != null && reminders.prescriptionIds().size() > 0 && reminders.reminderTime() >0;
    }

    private boolean isAppReminderEnabled(Reminders reminders) {
        // Only an enable value of exactly 1 counts as enabled.
        return reminders.enable() == 1;
    }

    private Boolean checkAppReminderEnabled(Reminders remindersList) {
        return isAppReminderEnabled(remindersList);
    }

    private List<AppReminder> sortedPendingAppReminders(DateTime currentDateTime, List<Reminders> remindersList) {
        return getSortedPendingAppReminders(currentDateTime, remindersList);
    }

    private PrescriptionReminders selectNextReminder(List<AppReminder> remindersList) {
        return getNextReminder(remindersList);
    }
}
