/*
 * One class stands in for many small callbacks: each instance captures a kind code, a target and
 * an argument, and each interface method casts those two objects to the types its branch expects
 * before forwarding them, with the callback's own input, to a helper method or library call.
 * Methods with a switch pick their branch by kind and send any unlisted code to the default
 * branch; apply, onError, accept(ITransaction), onPreferenceClick and call() ignore kind. A target
 * or argument of the wrong type for the chosen branch fails with ClassCastException at the cast.
 */
package eventstore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.Preference;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.medication.common.data.model.MedicationLogTableInfo;
import com.garrira.app.feature.prescription.common.data.network.model.Patient;
import com.garrira.app.feature.register.ui.presenter.RegisterUserDetailPresenterImpl;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.settings.settings.LegacySettingsFragment;
import com.garrira.app.feature.sync.background.service.BelreDexService;
import com.garrira.app.feature.sync.domain.SyncAdapter;
import com.garrira.model.SmartInhalerDevice;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryEnvelope;
import io.sentry.SentryOptions;
import io.sentry.OutboxSender;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import actions.EmailAvailabilityAction;
import ble.BleCommandSender;
import continuations.DispatchingContinuation;
import org.joda.time.DateTime;
import delivery.DeliveryPayload;
import dispatch.TransactionDispatch;
import executors.DispatchingExecutor;
import logging.Logger;
import loggers.LoggerHolder;
import com.google.android.datatransport.runtime.TransportContext;
import app.event.ErrorCallback;

import retrofit2.Response;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Shared callback implementation: {@code kind} selects which call is made
 * with the captured target and argument.
 */
