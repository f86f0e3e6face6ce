/*
 * Gives Robolectric tests a running app wired to a local server: the constructor starts the SDK
 * and database provider, seeds a patient account and keeps three preference keys pointed at the
 * server. The navigation helpers chain (start, openLogin, logIn, openSettings), and each advances
 * the same way: waitFor runs the main looper in short steps until the app has started the next
 * activity, then launch builds that activity. Sync never waits on the platform; runRequestedSync
 * calls the SyncAdapter directly, and syncsAskedFor reads and resets the request count. A test
 * must call stop so the listener and server are released.
 */
package com.garrira.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrira.R;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.feature.help.newfeatures.NewFeaturesActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.mainscreen.ui.view.SplashActivity;
import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.sync.background.service.SiliveAccountService;
import com.garrira.app.feature.sync.domain.SyncAdapter;
import com.garrira.app.common.data.sqlite.DbProvider;
import com.ixrovik.belredex.SdkBehindLicence;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helper: the host's part of a run. It starts the stand-in server, puts the SDK behind its
 * licence check, keeps the app's backend and sign-in settings pointed at the stand-in (the region
 * flow writes the region hosts there), and drives activities as the platform would. The stand-in
 * holds the patient "demo" (demo@example.com, password "Password1").
 */
public final class AppHarness {
    /**
     * Both sync helpers use this authority, and it must match the one the provider is set up with
     * in the constructor.
     */
    private static final String SYNC_AUTHORITY = "com.garrira.app.provider.AppContentProvider";
    public final StandInServer server;
    // Held so that the preference listener stays registered.
    private final SharedPreferences.OnSharedPreferenceChangeListener pointAtStandIn;
    private final SharedPreferences settings;
    /** What the main screen started after the last logIn. */
    public Intent newFeatures;

