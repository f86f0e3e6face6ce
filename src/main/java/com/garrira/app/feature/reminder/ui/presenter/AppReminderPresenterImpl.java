/*
 * Drives the reminder settings screen: it loads a prescription's stored reminder times, works out
 * which AM/PM slots and sensor reminders apply, and saves the user's choices either as app
 * reminders or to each linked inhaler device. Loading chains the prescription lookup, the stored
 * reminders and the device list into one Single on the io scheduler, fills blank times with
 * defaults, then hands the result to the view on the main thread. Device saving builds a
 * SmartinhalerReminder from the view rows, adds zero-dose alarms for absent slots, strips colons
 * and passes it to the data service. Every stream goes into one CompositeSubscription that is
 * created in attachView, so attachView must run before any load or save.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.common.ui.view.control.ReminderView;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescribedDosesPresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.reminder.data.util.TimeFormatter;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;
import com.garrira.app.feature.reminder.ui.presenter.mapper.RemindersMapper;
import com.garrira.app.feature.reminder.ui.presenter.model.AppReminderMvpView;
import com.garrira.app.feature.reminder.ui.presenter.model.RemindersUIO;
import com.garrira.app.feature.sync.domain.RxSyncEventBus;
import com.garrira.model.Alarm;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AppReminderPresenterImpl extends BasePresenter<AppReminderMvpView> implements AppReminderPresenter {

    private final String TIME_SEPARATOR = ":";
    /**
     * Fallback times in 24-hour form; AM_DEFAULT is used as is, while PM_DEFAULT always passes
     * through a TimeFormatter conversion before use.
     */
    private static final String AM_DEFAULT = "08:00";
    private static final String PM_DEFAULT = "18:00";
    private final DataManager dataManager;
    /**
     * Created anew on each attachView and cleared on detachView, which drops any load or save
     * still running for the screen.
     */
    private CompositeSubscription subscription;
    private ReminderAnalytics reminderAnalytics;

    @Inject
    public AppReminderPresenterImpl(DataManager dataManager, ReminderAnalytics reminderAnalytics) {
        this.dataManager = dataManager;
        this.reminderAnalytics = reminderAnalytics;
    }

    @Override
    public void attachView(AppReminderMvpView mvpView) {
        super.attachView(mvpView);
        subscription = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        super.detachView();
        subscription.clear();
    }

    @Override
    public void saveMedicationReminder(ArrayList<ReminderView> views, String reminderState, int prescriptionId, boolean inApp, boolean isSensor) {
        // The flags reach the mapper as ints, e.g. inApp true and isSensor false give 1 and 0.
        Reminders reminders = new RemindersMapper()
                .mapReminders(views, prescriptionId, inApp ? 1 : 0, isSensor ? 1 : 0);
        subscription.add(dataManager.savePrescriptionReminders(reminders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Reports SUCCESS on the shared sync bus before sending the view back to the
                    // medication screen.
                    RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
                    getMvpView().backMedication();
                }, throwable -> getMvpView().showError()));
    }

    @Override
    public void loadAlarms(int prescriptionId, String title) {
        // Reads every prescription, keeps only the one whose id matches, then chains its stored
        // reminders and device list through PrescriptionReminderFunc into loadDeviceReminders.
        // toSingle fails when no prescription or more than one matches, and that failure lands in
        // onError below.
        subscription.add(dataManager.getPrescriptionPresentationModels()
                .subscribeOn(Schedulers.io())
                .doOnError(error1 -> Timber.d(error1, "Error reading presccription reminders"))
                .flatMapIterable(models -> models)
                .filter(model -> model.prescriptionId() == prescriptionId)
                .toSingle()
                .flatMap(model -> loadPrescriptionReminders(prescriptionId, model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RemindersUIO>() {
                    @Override
                    public void onSuccess(RemindersUIO reminders) {
                        getMvpView().showReminders(validateReminders(reminders));
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d(error, "Failed to load alarms");
                        // Any failure in the chain still gives the view a RemindersUIO, built from
                        // the prescription id alone.
                        getMvpView().showReminders(new RemindersUIO(prescriptionId));
                    }
                }));
    }

    @Override
    public void setReminderForDevice(final ArrayList<ReminderView> views, final String reminderState, final boolean inApp, final int adapterPosition) {
        // Each device returned gets its own saveReminder call keyed by its serial number, so three
        // devices mean three separate lookups and three device writes.
        subscription.add(dataManager.getDevicesByPrescriptionId(adapterPosition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(devicePresentationModels -> {
                    for (DevicePresentationModel model : devicePresentationModels) {
                        saveReminder(views, model.serialNumber(), inApp);
                    }
                }, throwable1 -> Timber.d(throwable1,"Error reading devices for prescription")));
    }

    @Override
    public void saveReminder(ArrayList<ReminderView> views, String serialNumber, boolean inApp) {
        // The enable flag and serial are set before the lookup; alarms are added only once the
        // device model arrives, since the doses come from it.
        final SmartinhalerReminder reminder = new SmartinhalerReminder();
        reminder.enableReminder(inApp);
        reminder.setSerialNumber(serialNumber);

        subscription.add(dataManager.getDeviceForSerial(serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<DevicePresentationModel>() {
                    @Override
                    public void onSuccess(DevicePresentationModel devicePresentationModel) {
                        mapSmartReminders(devicePresentationModel, views, reminder);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed lookup is only logged; nothing reaches the view and no reminder
                        // is written.
                        Timber.e(throwable);
                    }
                }));
    }

    /**
     * Sets the AM or PM flag when any dose with a count above zero has a label containing "am" or
     * "pm"; e.g. doses ("8am", 2) and ("6pm", 0) give am true and pm false. A label containing
     * both substrings sets both flags.
     */
    private RemindersUIO buildPrescriptionReminder(PrescriptionPresentationModel model, Reminders reminders, List<DevicePresentationModel> deviceModels) {
        List<PrescribedDosesPresentationModel> prescribedDoses = model.prescribedDoses();
        boolean amReminder = false;
        boolean pmReminder = false;
        for (int i = 0; i < prescribedDoses.size(); i++) {
            if (prescribedDoses.get(i).prescribedDoses() > 0) {
                if (prescribedDoses.get(i).timeRangeLabel().contains("pm")) {
                    pmReminder = true;
                }
                if (prescribedDoses.get(i).timeRangeLabel().contains("am")) {
                    amReminder = true;
                }
            }
        }

        return new RemindersUIO(model.prescriptionId(), reminders, amReminder, pmReminder, isSensorRemindersSupported(deviceModels));
    }

    /**
     * Wraps the data manager check so it runs only when the Single is subscribed, on whatever
     * scheduler the caller picks.
     */
    private Single<Boolean> hasManualMedicationSetup() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return dataManager.supportManualMedication();
            }
        });
    }

    /**
     * The loaded Reminders go to PrescriptionReminderFunc in mode 0, which forwards them with the
     * id and model to loadDeviceReminders.
     */
    private Single<RemindersUIO> loadPrescriptionReminders(int prescriptionId, PrescriptionPresentationModel model) {
        return dataManager
                .getPrescriptionReminders(prescriptionId)
                .flatMap(new PrescriptionReminderFunc(this, prescriptionId, model));
    }

    /**
     * Package-private so PrescriptionReminderFunc can call it; joins the prescription model, the
     * stored reminders and the device list into one RemindersUIO.
     */
    Single<RemindersUIO> loadDeviceReminders(int prescriptionId, PrescriptionPresentationModel model, Reminders reminders) {
        return dataManager
                .getDevicesByPrescriptionId(prescriptionId)
                .map(devices -> buildPrescriptionReminder(model, reminders, devices));
    }

    /**
     * True as soon as one device supports reminders; an empty list gives false.
     */
    private Boolean isSensorRemindersSupported(List<DevicePresentationModel> devices) {
        boolean isSupported = false;
        for (DevicePresentationModel model : devices) {
            if (model.supportsReminders()) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    // Replaces missing or "0" reminder times with the default AM/PM times.
    private RemindersUIO validateReminders(final RemindersUIO reminderUIO){
        Reminders reminders = reminderUIO.getReminders();
        int prescriptionId = reminderUIO.getPrescriptionId();

        final String weekAm = reminders.weekAm();
        final String weekPm = reminders.weekPm();
        final String weekEndAm = reminders.weekendAm();
        final String weekEndPm = reminders.weekendPm();
        // Example: a stored weekAm of "0" becomes "08:00", and a null weekPm becomes PM_DEFAULT as
        // rewritten by convertTo12Format; any other stored value passes through unchanged.
        final String weekAmReminder = (reminders.weekAm() == null || reminders.weekAm().equals("0")) ? AM_DEFAULT : weekAm;
        final String weekPmReminder = (reminders.weekPm() == null || reminders.weekPm().equals("0")) ?
                TimeFormatter.convertTo12Format(PM_DEFAULT) : weekPm;
        final String weekendAmReminder = (reminders.weekendAm() == null || reminders.weekendAm().equals("0")) ? AM_DEFAULT : weekEndAm;
        final String weekEndPmReminder = (reminders.weekendPm() == null || reminders.weekendPm().equals("0")) ?
                TimeFormatter.convertTo12Format(PM_DEFAULT) : weekEndPm;

        // Statuses and both enable flags are copied unchanged; the UIO is updated in place and the
        // same instance is returned.
        reminderUIO.setReminders(Reminders.create(prescriptionId,
                weekAmReminder, reminders.weekAmStatus(),
                weekPmReminder, reminders.weekPmStatus(),
                weekendAmReminder, reminders.weekEndAmStatus(),
                weekEndPmReminder, reminders.weekEndPmStatus(),
                reminders.enable(),
                reminders.deviceEnable()));

        return reminderUIO;
    }

    @Override
    public void onInAppReminderToggleChanged(boolean checked) {
        reminderAnalytics.onInAppReminderClicked(checked);
    }

    @Override
    public void onSensorReminderToggleChanged(boolean checked) { reminderAnalytics.onSensorReminderClicked(checked); }

    @Override
    public void onReminderTimeToggleChanged(Alarm.AlarmType type, boolean toggled) {
        // Any AlarmType not listed here produces no analytics event.
        switch (type) {
            case WeekdayAm:
                reminderAnalytics.onWeekdayAmReminderClicked(toggled);
                break;
            case WeekdayPm:
                reminderAnalytics.onWeekdayPmReminderClicked(toggled);
                break;
            case WeekendAm:
                reminderAnalytics.onWeekendAmReminderClicked(toggled);
                break;
            case WeekendPm:
                reminderAnalytics.onWeekendPmReminderClicked(toggled);
                break;
        }
    }

    private boolean isTimeValid(String time) {
        // Only checks for the separator: "7:30" counts as valid, "730" does not.
        return time.contains(TIME_SEPARATOR);
    }

    private void mapSmartReminders(DevicePresentationModel model, ArrayList<ReminderView> reminders, SmartinhalerReminder reminder) {
        for (ReminderView view : reminders) {
            // AM rows take the device's amDose and PM rows its pmDose; the finished reminder is
            // then completed and sent in a single write.
            addDeviceAlarm(view, reminder, isTypeAm(view) ? model.amDose() : model.pmDose(), getDeviceReminderTime(view));
        }
        updateDeviceReminder(fillMissingReminders(reminder));
    }

    private void addDeviceAlarm(ReminderView view, SmartinhalerReminder reminder, int dose, String time) {
        // A disabled row still adds its alarm, but with a dose of 0.
        reminder.addAlarm(new Alarm(view.getType(), !view.getEnabled() ? 0 : dose, time));
    }

    // Adds a zero-dose alarm for every alarm type the reminder does not have yet.
    public SmartinhalerReminder fillMissingReminders(SmartinhalerReminder reminder) {
        // When getAlarms returns null nothing is added and the reminder comes back unchanged.
        // Added AM slots use "08:00" and added PM slots "11:59".
        List<Alarm> alarmList = reminder.getAlarms();

        if(alarmList != null){
            if (alarmList.stream().noneMatch(alarm -> alarm.getAlarmType() == Alarm.AlarmType.WeekdayAm)) {
                reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayAm, 0, "08:00"));
            }

            if (alarmList.stream().noneMatch(alarm -> alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm)) {
                reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm, 0, "11:59"));
            }

            if (alarmList.stream().noneMatch(alarm -> alarm.getAlarmType() == Alarm.AlarmType.WeekendAm)) {
                reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendAm, 0, "08:00"));
            }

            if (alarmList.stream().noneMatch(alarm -> alarm.getAlarmType() == Alarm.AlarmType.WeekendPm)) {
                reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendPm, 0, "11:59"));
            }
        }
        return reminder;
    }

    // The device expects alarm times without the colon separator.
    private void updateDeviceReminder(SmartinhalerReminder reminder) {
        for (Alarm alarm : reminder.getAlarms()) {
            // Runs after fillMissingReminders, so default alarms are stripped too; e.g. "18:00"
            // becomes "1800".
            String removeColon = alarm.getAlarmTime().replace(":", "");
            alarm.setAlarmTime(removeColon);
        }
        dataManager.getBelreDexDataService().updateReminder(reminder);
    }

    private boolean isTypeAm(ReminderView view) {
        return view.getType() == Alarm.AlarmType.WeekdayAm || view.getType() == Alarm.AlarmType.WeekendAm;
    }

    private String getDeviceReminderTime(ReminderView view) {
        if (isTimeValid(view.getTime())){
            // PM times go through convertPmTo24Format and AM times are kept as entered; a time
            // without a colon falls back to AM_DEFAULT or the converted PM_DEFAULT.
            return isTypeAm(view) ? view.getTime() : TimeFormatter.convertPmTo24Format(view.getTime());
        } else {
            return isTypeAm(view) ? AM_DEFAULT : TimeFormatter.convertPmTo24Format(PM_DEFAULT);
        }
    }

    @Override
    public void onViewCreated(int prescriptionId, String title) {
        // Starts the load chain as soon as the view exists.
        loadAlarms(prescriptionId, title);
    }
}
