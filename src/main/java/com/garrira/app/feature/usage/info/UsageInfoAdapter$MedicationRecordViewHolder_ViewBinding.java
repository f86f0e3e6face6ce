/*
 * Connects the seven child views of a medication record row to the fields of its view holder, and
 * releases them again. The constructor finds each view by id in the inflated row and assigns it
 * straight into the holder, so the holder's fields are usable as soon as construction ends. unbind
 * drops those references and then refuses any further call.
 */
package com.garrira.app.feature.usage.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class UsageInfoAdapter$MedicationRecordViewHolder_ViewBinding implements Unbinder {
  private UsageInfoAdapter.MedicationRecordViewHolder target;

  public UsageInfoAdapter$MedicationRecordViewHolder_ViewBinding(
      UsageInfoAdapter.MedicationRecordViewHolder target, View source) {
    this.target = target;

    // The divider is kept as a plain View, so no type check is requested, unlike the other six
    // lookups.
    target.divider = Utils.findRequiredView(source, R.id.divider_usage_info, "field 'divider'");
    target.iconDevice = Utils.findRequiredViewAsType(source, R.id.icon_device_record, "field 'iconDevice'", ImageView.class);
    target.backgroundDevice = Utils.findRequiredViewAsType(source, R.id.background_device_record, "field 'backgroundDevice'", ImageView.class);
    target.recordInfo = Utils.findRequiredViewAsType(source, R.id.label_record_info, "field 'recordInfo'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.label_record_timestamp, "field 'recordTime'", TextView.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UsageInfoAdapter.MedicationRecordViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind fail fast here rather than
    // touch the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.iconDevice = null;
    target.backgroundDevice = null;
    target.recordInfo = null;
    target.recordTime = null;
    target.viewBackground = null;
    target.viewForeground = null;
  }
}
