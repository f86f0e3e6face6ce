/*
 * Bundles more single-method callbacks in one class: only the Func1 and Action1 methods switch on
 * kind, mapping values for Rx chains or handling errors, while the rest run the same code for
 * every instance.
 */
package actions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;
import android.view.View;

import com.google.android.material.internal.MultiViewUpdateListener;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.common.data.AuthRepositoryImpl;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.register.ui.presenter.RegisterUserCredentialPresenterImpl;
import com.garrira.app.feature.sync.background.service.BelreDexService;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;
import com.garrira.app.feature.sync.domain.SyncAdapter;
import com.garrira.app.feature.usage.info.DispatchingCallback;
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import app.ble.BleConnection;
import app.ble.SubjectHolder;

import app.event.Encoding;

import eventstore.EventStore;

import com.polidea.rxandroidble3.RxBleConnection;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

import java.util.List;
import java.util.UUID;

import reportjson.ReportJson;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OperatorAsObservable;

import session.Session;

import timber.log.Timber;

import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * Like the other callback classes, kind selects the branch; unlisted kinds use each method's
 * default.
 */
public final class LogErrorAction implements CallbackConstants, EventStore.Function, MultiViewUpdateListener.Listener, LibraryVersionComponent.VersionExtractor<Context>, ReportJson.ObjectParser, Continuation, Func1, Action1, io.sentry.util.HintUtils.SentryConsumer, ScopeCallback {
    /**
     * Read only by call_2 and call.
     */
    public final int kind;

    public LogErrorAction(int i) {
        this.kind = i;
    }

    /**
     * Sets false on every Sentry SubmissionResult it receives, whatever the kind; obj must be of
     * that type or the cast throws.
     */
    @Override
    public final void accept(Object obj) {
        ((io.sentry.hints.SubmissionResult) obj).setResult(false);
    }

    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        // Each case casts obj to the type its target expects, so an input of the wrong type throws
        // ClassCastException; kinds 15 and 16 both emit a list's elements in order.
        switch (this.kind) {
            case 8:
                return DataManager.mapPrescriptionList((List) obj);
            case 9:
                return DataManager.filterPrescription((PrescriptionPresentationModel) obj);
            case 10:
                return DataManager.isLoggedOut((NetworkSyncResult) obj);
            case 12:
                return AuthRepositoryImpl.mapAccountList((List) obj);
            case 13:
                // Yields whether the device is registered, for use as a filter predicate.
                return ((DevicePresentationModel) obj).isRegistered();
            case 15:
                return Observable.from((List) obj);
            case 16:
                return Observable.from((List) obj);
            case 21:
                return SyncAdapter.isManualLogDeleted((UnsyncedManualLog) obj);
            case 22:
                return SyncAdapter.buildManualMedicationLogs((List) obj);
            default:
                // Unlisted kinds throw IllegalStateException instead of passing the value through.
                throw new IllegalStateException("Unsupported kind: " + this.kind);
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Kinds 11, 14 and 17 to 20 expect a Throwable; every other kind expects a Session, so an
        // error routed to an unlisted kind fails with ClassCastException.
        switch (this.kind) {
            case 11:
                BasePresenter.logError((Throwable) obj);
                return;
            case 14:
                RegisterUserCredentialPresenterImpl.logVersionNumberError((Throwable) obj);
                return;
            case 17:
                // Reports the error through Timber without crashing the stream.
                Timber.e((Throwable) obj);
                return;
            case 18:
                BelreDexService.logPhysiologicalError((Throwable) obj);
                return;
            case 19:
                BelreDexService.logSyncError((Throwable) obj);
                return;
            case 20:
                SyncAdapter.logPeakFlowUploadError((Throwable) obj);
                return;
            default:
                // Publishes each session to the shared state subject so its subscribers see the
                // latest session.
                Session session = (Session) obj;
                SubjectHolder.stateSubject.call(session);
                return;
        }
    }

    @Override
    public final String extract(Context context) {
        // When the application info is missing, the result is also the empty string; otherwise it
        // is the minimum SDK level as decimal text, such as "21".
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // minSdkVersion exists in ApplicationInfo only from API 24, so older systems get an empty
        // string.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        // Every kind hands the reader to ReportJson.parseEntry.
        return ReportJson.parseEntry(jsonReader);
    }

    @Override
    public final void run(IScope scope) {
        // Wraps the scope in a DispatchingCallback of kind 6 and passes it to the scope's
        // withPropagationContext.
        scope.withPropagationContext(new DispatchingCallback(scope, 6));
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Object obj = com.google.firebase.messaging.FcmBroadcastProcessor.lock;
        // Always completes with -1, whatever the task's outcome.
        return -1;
    }

    @Override
    public final Object apply(Object obj) {
        // Reads only the first column of the next row, so the cursor must sit just before the
        // wanted row; the cursor is not closed here and stays with the caller.
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.defaultEncoding;
        // An empty result gives null rather than 0, so callers can tell "no row" from a stored
        // zero.
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    /**
     * Moves the view horizontally by the animator's current value, in pixels, on each frame.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        // The animator must produce Float values; others throw ClassCastException.
        view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
