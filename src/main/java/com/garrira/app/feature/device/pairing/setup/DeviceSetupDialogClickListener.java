/*
 * Dispatches a click by type. Type 0 casts first to String and second to DeviceSetupActivity for
 * onSetupDialogClick. Any other value casts first to MainActivity and second to SmartInhalerDevice
 * for onDeviceDialogClick. The two objects must match the chosen type, or onClick throws
 * ClassCastException.
 */
package com.garrira.app.feature.device.pairing.setup;

import android.view.View;

import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.model.SmartInhalerDevice;

public final class DeviceSetupDialogClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int type;

    public DeviceSetupDialogClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupActivity.onSetupDialogClick((String) this.first, (DeviceSetupActivity) this.second, view);
        } else {
            MainActivity.onDeviceDialogClick((MainActivity) this.first, (SmartInhalerDevice) this.second, view);
        }
    }
}
