/*
 * One class with two final fields implements many unrelated library callback interfaces, so that a
 * single object type can stand in for many small listeners, continuations and functions. Each
 * interface method casts target to the type it expects and then runs inline logic or forwards to a
 * static handler of that class. invoke, call_2, both call methods and then switch on kind, and
 * their default branches catch every unlisted kind. The other methods ignore kind, so the only
 * thing that selects them is which interface the instance is registered through. These methods
 * cover analytics listener registration, search view insets and focus, color transfer curves, task
 * bridging and Rx data callbacks.
 */
package app.callbacks;

import android.graphics.ColorSpace;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.common.data.AuthRepositoryImpl;
import com.garrira.app.feature.auth.socialusers.domain.usercase.GetSocialUsersUseCaseImpl;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.goodhabit.ui.view.GoodHabitFragment;
import com.garrira.app.feature.help.support.ui.presenter.SupportPresenterImpl;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.mainscreen.ui.view.SplashActivity;
import com.garrira.app.feature.medication.common.data.model.Medication;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDevicePresenter;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter;
import com.garrira.app.feature.prescription.common.data.model.Prescription;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.prescription.common.ui.view.PrescriptionViewsFactory;
import com.garrira.app.feature.reminder.data.DeviceDataService;
import com.garrira.app.feature.reminder.data.MedicationDataService;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.reminder.ui.presenter.model.ReminderNotificationModel;
import com.garrira.app.feature.reminder.ui.view.ReminderNotificationRunnable;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import advertisement.AdvertisementRecord;
import breadcrumbs.BreadcrumbSink;
import bridge.AnalyticsBridge;
import bridge.BridgeListener;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import eventlog.OriginEventLogger;
import events.BreadcrumbReceiver;
import events.TimedEventLogger;
import logging.CrashLogger;
import kotlin.ranges.RangesKt;
import reporting.QueuedReport;
import reporting.TaskUtils;
import scheduling.WorkRunner;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

/**
 * Shared callback object; {@code kind} selects which callback body runs for {@code target}.
 */
