/*
 * Tells the user that a device could not be assigned and closes when its one button is pressed.
 * When the launching intent carries a serial, the message includes it; otherwise a plain message
 * is shown.
 */
package com.garrira.app.common.ui.view.error;

import android.os.Bundle;
import android.widget.TextView;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;

/**
 * Shown when a device could not be assigned to the patient; names the device's serial when the
 * caller gives it ("deviceSerial"). Its button closes the screen.
 */
public class AssignmentFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_assignment_failed);

        // A missing extra gives null, which picks the plain message. An empty serial is not null,
        // so it still gets the serial-formatted text.
        String deviceSerial = getIntent().getStringExtra("deviceSerial");
        TextView message = findViewById(R.id.text_assignment_failed_message);
        message.setText(deviceSerial != null
                ? getString(R.string.assignment_failed_message_serial, deviceSerial)
                : getString(R.string.assignment_failed_message));
        // finish() closes only this screen and returns to whatever launched it.
        findViewById(R.id.button_assignment_failed_ok).setOnClickListener(view -> finish());
    }
}
