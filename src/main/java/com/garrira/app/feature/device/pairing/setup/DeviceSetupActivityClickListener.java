/*
 * Routes a click to one of two static DeviceSetupActivity handlers, chosen by the integer given at
 * construction. Type 0 calls onBindViewsSecondClick, and every other value calls
 * onBindViewsFirstClick, passing the activity and the clicked view.
 */
package com.garrira.app.feature.device.pairing.setup;

import android.view.View;

public final class DeviceSetupActivityClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceSetupActivity activity;

    public DeviceSetupActivityClickListener(DeviceSetupActivity deviceSetupActivity, int i) {
        this.type = i;
        this.activity = deviceSetupActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupActivity.onBindViewsSecondClick(this.activity, view);
        } else {
            DeviceSetupActivity.onBindViewsFirstClick(this.activity, view);
        }
    }
}