@SuppressWarnings({"ALL", "rawtypes", "unchecked"})
public final class DispatchingCallback implements DoubleFunction,
        Action1,
        SynchronizationGuard.CriticalSection,
        AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        ViewUtils.OnApplyWindowInsetsListener,
        Deferred.DeferredHandler,
        Continuation,
        BottomNavigationView.OnNavigationItemSelectedListener,
        OnFailureListener,
        Func3 {
    // Cast separately in each method, so a callback works only when the object's runtime type
    // matches the cast used by that method and kind.
    public final Object target;

    // Read only by the switching methods, and the same value can mean different things in each of
    // them. For example, any value not listed in call(Object) falls into its
    // ReminderNotificationRunnable default.
    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Runs once the deferred analytics provider is available. It tries the "clx" origin first and
    // falls back to "crash". On success, a single breadcrumb receiver and a single timed event
    // logger are built and published to both the listener and the bridge.
    @Override
    public void handle(Provider provider) {
        AnalyticsBridge bridge = (AnalyticsBridge) target;

        CrashLogger.DEFAULT.debug("AnalyticsConnector now available.");
        AnalyticsConnector connection = (AnalyticsConnector) provider.get();
        OriginEventLogger originLogger = new OriginEventLogger(connection);
        BridgeListener listener = new BridgeListener();
        // A null handle means registration was refused, and that is the only condition that
        // triggers the fallback below.
        AnalyticsConnector.AnalyticsConnectorHandle handle = connection.registerAnalyticsConnectorListener("clx", listener);

        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                        "FirebaseCrashlytics",
                        "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null
                );
            }

            // Success under this fallback origin still counts as registered, but it also logs a
            // warning recommending an SDK update.
            handle = connection.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                CrashLogger.logWarning(
                        "FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For"
                                + " improved performance and compatibility with Crashlytics, please update to the latest"
                                + " version.",
                        null
                );
            }
        }

        if (handle != null) {
            CrashLogger.DEFAULT.debug("Registered Firebase Analytics listener.");
            BreadcrumbReceiver receiver = new BreadcrumbReceiver();
            // Events reach the origin logger through this wrapper, with timing measured in
            // milliseconds.
            TimedEventLogger eventLogger = new TimedEventLogger(originLogger, TimeUnit.MILLISECONDS);

            // Holding the bridge's monitor makes copying the handlers and publishing the receiver
            // and logger one step with respect to any other block synchronized on the same bridge.
            // Only handlers present at this moment are copied into the receiver.
            synchronized (bridge) {
                for (BreadcrumbSink handler : (ArrayList<BreadcrumbSink>) bridge.breadcrumbHandlers) {
                    receiver.addHandler(handler);
                }

                // The listener and the bridge now share the same receiver and logger instances.
                listener.breadcrumbReceiver = receiver;
                listener.eventLogger = eventLogger;
                bridge.breadcrumbReceiver = receiver;
                bridge.eventLogger = eventLogger;
            }
        } else {
            // Reached only when both origins fail. In that case neither the listener nor the
            // bridge gets a receiver or logger here.
            CrashLogger.DEFAULT.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    // Mirrors the accessibility touch-exploration state onto the search bar: when exploration is
    // enabled, the bar becomes focusable in touch mode.
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        int ignored = SearchBar.y0;

        ((SearchBar) target).setFocusableInTouchMode(enabled);
    }

    // Horizontal system window insets are added to the toolbar's relative padding, with start and
    // end mapped to left and right by layout direction. For example, with start 16, end 8, RTL,
    // and insets left 0 and right 24, the result is left 8 and right 40. Top and bottom take no
    // insets. The insets are returned unchanged, so they are not consumed.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        SearchView searchView = (SearchView) target;
        View paddedView = searchView.getToolbar();
        boolean rtl;
        int leftPadding;
        int rightPadding;

        rtl = ViewUtils.isLayoutRtl(paddedView);
        if (rtl) {
            leftPadding = padding.end;
        } else {
            leftPadding = padding.start;
        }
        if (rtl) {
            rightPadding = padding.start;
        } else {
            rightPadding = padding.end;
        }

        // The base values come from the padding argument rather than from the toolbar's current
        // padding.
        paddedView.setPadding(
                leftPadding + insets.getSystemWindowInsetLeft(),
                padding.top,
                rightPadding + insets.getSystemWindowInsetRight(),
                padding.bottom
        );

        return insets;
    }

    // Evaluates a color-space transfer curve chosen by kind: 0 uses the platform Rgb space's
    // function, 1 uses the original OETF of the Compose Rgb space, and any other kind inverts a
    // parametric curve.
    @Override
    public double invoke(double value) {
        switch (kind) {
            case 0 -> {
                return RgbTransfer.transferFunction((ColorSpace.Rgb) target).applyAsDouble(value);
            }
            case 1 -> {
                Rgb curve = (Rgb) target;
                // Clamping keeps the result inside the space's range, so with min 0 and max 1 an
                // OETF output of 1.2 becomes 1.0. coerceIn throws IllegalArgumentException if min
                // exceeds max. No return appears here, so the value leaves through the final
                // return.
                value = RangesKt.coerceIn(curve.oetfOrig.invoke(value), curve.min, curve.max);
            }
            default -> {
                // Linear segment below the threshold, power segment above it.
                TransferParameters curve = (TransferParameters) target;
                double scale = curve.a;
                // The branch point is compared in the output domain of the forward curve, so the
                // threshold d is scaled by c first.
                double threshold = curve.d * curve.c;

                // Example with a=1, b=0, c=0.5, d=0.2, e=f=0 and gamma=2: the threshold is 0.1.
                // Input 0.04 takes the linear branch, giving 0.04/0.5 = 0.08. Input 0.25 takes the
                // power branch, giving sqrt(0.25) = 0.5.
                if (value >= threshold) {
                    double gamma = curve.gamma;
                    double offset = curve.b;

                    // Inverse of the power segment: the offset e is removed, the 1/gamma root is
                    // taken, then offset and scale are undone. A value below e gives NaN
                    // from Math.pow when gamma is not 1.
                    value = (Math.pow(value - curve.e, 1.0 / gamma) - offset) / scale;
                } else {
                    // Inverse of the linear segment: (value - f) / c; a
                    // c of 0 yields infinity or NaN.
                    value = (value - curve.f) / curve.c;
                }
            }
        }

        return value;
    }

    // Body of a critical section run under a SynchronizationGuard; it resets the runner's store
    // and yields no result.
    @Override
    public Object execute() {
        ((WorkRunner) target).store.reset();
        return null;
    }

    // Single-argument transform chosen by kind. 12 attaches a list to the prescription data model,
    // and 13 matches a device against a String target. Every other kind fetches social users, with
    // obj as the String argument.
    public Object call_2(Object obj) {
        switch (this.kind) {
            case 12:
                return DataManager.withPrescriptions(
                        (PrescriptionDataModel) DispatchingCallback.this.target,
                        (List) obj
                );
            case 13:
                return DataManager.matchDevice(
                        (String) target,
                        (DevicePresentationModel) obj
                );
            default:
                return GetSocialUsersUseCaseImpl.fetchSocialUsers(
                        (GetSocialUsersUseCaseImpl) this.target,
                        (String) obj
                );
        }

    }

    // Rx Action1 entry point. Each listed kind passes the target and the emitted value to a static
    // handler on the target's class, and every other kind reaches the reminder notification
    // default.
    @Override
    public void call(Object obj) {
        switch (this.kind) {
            case 14:
                AuthRepositoryImpl.onAuthCompleted(
                        (AuthRepositoryImpl) this.target,
                        (Void) obj
                );
                return;
            case 16:
                DevicePresenter.onDeviceError(
                        (DevicePresenter) this.target,
                        (Throwable) obj
                );
                return;
            case 18:
                GoodHabitFragment.onHabitsLoaded(
                        (GoodHabitFragment) this.target,
                        (List) obj
                );
                return;
            case 19:
                SupportPresenterImpl.onSupportResult(
                        (SupportPresenterImpl) this.target,
                        (Boolean) obj
                );
                return;
            case 20:
                MainPresenter.onMainResult(
                        (MainPresenter) this.target,
                        (Boolean) obj
                );
                return;
            case 21:
                MainActivity.onMainEvent(
                        (MainActivity) this.target,
                        (Void) obj
                );
                return;
            case 23:
                MedicationConnectedDevicePresenter.onConnectedDevicesLoaded(
                        (MedicationConnectedDevicePresenter) this.target,
                        (List) obj
                );
                return;
            case 24:
                PeakflowPresenter.onPeakFlowLoaded(
                        (PeakflowPresenter) this.target,
                        (PeakFlow) obj
                );
                return;
            case 25:
                PrescriptionViewsFactory.onPrescriptionsLoaded(
                        (PrescriptionViewsFactory) this.target,
                        (List) obj
                );
                return;
            case 28:
                ReminderScheduleManager.onRemindersLoaded(
                        (ReminderScheduleManager) this.target,
                        (List) obj
                );
                return;
            // Because this is a default, a kind meant for another method lands here and fails the
            // cast unless the target is a ReminderNotificationRunnable.
            default:
                ReminderNotificationRunnable.onReminderNotification(
                        (ReminderNotificationRunnable) this.target,
                        (ReminderNotificationModel) obj
                );
                return;
        }
    }

    // Func3 combiner used with three-source combination: kind 26 merges two device lists with a
    // BehaviorSubject, and every other kind merges a prescription, a medication and a list.
    @Override
    public Object call(Object first, Object second, Object third) {

        switch (kind) {
            case 26 -> {
                DeviceDataService deviceDataService = (DeviceDataService) target;
                return DeviceDataService.combineDeviceData(
                        deviceDataService,
                        (List) first,
                        (List) second,
                        (BehaviorSubject) third
                );
            }
            default -> {
                MedicationDataService medicationDataService = (MedicationDataService) target;
                return MedicationDataService.combineMedicationData(
                        medicationDataService,
                        (Prescription) first,
                        (Medication) second,
                        (List) third
                );
            }
        }
    }

    // Ignores kind, so any instance used as a failure listener needs a SplashActivity target.
    @Override
    public void onFailure(Exception exception) {
        SplashActivity activity = (SplashActivity) target;
        SplashActivity.onStartupFailure(activity, exception);
    }

    // The handler's boolean is returned unchanged, and the navigation view uses it to decide
    // whether the item is shown as selected.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return SensorListActivity.onMenuItemSelected((SensorListActivity) target, item);
    }

    // Task continuation. Kind 10 turns the outcome of a report enqueue into a Boolean, and every
    // other kind copies the task's outcome into a TaskCompletionSource target.
    @Override
    public Object then(Task task) {
        boolean deleted;
        boolean enqueued;

        switch (kind) {
            case 10 -> {
                if (task.isSuccessful()) {
                    QueuedReport report = (QueuedReport) task.getResult();
                    String message = report.getReportId();
                    CrashLogger.DEFAULT.debug("Crashlytics report successfully enqueued to DataTransport: " + message);
                    File reportFile = report.getReportFile();
                    // The report file is deleted only after a successful enqueue. A failed delete
                    // just logs a warning and the result stays true.
                    deleted = reportFile.delete();
                    if (deleted) {
                        CrashLogger.DEFAULT.debug("Deleted report file: " + reportFile.getPath());
                    } else {
                        message = "Crashlytics could not delete report file: " + reportFile.getPath();
                        CrashLogger.DEFAULT.warn(message, (Throwable) null);
                    }
                    enqueued = true;
                } else {
                    CrashLogger.logWarning(
                            "FirebaseCrashlytics",
                            "Crashlytics report could not be enqueued to DataTransport",
                            task.getException()
                    );
                    // Failure is logged and returned as false instead of being rethrown, so the
                    // continuation's own task succeeds with false.
                    enqueued = false;
                }
                return enqueued;
            }
            default -> {
                TaskCompletionSource source = (TaskCompletionSource) target;

                ExecutorService executor = TaskUtils.executor;
                if (task.isSuccessful()) {
                    // trySetResult and trySetException leave an already completed source untouched
                    // instead of throwing, so the first completion wins.
                    source.trySetResult(task.getResult());
                } else {
                    Exception exception = task.getException();

                    // A task that failed without an exception throws NullPointerException here,
                    // and the source is not completed.
                    Objects.requireNonNull(exception);
                    source.trySetException(exception);
                }
                // The continuation's own result is null, because the outcome travels through the
                // source.
                return null;
            }
        }
    }

}
