package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrira.R;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.garrira.app.AppHarness;
import com.garrira.app.PdfBoxPdfRenderer;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.manuallog.ManualLogActivity;
import com.garrira.app.feature.peakflow.ui.view.PeakflowInputActivity;
import com.garrira.app.feature.prescription.common.ui.view.WidgetRedirectActivity;
import com.garrira.app.feature.prescription.widget.background.PrescriptionWidgetProvider;
import com.garrira.app.feature.prescription.widget.background.PrescriptionWidgetService;
import com.garrira.app.feature.settings.settings.SettingsActivity;
import com.garrira.app.feature.usage.info.UsageInfoActivity;
import com.garrira.app.feature.usage.info.UsageInfoAdapter;
import com.garrira.app.feature.usage.info.UsageInfoRecordItemTouchHelper;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import standin.Backend;

/**
 * The records jobs: doses logged by hand, the records list, the usage report and peak flow, run
 * from the launcher through the screens against the stand-in backend.
 */
public class RecordsJobsTest extends JobTest {

    @Test
    public void aDoseLoggedByHandFromTheWidgetReachesTheBackend() throws Exception {
        harness.server.withState(state -> state.patientOf("demo").group.features.add("ManualMedicationManagement"));
        Activity main = harness.logIn();
        String medication = harness.postPrescriptionAndSync(main);
        Backend.Prescription prescription = harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0));
        tapWidgetRow(prescription.id, R.id.add_medication_dose);
        AppHarness.launch(AppHarness.nextStarted(WidgetRedirectActivity.class));
        Activity log = AppHarness.launch(AppHarness.nextStarted(ManualLogActivity.class));
        assertTrue(AppHarness.texts(log).contains(medication));
        log.findViewById(R.id.radio_puffs_2).performClick();
        log.findViewById(R.id.btn_add_dose).performClick();
        AppHarness.waitFor(log::isFinishing);
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> harness.server.withState(state -> state.logs().size()) == 2);
        for (Backend.Log dose : harness.server.withState(state -> state.logs())) {
            assertEquals(prescription.manualSerial, dose.serial);
            assertEquals(2, dose.source);
        }
    }

    @Test
    public void aDoseLoggedByHandIsListedInTheRecordsAndDeletedWithASwipe() throws Exception {
        harness.server.withState(state -> state.patientOf("demo").group.features.add("ManualMedicationManagement"));
        Activity main = harness.logIn();
        String medication = harness.postPrescriptionAndSync(main);
        int prescriptionId = harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0).id);
        // What the add-dose screen saves for one puff.
        SmartinhalerApplication.get(main).getComponent().dataManager().addDoses(prescriptionId, new DateTime(), 1)
                .toBlocking().value();
        Activity records = openRecords(main);
        RecyclerView list = records.findViewById(R.id.record_list);
        AppHarness.waitFor(() -> AppHarness.texts(list).stream().anyMatch(text -> text.startsWith(medication)));
        // The dose's row, under its day's header, swiped to the left.
        new UsageInfoRecordItemTouchHelper(0, ItemTouchHelper.LEFT, (UsageInfoAdapter) list.getAdapter())
                .onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        AppHarness.waitFor(() -> AppHarness.texts(records).containsAll(List.of("Record deleted", "No records yet.")));
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> harness.server.withState(state -> state.logs().size() == 1 && state.logs().get(0).deleted));
    }

    @Test
    public void peakFlowSwitchedOnInSettingsTakesAReadingThatTheGraphAndBackendHold() throws Exception {
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = AppHarness.launch(AppHarness.nextStarted(SettingsActivity.class));
        settings.findViewById(R.id.switchPeakFlow).performClick();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        AppHarness.waitFor(() -> tabs.getMenu().findItem(R.id.action_peakflow) != null);
        settings.finish();
        tabs.setSelectedItemId(R.id.action_peakflow);
        AppHarness.waitFor(() -> main.findViewById(R.id.btn_input_peakflow) != null);
        main.findViewById(R.id.btn_input_peakflow).performClick();
        Intent asked = AppHarness.nextStarted(PeakflowInputActivity.class);
        Activity input = AppHarness.launch(asked);
        EditText reading = input.findViewById(R.id.peak_flow_data);
        // Nothing entered: the field says what is wrong.
        input.findViewById(R.id.btn_add_peakflow).performClick();
        assertEquals("Peak flow entry error", reading.getError().toString());
        // ButterKnife takes the next click once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        reading.setText("420");
        input.findViewById(R.id.btn_add_peakflow).performClick();
        assertTrue(input.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Added peakflow 420"));
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> harness.server.withState(state -> state.patientOf("demo").peakFlows.stream()
                .anyMatch(peakFlow -> peakFlow.value() == 420)));
        ScatterChart graph = main.findViewById(R.id.peakflow_chart);
        // The synced day's summary: the reading is its morning or evening maximum, under today's
        // label, the last of the seven days.
        AppHarness.waitFor(() -> graph.getData() != null && graph.getData().getDataSets().stream().anyMatch(set -> set.getYMax() == 420));
        IScatterDataSet day = graph.getData().getDataSets().stream().filter(set -> set.getYMax() == 420).findFirst().get();
        assertEquals(6, day.getEntryForIndex(day.getEntryCount() - 1).getX(), 0);
    }

    @Test
    @Config(shadows = {PdfBoxPdfRenderer.class, PdfBoxPdfRenderer.PageShadow.class})
    public void theUsageReportIsPreviewedAndSentByEmailWithThePdfAttached() throws Exception {
        // An e-mail app on the device.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail,
                new IntentFilter(Intent.ACTION_SENDTO) {{ addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT); }});
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        // Nothing prescribed in the report's period: nothing to report.
        openUsage(main);
        shadowOf(main).clickMenuItem(R.id.action_share);
        AppHarness.waitFor(() -> AppHarness.texts(main).contains(main.getString(R.string.usage_no_medication_data)));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_dashboard);
        String medication = harness.postPrescriptionAndSync(main);
        openUsage(main);
        shadowOf(main).clickMenuItem(R.id.action_share);
        Activity preview = AppHarness.launch(AppHarness.nextStarted(PdfPreviewActivity.class));
        LinearLayout pages = preview.findViewById(R.id.pdf_pages);
        AppHarness.waitFor(() -> pages.getChildCount() > 0);
        // The report's one page, drawn: its text is black on white.
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        assertEquals(1, pages.getChildCount());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.BLACK));
        assertEquals("medication_report.pdf", preview.getTitle().toString());
        shadowOf(preview).clickMenuItem(R.id.action_email);
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent chooser = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("application/pdf", email.getType());
        Uri report = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", report.getScheme());
        assertEquals("com.garrira.fileprovider", report.getAuthority());
        // The attachment reads back, through the provider, as the report that the backend made.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(report)) {
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF") && pdf.contains(medication));
        }
    }

    @Test
    public void aReportAskedForJustBeforeTheUserLeavesReachesNoScreen() throws Exception {
        harness.logIn();
        AppHarness.runRequestedSync();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup();
        AppHarness.waitFor(() -> AppHarness.texts(screen.get()).contains("Dashboard"));
        openUsage(screen.get());
        // The report comes back at once; its answer waits for the main thread, and the user leaves first.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            shadowOf(screen.get()).clickMenuItem(R.id.action_share);
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        screen.pause().stop().destroy();
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler platform = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(platform);
        }
        assertNull(crash[0]);
    }

    /** The usage tab of the main screen. */
    private static void openUsage(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_adherence);
        AppHarness.waitFor(() -> main.findViewById(R.id.txt_current_date) != null);
    }

    /** The records that the usage tab's menu opens. */
    private static Activity openRecords(Activity main) throws Exception {
        openUsage(main);
        shadowOf(main).clickMenuItem(R.id.action_usage_info);
        return AppHarness.launch(AppHarness.nextStarted(UsageInfoActivity.class));
    }


    /**
     * A home-screen widget of the prescription, as the launcher shows it: the provider's list with
     * the row that the widget's service gives, in which the view is tapped.
     */
    private static void tapWidgetRow(int prescriptionId, int viewId) {
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(widgets).createWidget(PrescriptionWidgetProvider.class, R.layout.appwidget_default);
        // What the widget's configuration screen stores.
        PreferencesHelper.getPrefsHelper().setAppWidgetPrescriptionId(widgetId, prescriptionId);
        ListView list = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.medications);
        Intent bind = new Intent(app, PrescriptionWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(PrescriptionWidgetService.class).onGetViewFactory(bind);
        factory.onCreate();
        factory.onDataSetChanged();
        RemoteViews row = factory.getViewAt(0);
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View rowView = row.apply(app, list);
        list.setAdapter(new ArrayAdapter<String>(app, 0, new String[]{""}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rowView;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        rowView.findViewById(viewId).performClick();
    }
}
