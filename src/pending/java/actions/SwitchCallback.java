/*
 * Packs a dozen callback interfaces into one object whose final kind field chooses the branch in
 * methods that have several cases. apply either moves a cursor forward or protobuf-encodes a
 * messaging client event. parse reads JSON into a report file or a binary image. call_2 and call
 * route Rx values and errors to static data and logging helpers. accept, onRefresh, extract,
 * invoke and onAnimationUpdate each do one fixed job whatever the kind. The instance has no other
 * state, so objects built with the same kind behave the same.
 */
package actions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.MultiViewUpdateListener;

import advertisement.AdvertisementRecord;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;

import com.ixrovik.belredex.background.ScanJob;
import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.exceptions.RxJavaPluginsErrorHandlerKt;
import com.google.android.material.textfield.TextInputLayout;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.common.data.SocialAccountRepositoryImpl;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryPresenter;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.goodhabit.ui.view.GoodHabitFragment;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.sync.domain.SyncUtils;

import io.reactivex.rxjava3.functions.Consumer;

import com.google.firebase.encoders.proto.ProtobufEncoder;

import com.google.android.datatransport.Transformer;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import com.google.firebase.encoders.DataEncoder;

import report.BinaryImage;
import report.CrashReport;
import report.ReportFile;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import reportjson.ReportJson;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * One instance serves many callback shapes; kind picks the behaviour in each switch, and any kind
 * not listed falls to that method's default branch.
 */
