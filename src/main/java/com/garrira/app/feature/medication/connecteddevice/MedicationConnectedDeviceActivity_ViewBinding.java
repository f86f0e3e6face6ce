/*
 * Looks up the connected-sensor list and its empty-state text inside a root view and stores them
 * on the activity. The root defaults to the activity's window decor view. unbind sets both fields
 * back to null.
 */
package com.garrira.app.feature.medication.connecteddevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

/**
 * Binds the list of connected sensors and its empty view; unbind clears them.
 */
public class MedicationConnectedDeviceActivity_ViewBinding implements Unbinder {
  private MedicationConnectedDeviceActivity target;

  public MedicationConnectedDeviceActivity_ViewBinding(MedicationConnectedDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either lookup throws if its id is missing or its view has the wrong type, so a layout without
   * both views fails at binding.
   */
  public MedicationConnectedDeviceActivity_ViewBinding(MedicationConnectedDeviceActivity target, View source) {
    this.target = target;

    target.connectedDeviceList = Utils.findRequiredViewAsType(source, R.id.connected_device_list, "field 'connectedDeviceList'", LinearLayout.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty_connected_devices, "field 'viewEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicationConnectedDeviceActivity target = this.target;
    // target is cleared on the first unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectedDeviceList = null;
    target.viewEmpty = null;
  }
}
