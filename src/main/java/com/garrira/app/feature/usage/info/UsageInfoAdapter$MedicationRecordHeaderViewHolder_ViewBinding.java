/*
 * Binds the header row's date label to its view holder and clears it again. The constructor looks
 * the label up by id in the inflated row and stores it in the holder. unbind sets it back to null,
 * and it may run only once per binding object.
 */
package com.garrira.app.feature.usage.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class UsageInfoAdapter$MedicationRecordHeaderViewHolder_ViewBinding implements Unbinder {
  private UsageInfoAdapter.MedicationRecordHeaderViewHolder target;

  public UsageInfoAdapter$MedicationRecordHeaderViewHolder_ViewBinding(
      UsageInfoAdapter.MedicationRecordHeaderViewHolder target, View source) {
    this.target = target;

    target.recordDate = Utils.findRequiredViewAsType(source, R.id.label_record_date_header, "field 'recordDate'", TextView.class);
  }

  @Override
  public void unbind() {
    UsageInfoAdapter.MedicationRecordHeaderViewHolder target = this.target;
    // The target is cleared first, so a second unbind fails with this exception instead of nulling
    // the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordDate = null;
  }
}
