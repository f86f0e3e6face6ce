/*
 * Groups many single-method callback implementations in one class, where the interface method a
 * caller invokes, together with the kind fixed at construction, decides what runs. parse, invoke,
 * call and call_2 switch on kind, each with its own default, while the other methods run the same
 * code for every kind. No state is kept besides kind.
 */
package actions;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.view.View;

import app.event.Encoding;
import app.event.ErrorCallback;

import com.ixrovik.belredex.background.ScanJob;
import com.ixrovik.belredex.receiver.PeriodicAlarmReceiver;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl;
import com.garrira.app.feature.device.common.data.model.DeviceDataModel;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoPresenter;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.reminder.data.DeviceDataService;
import com.garrira.app.feature.reminder.data.MedicationDataService;
import com.garrira.app.feature.reminder.ui.view.ReminderNotificationRunnable;
import com.garrira.app.feature.settings.settings.SettingsFragment;
import com.garrira.app.feature.sync.domain.SyncAdapter;
import com.garrira.model.SmartinhalerReminder;

import eventstore.EventStore;

import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.ImmutableList;
import model.ThreadReport;

import reportjson.ReportJsonParser;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import status.StatusTracker;

import timber.log.Timber;

/**
 * One class implements many single-method callbacks; kind picks the behaviour in methods that
 * switch on it, and methods that do not switch behave the same for every kind.
 */
