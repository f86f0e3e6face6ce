/*
 * Binds the device info screen's layout views to fields of a DeviceInfoActivity and routes three
 * button clicks to its handler methods, and unbind() undoes all of it. The one-argument
 * constructor searches the activity's window decor view. The two-argument constructor takes any
 * root view, so the same lookups can run against another view tree. Every lookup is required, so a
 * missing id or a view of the wrong type throws during construction, and the error message names
 * the field. unbind() works once per binding, and a second call throws.
 */
package com.garrira.app.feature.device.deviceinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields. It is set to null on the first unbind, which
   * is how a repeat call is detected.
   */
  private DeviceInfoActivity target;

  /**
   * The three clickable views are stored apart from the activity's fields so unbind() can still
   * detach their listeners after those fields are nulled.
   */
  private View unpairButtonView;
  private View pairDeviceButtonView;
  private View setupReminderButtonView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Searches the activity's whole window view tree, not just its content area.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException if the id is absent under
    // source. The quoted text is used only in that error message.
    target.imgDeviceType = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'imgDeviceType'", ImageView.class);
    target.reminderIcon = Utils.findRequiredViewAsType(source, R.id.reminder_icon, "field 'reminderIcon'", ImageView.class);
    target.deviceView = Utils.findRequiredViewAsType(source, R.id.device_view, "field 'deviceView'", ImageView.class);
    target.imgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.imgBatteryLevel, "field 'imgBatteryLevel'", ImageView.class);
    target.txtMedicationName = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'txtMedicationName'", TextView.class);
    target.txtDeviceSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtDeviceSerialNumber, "field 'txtDeviceSerialNumber'", TextView.class);
    target.txtLastSync = Utils.findRequiredViewAsType(source, R.id.txtLastSync, "field 'txtLastSync'", TextView.class);
    target.issueIcon = Utils.findRequiredViewAsType(source, R.id.img_issue, "field 'issueIcon'", ImageView.class);
    target.txtDeviceType = Utils.findRequiredViewAsType(source, R.id.txtDeviceType, "field 'txtDeviceType'", TextView.class);
    target.txtModelNumber = Utils.findRequiredViewAsType(source, R.id.hardware_model, "field 'txtModelNumber'", TextView.class);
    target.txtFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'txtFirmwareVersion'", TextView.class);
    target.txtHardwareVersion = Utils.findRequiredViewAsType(source, R.id.hardware_version, "field 'txtHardwareVersion'", TextView.class);
    target.serialNumberIcon = Utils.findRequiredViewAsType(source, R.id.img_serial_number, "field 'serialNumberIcon'", ImageView.class);
    target.imgBluetoothSymbol = Utils.findRequiredViewAsType(source, R.id.imgBluetoothSymbol, "field 'imgBluetoothSymbol'", ImageView.class);
    // Buttons are bound in two steps. The raw view is found first, and its message names both the
    // field and the click method, so a missing id points at both. It is then cast to Button, which
    // throws if the layout holds another view type.
    view = Utils.findRequiredView(source, R.id.unpair_button, "field 'unpairButton' and method 'onUnpairClicked'");
    target.unpairButton = Utils.castView(view, R.id.unpair_button, "field 'unpairButton'", Button.class);
    unpairButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that land before the main thread has finished
    // with the first, so a fast double tap calls onUnpairClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnpairClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_this_device_button, "field 'pairDeviceButton' and method 'onPairClicked'");
    target.pairDeviceButton = Utils.castView(view, R.id.pair_this_device_button, "field 'pairDeviceButton'", Button.class);
    pairDeviceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPairClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_reminder_button, "field 'setupReminderButton' and method 'onSetupReminderClicked'");
    target.setupReminderButton = Utils.castView(view, R.id.setup_reminder_button, "field 'setupReminderButton'", Button.class);
    setupReminderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetupReminderClicked();
      }
    });
    target.syncIssueMessage = Utils.findRequiredViewAsType(source, R.id.sync_issue_tip_message, "field 'syncIssueMessage'", TextView.class);
    // The field name and the layout id differ here: deviceInfoRoot is bound to the snackbar_anchor
    // id.
    target.deviceInfoRoot = Utils.findRequiredViewAsType(source, R.id.snackbar_anchor, "field 'deviceInfoRoot'", LinearLayout.class);
    target.firmwareVersionRoot = Utils.findRequiredViewAsType(source, R.id.firmware_version_root, "field 'firmwareVersionRoot'", LinearLayout.class);
    target.hardwareVersionRoot = Utils.findRequiredViewAsType(source, R.id.hardware_version_root, "field 'hardwareVersionRoot'", LinearLayout.class);
    target.hardwareModelRoot = Utils.findRequiredViewAsType(source, R.id.hardware_model_root, "field 'hardwareModelRoot'", LinearLayout.class);
    target.syncIssueTipRoot = Utils.findRequiredViewAsType(source, R.id.sync_issue_tip, "field 'syncIssueTipRoot'", LinearLayout.class);
    target.connectionErrorTipRoot = Utils.findRequiredViewAsType(source, R.id.connection_error_tip, "field 'connectionErrorTipRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity, and so a repeat call
    // fails the check above.
    this.target = null;

    target.imgDeviceType = null;
    target.reminderIcon = null;
    target.deviceView = null;
    target.imgBatteryLevel = null;
    target.txtMedicationName = null;
    target.txtDeviceSerialNumber = null;
    target.txtLastSync = null;
    target.issueIcon = null;
    target.txtDeviceType = null;
    target.txtModelNumber = null;
    target.txtFirmwareVersion = null;
    target.txtHardwareVersion = null;
    target.serialNumberIcon = null;
    target.imgBluetoothSymbol = null;
    target.unpairButton = null;
    target.pairDeviceButton = null;
    target.setupReminderButton = null;
    target.syncIssueMessage = null;
    target.deviceInfoRoot = null;
    target.firmwareVersionRoot = null;
    target.hardwareVersionRoot = null;
    target.hardwareModelRoot = null;
    target.syncIssueTipRoot = null;
    target.connectionErrorTipRoot = null;

    // Each anonymous listener captures the activity. Removing the listeners from the stored views
    // drops that reference even if the views outlive the activity's fields.
    unpairButtonView.setOnClickListener(null);
    unpairButtonView = null;
    pairDeviceButtonView.setOnClickListener(null);
    pairDeviceButtonView = null;
    setupReminderButtonView.setOnClickListener(null);
    setupReminderButtonView = null;
  }
}
