/*
 * Routes many callback interfaces through one object whose kind field, fixed at construction,
 * picks the branch in each method with several cases. The apply overload for Object reads database
 * cursors into a count, a list of transport contexts, a presence flag or one joined byte array,
 * and by default encodes a crash report as UTF-8 JSON. Other methods pass values to static
 * helpers: call_2 maps Rx values, call sends errors to logging handlers, and i combines two lists.
 * The remaining methods each do one fixed job: adjusting corner sizes, logging sessions, naming
 * the device form factor and moving views during animation. Kind is only read, so one instance
 * behaves the same on every call.
 */
package actions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import com.google.android.material.internal.MultiViewUpdateListener;

import com.ixrovik.belredex.receiver.PeriodicAlarmReceiver;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.goodhabit.ui.view.GoodHabitFragment;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDevicePresenter;
import com.garrira.app.feature.medication.summary.MedicationSummaryPresenter;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.reminder.ui.view.ReminderNotificationRunnable;

import io.reactivex.rxjava3.functions.Consumer;

import app.event.Encoding;
import com.google.android.datatransport.Transformer;

import eventstore.EventStore;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.encoders.DataEncoder;

import logging.ScanBatch;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import report.CrashReport;

import reportformat.ReportSerializer;

import reportjson.ReportJson;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import session.Session;

import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * kind selects each method's branch; unlisted kinds, including 0, take the default.
 */
public final class RxMappingCallback implements CallbackConstants, Func1, EventStore.Function, ShapeAppearanceModel.CornerSizeUnaryOperator, MultiViewUpdateListener.Listener, LibraryVersionComponent.VersionExtractor<Context>, ReportJson.ObjectParser, Transformer, Consumer, Action1, Func2 {
    /**
     * Final and the only state, so an instance keeps one behaviour for its lifetime; the same
     * number means different things in apply, call_2 and call, so kind 4 in one method does not
     * match kind 4 in another.
     */
    public final int kind;

    public RxMappingCallback(int i) {
        this.kind = i;
    }

    /**
     * Each case casts obj to the type it expects, and any other type throws ClassCastException.
     * The cursor cases read rows but never close the cursor, so closing stays with whoever opened
     * it.
     */
    @Override
    public final Object apply(Object obj) {
        byte[] bArr;
        byte[] bArr2;
        switch (this.kind) {
            case 3:
                Cursor cursor = (Cursor) obj;
                Encoding encoding2 = EventStore.defaultEncoding;
                // Reads the first column of the first row, falling back to 0 when the query
                // returned nothing.
                return Long.valueOf(cursor.moveToNext() ? cursor.getLong(0) : 0L);
            case 4:
                Cursor cursor2 = (Cursor) obj;
                Encoding encoding3 = EventStore.defaultEncoding;
                ArrayList arrayList = new ArrayList();
                // Columns 1 to 3 hold name, priority value and Base64 extras; a null extras column
                // stays null instead of decoding.
                while (cursor2.moveToNext()) {
                    // A new builder per row means no field from the previous row's context carries
                    // over into the next.
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor2.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor2.getInt(2)));
                    String string = cursor2.getString(3);
                    if (string == null) {
                        bArr = null;
                    } else {
                        // Flag 0 is Base64.DEFAULT, which also accepts stored text that contains
                        // line breaks.
                        bArr = Base64.decode(string, 0);
                    }
                    builder.setExtras(bArr);
                    arrayList.add(builder.build());
                }
                // An empty cursor yields an empty list, never null.
                return arrayList;
            case 5:
                Cursor cursor3 = (Cursor) obj;
                Encoding encoding4 = EventStore.defaultEncoding;
                // Only checks the row count and leaves the cursor position untouched.
                return Boolean.valueOf(cursor3.getCount() > 0);
            case 6:
                Cursor cursor4 = (Cursor) obj;
                Encoding encoding5 = EventStore.defaultEncoding;
                ArrayList arrayList2 = new ArrayList();
                // The sum is an int, so all blobs together must fit in one array.
                int total = 0;
                // The first pass collects the blobs and their sizes so the result can be allocated
                // once; a null blob in column 0 would throw NullPointerException on blob.length.
                while (cursor4.moveToNext()) {
                    byte[] blob = cursor4.getBlob(0);
                    arrayList2.add(blob);
                    total += blob.length;
                }
                int i3 = 0;
                // With no rows the total stays 0 and the method returns an empty array.
                byte[] bArr3 = new byte[total];
                // Concatenates blobs in row order: rows of 3 and 5 bytes give an 8-byte array with
                // the second starting at offset 3.
                for (int index = 0; index < arrayList2.size(); i3 += bArr2.length) {
                    byte[] bArr4 = (byte[]) arrayList2.get(index);
                    bArr2 = bArr4;
                    System.arraycopy(bArr4, 0, bArr3, i3, bArr2.length);
                    index++;
                }
                return bArr3;
            // Serializes the crash report to JSON and returns it as UTF-8 bytes.
            default:
                CrashReport report = (CrashReport) obj;
                // The getClass calls only force a NullPointerException early if the serializer
                // instance or the encoder is null.
                ReportSerializer.instance.getClass();
                DataEncoder dataEncoder = ReportJson.encoder;
                dataEncoder.getClass();
                StringWriter stringWriter = new StringWriter();
                // An IOException from the encoder is swallowed, so a failed encode returns the
                // bytes of whatever text was written before it, possibly an empty array.
                try {
                    dataEncoder.encode(report, stringWriter);
                } catch (IOException unused) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public final String extract(Context context) {
        // Checks run in a fixed order and the first matching feature wins; phones and tablets fall
        // through to an empty string.
        int sdkInt = Build.VERSION.SDK_INT;
        // Each check asks the package manager again, and a device that declares several features
        // gets only the first label, e.g. a television that also declares watch gets tv.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        // The embedded feature is checked only on API 26 and above.
        if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    /**
     * Ignores kind and hands the reader straight to ReportJson.parseEntry, so every instance
     * parses entries the same way.
     */
    @Override
    public final Object parse(JsonReader jsonReader) {
        return ReportJson.parseEntry(jsonReader);
    }

    /**
     * Kinds 1 and 14 to 16 map values through static helpers. Every other kind, including 0,
     * expects obj to be a Throwable.
     */
    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        switch (this.kind) {
            case 1:
                return PeriodicAlarmReceiver.onAlarmTick((Long) obj);
            case 14:
                return DataManager.mapDeviceList((List) obj);
            case 15:
                return DataManager.isNotLoggedOut((NetworkSyncResult) obj);
            case 16:
                return DataManager.mapPrescription((PrescriptionPresentationModel) obj);
            default:
                // Turns an error into a fallback value so the stream continues instead of
                // terminating.
                return BasePresenter.nullOnError((Throwable) obj);
        }
    }

