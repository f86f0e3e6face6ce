/*
 * Connects a list row's views to a PrescriptionListAdapter.ViewHolder. The constructor finds each
 * view under source by id and stores it in the matching holder field, and unbind sets all of those
 * fields back to null. Binding must happen first, and unbind may run only once per instance.
 */
package com.garrira.app.feature.prescription.common.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class PrescriptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrescriptionListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * quoted field name goes into that error. Adding a view to the holder needs one line here and a
   * matching line in unbind.
   */
  public PrescriptionListAdapter$ViewHolder_ViewBinding(PrescriptionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.medicationCard = Utils.findRequiredViewAsType(source, R.id.medication_card, "field 'medicationCard'", LinearLayout.class);
    target.medicationDot = Utils.findRequiredViewAsType(source, R.id.medication_dot, "field 'medicationDot'", ImageView.class);
    target.medicationName = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'medicationName'", TextView.class);
    target.medicationStrength = Utils.findRequiredViewAsType(source, R.id.medication_strength, "field 'medicationStrength'", TextView.class);
    target.prescribedLabel = Utils.findRequiredViewAsType(source, R.id.label_prescribed, "field 'prescribedLabel'", TextView.class);
    target.prescribedAm = Utils.findRequiredViewAsType(source, R.id.prescribed_am, "field 'prescribedAm'", TextView.class);
    target.prescribedPm = Utils.findRequiredViewAsType(source, R.id.prescribed_pm, "field 'prescribedPm'", TextView.class);
    target.prescribedTotal = Utils.findRequiredViewAsType(source, R.id.prescribed_total, "field 'prescribedTotal'", TextView.class);
    target.takenAm = Utils.findRequiredViewAsType(source, R.id.taken_am, "field 'takenAm'", TextView.class);
    target.takenPm = Utils.findRequiredViewAsType(source, R.id.taken_pm, "field 'takenPm'", TextView.class);
    target.takenTotal = Utils.findRequiredViewAsType(source, R.id.taken_total, "field 'takenTotal'", TextView.class);
    target.lastSyncIssue = Utils.findRequiredViewAsType(source, R.id.last_sync_issue, "field 'lastSyncIssue'", ImageView.class);
    target.lastSynced = Utils.findRequiredViewAsType(source, R.id.last_synced, "field 'lastSynced'", TextView.class);
  }

  @Override
  public void unbind() {
    PrescriptionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call hits the check above and throws
    // instead of running again.
    this.target = null;

    // Nulling these drops the holder's references to the row's views.
    target.medicationCard = null;
    target.medicationDot = null;
    target.medicationName = null;
    target.medicationStrength = null;
    target.prescribedLabel = null;
    target.prescribedAm = null;
    target.prescribedPm = null;
    target.prescribedTotal = null;
    target.takenAm = null;
    target.takenPm = null;
    target.takenTotal = null;
    target.lastSyncIssue = null;
    target.lastSynced = null;
  }
}
