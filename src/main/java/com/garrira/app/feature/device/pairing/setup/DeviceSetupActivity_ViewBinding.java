/*
 * Uses Butter Knife to bind twelve views from a layout tree into DeviceSetupActivity's fields, and
 * later clears them. The one-argument constructor searches from the window's decor view, so it can
 * only find the views once the activity's content view is set. Every lookup is required: a missing
 * id or a view of the wrong class throws at construction, and the message names the field. unbind
 * nulls every field once and rejects a second call.
 */
package com.garrira.app.feature.device.pairing.setup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;
import com.garrira.app.common.ui.view.control.ProgressView;

public final class DeviceSetupActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private DeviceSetupActivity target;

  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target) {
    // The decor view is the root of the whole window, so views in the activity's content layout
    // are found from it.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target, View source) {
    this.target = target;

    // This field is bound to the snackbar anchor id and only as a plain View, so no class check is
    // made for it.
    target.instructions = Utils.findRequiredView(source, R.id.snackbar_anchor, "field 'instructions'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress'", ProgressView.class);
    target.deviceSetupView = Utils.findRequiredViewAsType(source, R.id.view_device_setup, "field 'deviceSetupView'", ViewGroup.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel'", Button.class);
    target.noSensorsFoundView = Utils.findRequiredViewAsType(source, R.id.view_no_sensors_found, "field 'noSensorsFoundView'", ViewGroup.class);
    target.noSensorsRetry = Utils.findRequiredViewAsType(source, R.id.no_sensors_retry_button, "field 'noSensorsRetry'", Button.class);
    target.noSensorsDone = Utils.findRequiredViewAsType(source, R.id.no_sensors_done_button, "field 'noSensorsDone'", Button.class);
    target.setupComplete = Utils.findRequiredViewAsType(source, R.id.device_setup_complete, "field 'setupComplete'", TextView.class);
    target.troubleshootDetailsText = Utils.findRequiredViewAsType(source, R.id.troubleshoot_details_text, "field 'troubleshootDetailsText'", TextView.class);
    target.configureMedication = Utils.findRequiredViewAsType(source, R.id.configure_medication_btn, "field 'configureMedication'", Button.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    DeviceSetupActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binder no longer keeps the
    // activity reachable.
    this.target = null;

    target.instructions = null;
    target.progress = null;
    target.deviceSetupView = null;
    target.done = null;
    target.cancel = null;
    target.noSensorsFoundView = null;
    target.noSensorsRetry = null;
    target.noSensorsDone = null;
    target.setupComplete = null;
    target.troubleshootDetailsText = null;
    target.configureMedication = null;
    target.bottomNavigationView = null;
  }
}
