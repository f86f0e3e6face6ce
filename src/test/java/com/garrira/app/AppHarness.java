package com.garrira.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrira.app.feature.sync.background.service.SiliveAccountService;
import com.garrira.app.feature.sync.domain.SyncAdapter;
import com.garrira.app.common.data.sqlite.DbProvider;
import com.ixrovik.belredex.SdkBehindLicence;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helper: the host's part of a run. It starts the stand-in server, puts the SDK behind its
 * licence check, keeps the app's backend and sign-in settings pointed at the stand-in (the region
 * flow writes the region hosts there), and drives activities as the platform would.
 */
public final class AppHarness {
    public final StandInServer server;
    // Held so that the preference listener stays registered.
    private final SharedPreferences.OnSharedPreferenceChangeListener pointAtStandIn;
    private final SharedPreferences settings;

    public AppHarness() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkBehindLicence.start(app);
        // The provider that the manifest declares opens the database, as at a process's start.
        Robolectric.setupContentProvider(DbProvider.class, "com.garrira.app.provider.AppContentProvider");
        server = StandInServer.start();
        server.trustGlobally();
        settings = app.getSharedPreferences("garrira_pref_file", Context.MODE_PRIVATE);
        pointAtStandIn = (preferences, key) -> point(preferences);
        settings.registerOnSharedPreferenceChangeListener(pointAtStandIn);
        point(settings);
    }

    private void point(SharedPreferences settings) {
        String[][] wanted = {{"base_url", server.baseUrlSetting()}, {"hmp_url", server.baseUrlSetting()},
                {"auth0_domain", server.signInDomain()}};
        for (String[] setting : wanted) {
            if (!setting[1].equals(settings.getString(setting[0], null))) {
                settings.edit().putString(setting[0], setting[1]).commit();
            }
        }
    }

    public void stop() {
        settings.unregisterOnSharedPreferenceChangeListener(pointAtStandIn);
        server.stop();
    }

    /** Runs the sync that the app asked the platform for, as the platform's sync manager would. */
    public static void runRequestedSync() {
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(SiliveAccountService.getAccount(),
                new Bundle(), "com.garrira.app.provider.AppContentProvider", null, new SyncResult());
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            // The clock moves on as the wait does, so that delayed work (layout frames) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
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

    /** Starts the activity that the intent names, as the platform would. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