public final class DispatchingCallback implements
        SQLiteEventStore.Transaction, ErrorCallback, Continuation, Func1, Action1, Preference.OnPreferenceClickListener,
        io.sentry.util.HintUtils.SentryConsumer,
        ScopeCallback,
        Scope.IWithTransaction, io.sentry.instrumentation.file.FileIOSpanManager.FileIOCallable {
    /**
     * Branch selector; unknown codes reach each switch's default branch.
     */
    public final int kind;
    /**
     * target and argument are untyped, and each branch casts them to the types it needs, so their
     * meaning depends on both the method called and kind.
     */
    public final Object target;
    public final Object argument;

    public DispatchingCallback(final int kind, final Object target, final Object arg) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
    }

    /**
     * Returns Boolean.TRUE when at least one event row exists for the captured transport context,
     * otherwise FALSE; a context whose id lookup returns null answers FALSE without querying
     * events.
     */
    @Override
    public Object apply(Object object) {
        SQLiteEventStore store = (SQLiteEventStore) target;
        TransportContext transportContext = (TransportContext) argument;
        SQLiteDatabase db = (SQLiteDatabase) object;
        Long contextId = SQLiteEventStore.getTransportContextId(db, transportContext);
        Boolean hasEvents;
        if (contextId == null) {
            hasEvents = Boolean.FALSE;
        } else {
            // This existence query goes through store.getDatabase(); LIMIT 1 stops at the first
            // matching row, so moveToNext alone tells whether any exist.
            Cursor cursor = store.getDatabase()
                    .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
            try {
                hasEvents = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return hasEvents;
    }

    /**
     * Kinds 11 and 12 hand the captured file and the incoming Retryable hint to the processFile
     * lambdas of EnvelopeSender and OutboxSender; any other kind ignores the input and records the
     * captured envelope as lost with reason NETWORK_ERROR.
     */
    @Override
    public void accept(Object object) {
        switch (kind) {
            case 11:
                io.sentry.EnvelopeSender.lambda$processFile$2((io.sentry.EnvelopeSender) target, (File) argument, (io.sentry.hints.Retryable)object);
                break;
            case 12:
                OutboxSender.lambda$processFile$0((OutboxSender) target, (File) argument, (io.sentry.hints.Retryable)object);
                break;
            default:
                io.sentry.transport.AsyncHttpTransport.EnvelopeSender request = (io.sentry.transport.AsyncHttpTransport.EnvelopeSender)target;
                request.this$0.options.getClientReportRecorder().recordLostEnvelope(io.sentry.clientreport.DiscardReason.NETWORK_ERROR,
                        (SentryEnvelope)(argument));
                break;
        }
    }

    /**
     * Completes the captured TaskCompletionSource: a non-null exception fails it, and a null one
     * completes it with the captured payload. The try methods return false instead of throwing
     * when the task is already complete, so a later call leaves the first outcome in place.
     */
    @Override
    public void onError(Exception exception) {
        TaskCompletionSource request = (TaskCompletionSource) target;
        DeliveryPayload response = (DeliveryPayload) argument;
        Logger logger = LoggerHolder.INSTANCE;
        if (exception != null) {
            request.trySetException(exception);
        } else {
            request.trySetResult(response);
        }
    }

    /**
     * Kind 2 may replace the finished task with a new one; every other kind returns the given task
     * after updating state on target.
     */
    @Override
    public Object then(Task task) {
        switch (kind) {
            case 2:
                Context context = (Context) target;
                Intent intent = (Intent) argument;
                Object lock = com.google.firebase.messaging.j.c;
                // The replacement happens only on Android O or later and only when the task's
                // Integer result equals 402; short-circuit evaluation means getResult is not read
                // below O, and a null result there throws NullPointerException on unboxing.
                return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                        ? com.google.firebase.messaging.j.a(context, intent)
                                .continueWith(new DispatchingExecutor(2), new DispatchingContinuation(13))
                        : task;
            default:
                com.google.firebase.messaging.x requests = (com.google.firebase.messaging.x) target;
                String key = (String) argument;
                // The key is removed from target's b while holding target's monitor, and the same
                // task is returned.
                synchronized (requests) {
                    requests.b.remove(key);
                    return task;
                }
        }
    }

    /**
     * Kind 6 forwards a Boolean and kind 5 a Patient to the presenter helpers; any other kind
     * treats target as a BleCommandSender and the input as the sent bytes.
     */
    @Override
    public void call(Object object) {
        switch (kind) {
            case 6:
                RegisterUserDetailPresenterImpl.onDisconnectNetworkChecked(
                        (RegisterUserDetailPresenterImpl) target,
                        (SocialUserUio) argument,
                        (Boolean) object);
                break;
            case 5:
                DeviceSetupPresenter.dispatchPrescriptionSuccess(
                        ((DeviceSetupPresenter) target),
                        (String) argument,
                        (Patient) object
                );
                break;
            default:
                BleCommandSender commandSender = (BleCommandSender) target;
                String command = (String)argument;
                byte[] bytes = (byte[]) object;
                // new String(bytes) decodes with the platform default charset, and the decoded
                // text is used only for this debug log.
                ApplicationLogManager.debug("onCommandSent: " + new String(bytes) + " command: " + command);
                commandSender.sentCommands.onNext(command);
        }
    }

    /**
     * Clears the scope's transaction only when the given one is the very object held as the
     * listener's activeTransaction, compared by reference rather than equals.
     */
    @Override
    public void accept(ITransaction transaction) {
        io.sentry.android.core.internal.gestures.SentryGestureListener gestureTargetLocator =
                (io.sentry.android.core.internal.gestures.SentryGestureListener) target;
        IScope scope = (IScope) argument;
        if (transaction == gestureTargetLocator.activeTransaction) {
            scope.clearTransaction();
        }
    }

    /**
     * Kind 13 hands the scope a TransactionDispatch of kind 14 built from the captured transaction
     * and this scope; any other kind stores the value returned by withPropagationContext into the
     * captured holder's propagationContext.
     */
    @Override
    public void run(IScope scope) {
        switch (kind) {
            case 13:
                ITransaction transaction = (ITransaction) argument;
                scope.withTransaction(new TransactionDispatch(14, transaction, scope));
                break;
            default:
                io.sentry.util.TracingUtils.PropagationContextHolder integrationHolder =
                        (io.sentry.util.TracingUtils.PropagationContextHolder) target;
                SentryOptions options = (SentryOptions) argument;
                integrationHolder.propagationContext = scope.withPropagationContext(new EmailAvailabilityAction(14, options, scope));
                break;
        }
    }

    /**
     * Each kind forwards to a different helper with target as receiver, argument as second
     * parameter and arg as third, returning the helper's result unchanged.
     */
    @Override
    public Object call_2(Object arg) {
        switch (kind) {
            case 4:
                return DataManager.assignDeviceResponse(
                        (DataManager) target,
                        (Account) argument,
                        (Response) arg);
            case 7:
                return ReminderScheduleManager.sortedPendingAppReminders(
                        ((ReminderScheduleManager) target),
                        (DateTime) argument,
                        (List) arg);
            case 9:
                return BelreDexService.convertDeviceLogs(
                        (BelreDexService) target,
                        ((SmartInhalerDevice) argument),
                        (MedicationLogTableInfo) arg
                );
            default:
                return SyncAdapter.saveLastLogUpdate(
                        ((SyncAdapter) target),
                        ((PreferencesHelper) argument),
                        (String) arg);
        }
    }

    /**
     * The fragment's handleHelpClick handles the click with the captured key, and its boolean
     * becomes the listener's return value.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        LegacySettingsFragment settingsFragment = (LegacySettingsFragment) target;
        String key = (String) argument;
        return LegacySettingsFragment.handleHelpClick(settingsFragment, key, preference);
    }


    /**
     * Reads one byte from the wrapped stream's delegate, stores it in the captured AtomicInteger,
     * and returns boxed 1 if a byte was read or 0 at end of stream; reading 65 stores 65 and
     * returns 1, reading -1 stores -1 and returns 0. An IOException from read propagates before
     * the counter is set.
     */
    @Override
    public Object call() throws IOException {
        io.sentry.instrumentation.file.SentryFileInputStream inputStream = (io.sentry.instrumentation.file.SentryFileInputStream) target;
        AtomicInteger afterCloseDidInputReturnData = (AtomicInteger) argument;
        int data = inputStream.delegate.read();
        afterCloseDidInputReturnData.set(data);
        return data != -1 ? 1 : 0;
    }
}
