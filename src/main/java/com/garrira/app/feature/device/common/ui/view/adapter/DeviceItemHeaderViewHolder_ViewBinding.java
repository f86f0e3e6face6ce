package com.garrira.app.feature.device.common.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public final class DeviceItemHeaderViewHolder_ViewBinding implements Unbinder {
  private DeviceItemHeaderViewHolder target;

  public DeviceItemHeaderViewHolder_ViewBinding(DeviceItemHeaderViewHolder target, View source) {
    this.target = target;

    target.deviceItemHeader = Utils.findRequiredViewAsType(source, R.id.device_item_header, "field 'deviceItemHeader'", TextView.class);
    target.unpairedTips = Utils.findRequiredViewAsType(source, R.id.unpaired_tips, "field 'unpairedTips'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceItemHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceItemHeader = null;
    target.unpairedTips = null;
  }
}
