/*
 * Looks up the inhaler row's four text labels and two images by id and stores them in
 * InhalerViewHolder's fields. It also routes taps on the row root to the holder's onInhalerClick.
 * unbind reverses this by nulling the fields and detaching the click listener, and it can run only
 * once per binding.
 */
package com.garrira.app.feature.inhaler.device.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class InhalerViewHolder_ViewBinding implements Unbinder {
  private InhalerViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View inhalerRoot;

  public InhalerViewHolder_ViewBinding(final InhalerViewHolder target, View source) {
    this.target = target;

    // Each lookup fails during construction if its id is missing or the view has a different type.
    target.labelPrescriptionName = Utils.findRequiredViewAsType(source, R.id.label_prescription_name, "field 'labelPrescriptionName'", TextView.class);
    target.labelPrescriptionStrength = Utils.findRequiredViewAsType(source, R.id.label_prescription_strength, "field 'labelPrescriptionStrength'", TextView.class);
    target.labelPrescriptionPeriod = Utils.findRequiredViewAsType(source, R.id.label_prescription_period, "field 'labelPrescriptionPeriod'", TextView.class);
    target.labelPrescriptionSensors = Utils.findRequiredViewAsType(source, R.id.label_prescription_sensors, "field 'labelPrescriptionSensors'", TextView.class);
    target.inhalerBgSquare = Utils.findRequiredViewAsType(source, R.id.inhaler_view, "field 'inhalerBgSquare'", ImageView.class);
    target.inhalerIcon = Utils.findRequiredViewAsType(source, R.id.inhaler_icon, "field 'inhalerIcon'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.inhaler_root, "method 'onInhalerClick'");
    inhalerRoot = view;
    // The debouncing listener drops taps that arrive in quick succession; each accepted tap calls
    // the holder with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInhalerClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InhalerViewHolder target = this.target;
    // Because the target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelPrescriptionName = null;
    target.labelPrescriptionStrength = null;
    target.labelPrescriptionPeriod = null;
    target.labelPrescriptionSensors = null;
    target.inhalerBgSquare = null;
    target.inhalerIcon = null;

    // Detaches the listener so the row view no longer calls into the holder.
    inhalerRoot.setOnClickListener(null);
    inhalerRoot = null;
  }
}
