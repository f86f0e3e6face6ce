/*
 * Opens a screen from a widget tap: it reads the "launch_mode" extra and starts the main screen,
 * the widget configuration screen or the manual dose log. It finishes itself in every branch,
 * including a missing or unknown mode or missing extras.
 */
package com.garrira.app.feature.prescription.common.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.manuallog.ManualLogActivity;
import com.garrira.app.feature.prescription.widget.ui.PrescriptionWidgetConfigurationActivity;

public class WidgetRedirectActivity extends Activity {

    /**
     * Returns "" when there are no extras or no launch_mode entry; "" matches no branch in
     * onCreate, so the activity just finishes.
     */
    private String getLaunchMode() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            return extras.getString("launch_mode", "");
        }

        return "";
    }

    /*
    Redirect to different activities depending on flag sent through PendingIntent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String flag = getLaunchMode();

        if (flag.equals("app_flag")) {
            Intent appLaunchIntent = new Intent(this, MainActivity.class);
            // NEW_TASK starts the main screen in a task, and CLEAR_TOP clears activities above an
            // existing instance of it.
            appLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(appLaunchIntent);
            finish();
        } else if (flag.equals("config_flag")) {
            Intent configureIntent = new Intent(this, PrescriptionWidgetConfigurationActivity.class);
            // All extras, including the widget id, are forwarded, and NO_HISTORY keeps the
            // configuration screen off the back stack once the user leaves it.
            configureIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            configureIntent.putExtras(getIntent().getExtras());
            startActivity(configureIntent);
            finish();
        } else if (flag.equals("add_dose_flag")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Keys match those the widget factory writes; getInt yields 0 and getString yields
                // null for any missing key.
                Intent startManualLogIntent = ManualLogActivity.getStartIntent(
                        this,
                        extras.getInt("prescription_id"),
                        extras.getString("medication_name"),
                        extras.getString("medication_strength"),
                        extras.getString("medication_colour"),
                        extras.getString("medication_start_date")
                );
                startManualLogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(startManualLogIntent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