public final class ActionHandler
    implements
        Action
            ,androidx.compose.ui.graphics.colorspace.DoubleFunction
            ,Func1
            ,Action1
            ,ErrorCallback
            ,EventStore.Function
            ,animation.ViewAnimationHelper.UpdateListener
            ,libversion.LibraryVersion.Extractor
            ,Deferred.DeferredHandler
            ,ReportJsonParser.ObjectParser
        ,Continuation
        ,filter.Predicate
        ,Sentry.OptionsConfiguration
        ,Func2
{

    /**
     * Read only by parse, invoke, call and call_2.
     */
    public final int kind;

    public ActionHandler(int kind)
    {
        super();
        this.kind = kind;
    }

    /**
     * Returns the installer package name with spaces and slashes replaced by underscores, so "a
     * b/c" becomes "a_b_c".
     */
    @Override
    public final String extract(Context context) {
        String s = "";
        PackageManager pm = context.getPackageManager();
        String installer = pm.getInstallerPackageName(context.getPackageName());

        // Without a known installer the empty string is returned.
        if (installer != null) {
            s = installer.replace(' ', '_').replace('/', '_');
        }

        return s;
    }

    @Override
    public Object apply(Object o) {
        // The argument must be an open SQLiteDatabase or the cast throws; rawQuery gets an empty
        // argument array because the SQL has no placeholders.
        SQLiteDatabase it = (SQLiteDatabase) o;
        Encoding encoding = EventStore.encoding;
        // Returns each transport context that has at least one event, once; the mapper with code 4
        // turns rows into list items.
        return (List) EventStore.withCursor(it.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorMapper(4));
    }

    /**
     * Passes Sentry's options to the application's shared setup; the cast throws unless the
     * options are SentryAndroidOptions.
     */
    @Override
    public void configure(SentryOptions options) {
        SmartinhalerApplicationBase.applySentryOptions((SentryAndroidOptions) options);
    }

    @Override
    public void handle(Provider analytics) {
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Kind 11 parses a single element; every other kind parses a thread object that needs
        // name, importance and frames.
        switch (this.kind) {
            case 11:
                return ReportJsonParser.parseElement(jsonReader);
            default:
                encoder.DataEncoder reader = ReportJsonParser.encoder;
                // The reader must be positioned at the start of an object; the matching endObject
                // after the loop consumes its closing brace.
                jsonReader.beginObject();
                // Each stays null until its key is read, which is how missing fields are detected
                // after the loop.
                String str = null;
                Integer num = null;
                ImmutableList traceFrames = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    switch (key) {
                        // Frames are read in order into a mutable list and then wrapped; if
                        // "frames" appears twice, the later list wins.
                        case "frames":
                            ArrayList list = new ArrayList<>();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                list.add(ReportJsonParser.parseFrame(jsonReader));
                            }
                            jsonReader.endArray();
                            traceFrames = new ImmutableList<>(list);
                            break;
                        case "name":
                            str = jsonReader.nextString();
                            if (str == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            // nextInt throws NumberFormatException when the value is not an exact
                            // int, for example 1.5.
                            num = jsonReader.nextInt();
                            break;
                        default:
                            // Unknown keys are skipped, so extra fields in the JSON are ignored.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Collects each missing field name with a leading space, so the message reads
                // "Missing required properties: name importance" when both of those are absent.
                String str2 = "";
                if (str == null) {
                    str2 = "" + " name";
                }
                if (num == null) {
                    str2 = str2 + " importance";
                }
                if (traceFrames == null) {
                    str2 = text.Strings.concat(str2, " frames");
                }
                // Every missing field is listed in one exception message, for example " name
                // frames" when only importance was present.
                if (str2.isEmpty()) {
                    // Reached only when all three fields were present.
                    return new ThreadReport(str, num, traceFrames);
                }
                throw new IllegalStateException("Missing required properties:" + str2);
        }
    }

    @Override
    public double invoke(double d) {
        switch (this.kind) {
            case 2:
                float[] defaults = colorspace.ColorSpaceDefaults.values;
                double abs = d < 0.0d ? -d : d;
                double divisor;
                // Inverse sRGB transfer curve: above the linear threshold the value is raised to
                // 2.4 after scaling, below it divided by 12.92; the sign is carried over so
                // negative inputs mirror positive ones.
                if (abs >= 0.0031308049535603718d) {
                    // This equals 1.055 * x^(1/2.4) - 0.055, since 1/0.9478673 is 1.055 and
                    // 0.0521327/0.9478673 is 0.055; for example 0.5 gives about 0.7354.
                    abs = Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    // Dividing by 0.0773994 multiplies by 12.92, so 0.001 gives 0.01292.
                    divisor = 0.07739938080495357d;
                }
                // copySign restores the sign of the input: -0.5 gives about -0.7354.
                return Math.copySign(abs / divisor, d);
            default:
                // Any kind other than 2 returns the input unchanged.
                return d;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Passes every status except FILTERED; a null status passes too, because the comparison is
        // by reference.
        return ((StatusTracker.Status) obj) != StatusTracker.Status.FILTERED;
    }

    @Override
    public Object then(Task task) {
        Object instance = com.google.firebase.messaging.j.c;
        // The task is not read; this continuation always yields 403.
        return 403;
    }

    @Override
    public void call(Object obj) {
        // Kind 5 expects a Boolean; every other kind, listed or not, expects a Throwable.
        switch (this.kind) {
            case 5:
                PeriodicAlarmReceiver.onResult((Boolean) obj);
                return;
            case 21:
                DeviceInfoPresenter.ignoreError((Throwable) obj);
                return;
            case 27:
                SettingsFragment.logPreferenceError((Throwable) obj);
                return;
            case 28:
                // Logs the throwable at error level with no message text.
                Timber.e((Throwable) obj);
                return;
            default:
                // Every kind not listed above logs the throwable as a time zone upload error, and
                // the cast fails if obj is not a Throwable.
                SyncAdapter.logTimeZoneUploadError((Throwable) obj);
                return;
        }
    }

    @Override
    public void onError(Exception exception) {

    }

    /**
     * Sets the view's alpha to the animator's current value on each frame, so an animator running
     * from 0 to 1 fades the view in.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        // The animator must produce Float values; any other type makes this cast throw.
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public Object i(Object obj, Object obj2) {
        // Both arguments must be PrescriptionDataModel; MedicationDataService combines the pair
        // into the Func2 result.
        return MedicationDataService.combinePrescriptions((PrescriptionDataModel) obj, (PrescriptionDataModel) obj2);
    }

    @Override
    public Object call_2(Object obj) {
        // Unlisted kinds throw IllegalStateException instead of passing the value through, so a
        // new kind needs a case here before it is used.
        switch (this.kind) {
            case 4:
                return ScanJob.falseObservable((Long) obj);
            case 16:
                return DataManager.asIterablePrescriptionList((List) obj);
            case 17:
                // Kinds 17 and 23 both emit the list's elements one by one, in list order.
                return Observable.from((List) obj);
            case 18:
                return DataManager.parseCreatedPrescriptionId((Response) obj);
            case 19:
                return DataManager.observeListItems((List) obj);
            case 20:
                return AuthenticatorAgentImpl.mapError((Throwable) obj);
            case 23:
                return Observable.from((List) obj);
            case 24:
                return DeviceDataService.mapDevice((DeviceDataModel) obj);
            default:
                throw new IllegalStateException("Unsupported kind: " + this.kind);
        }
    }
}