    public AppHarness() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server is started before point first runs because point reads its URLs.
        SdkBehindLicence.start(app);
        // The provider that the manifest declares opens the database, as at a process's start.
        Robolectric.setupContentProvider(DbProvider.class, "com.garrira.app.provider.AppContentProvider");
        server = StandInServer.start();
        server.trustGlobally();
        server.withState(state -> state.addPatientAccount("demo", "demo@example.com", "Password1", "Demo", "Patient"));
        settings = app.getSharedPreferences("garrira_pref_file", Context.MODE_PRIVATE);
        // Any preference change reruns point, so a value the app writes to one of these keys is
        // put back at once.
        pointAtStandIn = (preferences, key) -> point(preferences);
        settings.registerOnSharedPreferenceChangeListener(pointAtStandIn);
        // The listener fires only on later changes, so the current values are corrected once here.
        point(settings);
    }

    private void point(SharedPreferences settings) {
        // base_url and hmp_url both get the server's base URL setting; auth0_domain gets its
        // sign-in domain.
        String[][] wanted = {{"base_url", server.baseUrlSetting()}, {"hmp_url", server.baseUrlSetting()},
                {"auth0_domain", server.signInDomain()}};
        for (String[] setting : wanted) {
            // Writing only differing values ends the loop: point's own commit fires the listener
            // again, and that second pass finds nothing to change.
            if (!setting[1].equals(settings.getString(setting[0], null))) {
                settings.edit().putString(setting[0], setting[1]).commit();
            }
        }
    }

    public void stop() {
        // After unregistering, preference changes no longer call point.
        settings.unregisterOnSharedPreferenceChangeListener(pointAtStandIn);
        server.stop();
    }

    /** Starts the launcher; gives the screen that it opens next. */
    public Activity start() throws Exception {
        // setup takes the splash through create, start and resume; the screen it asks for is then
        // launched.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return launch(nextStarted());
    }

    /** From the launcher through onboarding to the login screen. */
    public Activity openLogin() throws Exception {
        Activity onboarding = start();
        onboarding.findViewById(R.id.onboarding_login).performClick();
        return launch(nextStarted());
    }

    /**
     * Logs in as the stand-in's "demo" patient, declining the biometric offer; gives the main
     * screen, once it has asked for the new features screen (kept in newFeatures, not shown).
     */
    public Activity logIn() throws Exception {
        // logInOn returns whatever the login started, so this check turns an unexpected screen
        // into an AssertionError that names it.
        Intent main = logInOn(openLogin(), "demo", "Password1");
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("login opened " + main.getComponent());
        }
        Activity shown = launch(main);
        // The main screen opens what is new on the first login, once it finds the account.
        waitFor(() -> (newFeatures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!NewFeaturesActivity.class.getName().equals(newFeatures.getComponent().getClassName())) {
            throw new AssertionError("the main screen opened " + newFeatures.getComponent());
        }
        return shown;
    }

    /**
     * Logs in on the login screen, declining the biometric offer where the device makes it; gives
     * what the login starts.
     */
    public static Intent logInOn(Activity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.txtEmail)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        // After the click, each pass of the wait below dismisses the biometric offer if it is
        // showing, and the wait ends once an activity has been started.
        login.findViewById(R.id.btnLogIn).performClick();
        // Where the device can, the app offers biometric login next time: not now.
        String offer = login.getString(R.string.biometric_auth_enable_message);
        // A one-element array lets the lambda hand the intent back, since a lambda cannot assign a
        // local.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The offer is recognised by its message text among the dialog's visible texts, so
            // other alert dialogs are left alone.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).contains(offer)) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            // Each call takes the next intent off Robolectric's started-activity queue, so an
            // intent read here is not seen again by nextStarted.
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    /**
     * A prescription of a dose each morning and evening, as the set-up screen posts it, brought in
     * by the sync until the dashboard lists it; gives the medication's name.
     */
    public String postPrescriptionAndSync(Activity main) throws Exception {
        return postPrescriptionAndSync(main, 0);
    }

    /** The same, of the medication at this position in the backend's list. */
    public String postPrescriptionAndSync(Activity main, int position) throws Exception {
        // The patient id and medication name come from the server through the app's own API
        // object; position picks the list entry, 0 being the first.
        BaseApi api = SmartinhalerApplication.get(main).getComponent().baseApi();
        int patientId = api.getPatients().toBlocking().first().get(0).id;
        String medication = api.medicationList().toBlocking().value().get(position).name;
        PrescriptionCreation prescription = new PrescriptionCreation(medication, "2026-12-01");
        prescription.dosageInstruction = new NewPatient.DosageInstruction();
        prescription.dosageInstruction.asNeeded = false;
        prescription.dosageInstruction.periods = List.of(
                new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 1),
                new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 1));
        // Blocking on the post means the sync below already finds the new prescription on the
        // server.
        api.createPrescription(patientId, prescription).toBlocking().value();
        runRequestedSync();
        // The medication's name among the screen's texts is taken as proof that the sync stored
        // and displayed it.
        waitFor(() -> texts(main).contains(medication));
        return medication;
    }

    /** Logs in, lets the first sync finish, and opens the settings from the dashboard's menu. */
    public Activity openSettings() throws Exception {
        Activity main = logIn();
        runRequestedSync();
        // Waiting for the dashboard lets the first sync's result reach the screen before the menu
        // is used.
        waitFor(() -> texts(main).contains("Dashboard"));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return launch(nextStarted());
    }

    /** Runs the sync that the app asked the platform for, as the platform's sync manager would. */
    public static void runRequestedSync() {
        // Runs synchronously on the calling thread with a new Bundle and SyncResult and no
        // provider client.
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(SiliveAccountService.getAccount(),
                new Bundle(), SYNC_AUTHORITY, null, new SyncResult());
    }

    /** How many syncs the app has asked the platform for since the last call. */
    public static int syncsAskedFor() {
        // With create set to true the status exists even before any request, so the count starts
        // at 0.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(SiliveAccountService.getAccount(), SYNC_AUTHORITY, true);
        int asked = status.syncRequests;
        // Zeroing the counter makes each call report only requests since the previous one: two
        // requests and then a call gives 2, and a second call gives 0.
        status.syncRequests = 0;
        return asked;
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 800 passes of 25 ms of looper time allow 20 seconds of looper time, plus about as long
        // in real sleeps, before the AssertionError.
        for (int i = 0; i < 800; i++) {
            // The clock moves on as the wait does, so that delayed work (layout frames) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep lets background threads, which the looper does not run, make
            // progress.
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity that the app started, once it has. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next time the app started this screen, passing over the others it started before. */
    public static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        Intent next;
        do {
            next = nextStarted();
        } while (!next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    /** Starts the activity that the intent names, as the platform would. */
    public static Activity launch(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so the intent must name one,
        // and asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Posted main-thread work runs before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts that the activity shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that a window shows. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so labels and typed text are collected too; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