    /**
     * Every branch expects a Throwable and hands it to a static logging handler; any kind not
     * listed goes to the notification error logger.
     */
    @Override // rx.functions.Action1
    public final void call(Object obj) {
        switch (this.kind) {
            case 20:
                GoodHabitFragment.logLatestLogsError((Throwable) obj);
                return;
            case 21:
                GoodHabitFragment.logMedicationError((Throwable) obj);
                return;
            case 22:
                GoodHabitFragment.logRespirationTimingFailure((Throwable) obj);
                return;
            case 23:
                MainPresenter.logPeakflowError((Throwable) obj);
                return;
            case 24:
                MedicationConnectedDevicePresenter.logConnectedDeviceError((Throwable) obj);
                return;
            case 25:
                MedicationSummaryPresenter.onPrescriptionLoadError((Throwable) obj);
                return;
            case 28:
                ReminderScheduleManager.logLoadError((Throwable) obj);
                return;
            default:
                ReminderNotificationRunnable.logNotificationError((Throwable) obj);
                return;
        }
    }

    /**
     * Ignores kind, so any instance used as a Func2 builds scatter summaries from the two inputs
     * in the order given.
     */
    @Override // rx.functions.Func2
    public final Object i(Object obj, Object obj2) {
        // Combines the two lists into scatter summaries; both must be lists or a
        // ClassCastException is thrown.
        return PeakflowPresenter.buildScatterSummaries((List) obj, (List) obj2);
    }

    @Override
    public final CornerSize apply(CornerSize corner) {
        // Fixed corners become clamped corners of the same size; every other corner type passes
        // through unchanged.
        if (corner instanceof AbsoluteCornerSize) {
            AbsoluteCornerSize fixedCorner = (AbsoluteCornerSize) corner;
            return new ClampedCornerSize(fixedCorner.getCornerSize());
        }
        return corner;
    }

    /**
     * Ignores kind and casts obj to Session, so any other value throws ClassCastException before
     * logging.
     */
    @Override
    public final void accept(Object obj) {
        Session result = (Session) obj;
        // getClass only forces a NullPointerException if ScanBatch.instance is null, before
        // anything is logged.
        ScanBatch.instance.getClass();
        // Logs the session through its string form.
        ScanBatch.log("%s", result);
    }

    /**
     * Ignores kind. The animator must produce Float values, which become the view's vertical
     * translation in pixels, e.g. 12.5 moves it 12.5 pixels down.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
