package com.garrira.app.feature.device.common.ui.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceViewHolder target;

  private View deviceViewLayout;

  public DeviceViewHolder_ViewBinding(final DeviceViewHolder target, View source) {
    this.target = target;

    View view;
    target.reminderIcon = Utils.findRequiredViewAsType(source, R.id.reminder_icon, "field 'reminderIcon'", ImageView.class);
    target.issueIcon = Utils.findRequiredViewAsType(source, R.id.img_issue, "field 'issueIcon'", ImageView.class);
    target.imgDeviceType = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'imgDeviceType'", ImageView.class);
    target.txtDeviceType = Utils.findRequiredViewAsType(source, R.id.txtDeviceType, "field 'txtDeviceType'", TextView.class);
    target.imgBluetoothSymbol = Utils.findRequiredViewAsType(source, R.id.imgBluetoothSymbol, "field 'imgBluetoothSymbol'", ImageView.class);
    target.txtDeviceSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtDeviceSerialNumber, "field 'txtDeviceSerialNumber'", TextView.class);
    target.txtMedicationName = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'txtMedicationName'", TextView.class);
    target.imgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.imgBatteryLevel, "field 'imgBatteryLevel'", ImageView.class);
    target.serialNumberIcon = Utils.findRequiredViewAsType(source, R.id.img_serial_number, "field 'serialNumberIcon'", ImageView.class);
    target.txtLastSync = Utils.findRequiredViewAsType(source, R.id.txtLastSync, "field 'txtLastSync'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_view_layout, "field 'device_view_layout' and method 'onDeviceClick'");
    target.device_view_layout = Utils.castView(view, R.id.device_view_layout, "field 'device_view_layout'", ViewGroup.class);
    deviceViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceClick(v);
      }
    });
    target.deviceView = Utils.findRequiredViewAsType(source, R.id.device_view, "field 'deviceView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderIcon = null;
    target.issueIcon = null;
    target.imgDeviceType = null;
    target.txtDeviceType = null;
    target.imgBluetoothSymbol = null;
    target.txtDeviceSerialNumber = null;
    target.txtMedicationName = null;
    target.imgBatteryLevel = null;
    target.serialNumberIcon = null;
    target.txtLastSync = null;
    target.device_view_layout = null;
    target.deviceView = null;

    deviceViewLayout.setOnClickListener(null);
    deviceViewLayout = null;
  }
}