public final class SwitchCallback implements CallbackConstants, DoubleFunction, Action1, Func1, Consumer, SQLiteEventStore.Function, MultiViewUpdateListener.Listener, TextInputLayout.f_2, LibraryVersionComponent.VersionExtractor<Context>, ReportJson.ObjectParser, Transformer, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Final and set once; the same number selects unrelated branches in apply, call_2, call and
     * parse.
     */
    public final int kind;

    public SwitchCallback(int i) {
        this.kind = i;
    }

    /**
     * Ignores kind and sends every value to the shared RxJava error handler.
     */
    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException if the value is not a Throwable.
        RxJavaPluginsErrorHandlerKt.handleError((Throwable) obj);
    }

    /**
     * Kind 6 expects a Cursor and every other kind a MessagingClientEventExtension; a value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                // Advances the cursor and reports whether a row existed, so calling it twice tests
                // two different rows.
                return ((Cursor) obj).moveToNext();
            default:
                MessagingClientEventExtension clientEvent = (MessagingClientEventExtension) obj;
                // Fails fast with NullPointerException on a null event before any encoding starts.
                clientEvent.getClass();
                ProtobufEncoder streamEncoder = com.google.firebase.messaging.ProtoEncoderDoNotUse.ENCODER;
                // getClass only forces a NullPointerException early if the shared encoder is null.
                streamEncoder.getClass();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // An IOException is swallowed, so the caller gets whatever bytes were written
                // before the failure, possibly none.
                try {
                    streamEncoder.encode(clientEvent, stream);
                } catch (IOException unused) {
                }
                // toByteArray returns a copy of the written bytes, so the caller does not share
                // the stream's buffer.
                return stream.toByteArray();
        }
    }

    @Override
    public final void onRefresh() {
        // Every kind triggers the same sync refresh.
        switch (this.kind) {
            case 20:
                SyncUtils.triggerRefresh();
                return;
            default:
                SyncUtils.triggerRefresh();
                return;
        }
    }

    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        // Input types must match the kind; a mismatched value throws ClassCastException.
        switch (this.kind) {
            case 13:
                return DataManager.mapLogList((List) obj);
            case 14:
                // Kind 14 wraps the list in an Observable that emits each element in list order
                // and then completes; an empty list completes at once.
                return Observable.from((List) obj);
            case 15:
                return DataManager.flatMapLogList((List) obj);
            case 16:
                return DataManager.filterMedicationLog((MedicationLog) obj);
            case 17:
                return DataManager.mapMedicationLog((MedicationLog) obj);
            case 18:
                return DataManager.mapSyncedLogList((List) obj);
            default:
                // Any kind outside 13 to 18, including 0, expects a retrofit Response.
                return SocialAccountRepositoryImpl.toSuccessSingle((Response) obj);
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Each branch only logs or discards the error, so the stream does not crash on it.
        switch (this.kind) {
            case 2:
                // Kind 2 expects a Boolean rather than a Throwable, unlike the other branches.
                ScanJob.ignoreResult((Boolean) obj);
                return;
            case 22:
                DiscoveryPresenter.logDiscoveryError((Throwable) obj);
                return;
            case 24:
                GoodHabitFragment.logLogsError((Throwable) obj);
                return;
            case 25:
                GoodHabitFragment.logNextValidTimingError((Throwable) obj);
                return;
            case 26:
                GoodHabitFragment.logShakeDetectError((Throwable) obj);
                return;
            case 27:
                GoodHabitFragment.logRespirationFlowError((Throwable) obj);
                return;
            default:
                GoodHabitFragment.logRespirationTimingError((Throwable) obj);
                return;
        }
    }

    /**
     * Ignores kind and reports the app's target SDK level as decimal text, e.g. 34 becomes "34".
     */
    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Missing application info yields an empty string rather than null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Both branches read exactly one JSON object from beginObject to endObject, so the reader must
     * sit at the start of that object.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            // A report file needs both filename and contents; unknown keys are skipped so extra
            // fields do not break parsing.
            case 10: {
                DataEncoder dataEncoder = ReportJson.encoder;
                jsonReader.beginObject();
                String str = null;
                byte[] bArr = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // getClass only forces a NullPointerException for a null name before the
                    // comparisons.
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // Flag 2 is Base64.NO_WRAP; malformed Base64 throws
                            // IllegalArgumentException out of parse.
                            bArr = Base64.decode(jsonReader.nextString(), 2);
                            if (bArr == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        // A repeated key overwrites the earlier value, so the last filename in the
                        // object wins.
                        str = jsonReader.nextString();
                        if (str == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                // Missing keys are collected, e.g. neither present gives "Missing required
                // properties: filename contents".
                jsonReader.endObject();
                String str2 = "";
                if (str == null) {
                    str2 = " filename";
                }
                if (bArr == null) {
                    str2 = str2.concat(" contents");
                }
                if (str2.isEmpty()) {
                    // Reached only when both filename and contents were read.
                    return new ReportFile(str, bArr);
                }
                throw new IllegalStateException("Missing required properties:".concat(str2));
            }
            // Any other kind parses a binary image; checks on absent fields are left to
            // builder.build().
            default: {
                DataEncoder dataEncoder = ReportJson.encoder;
                BinaryImage.Builder builder = new BinaryImage.Builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "name":
                            String nextString = jsonReader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.name = nextString;
                            break;
                        case "size":
                            // nextLong throws if the value cannot be read as a long; the same
                            // holds for baseAddress.
                            builder.size = jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid arrives Base64-encoded (NO_WRAP) and is stored as text in
                            // the report charset.
                            byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                            builder.uuid = new String(decode, CrashReport.CHARSET);
                            break;
                        case "baseAddress":
                            builder.baseAddress = jsonReader.nextLong();
                            break;
                        default:
                            // skipValue consumes the whole value, nested objects included, so the
                            // reader stays on the next key.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return builder.build();
            }
        }
    }

    /**
     * Ignores kind. Below 0.04045 the magnitude is scaled linearly, e.g. 0.02 gives about 0.00155.
     * At or above it, 0.9479 times x plus 0.0521 is raised to the power 2.4, so 1.0 maps to
     * exactly 1.0. The two pieces meet at about 0.00313 at the threshold.
     */
    @Override
    public final double invoke(double d10) {
        float[] table = ColorSpaces.table;
        // Works on the magnitude and restores the sign after, so -0.5 maps to about -0.214,
        // mirroring 0.5 to 0.214.
        double abs = Math.abs(d10);
        double pow = abs < 0.04045d ? abs * 0.07739938080495357d : Math.pow(0.9478672985781991d * abs + 0.05213270142180095d, 2.4d);
        return Math.copySign(pow, d10);
    }

    /**
     * Ignores kind and applies the same Float to both axes, so the view scales evenly; 1.0 is its
     * natural size and 0.5 half of it.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        Float animatedValue = (Float) valueAnimator.getAnimatedValue();
        view.setScaleX(animatedValue.floatValue());
        view.setScaleY(animatedValue.floatValue());
    }
}
