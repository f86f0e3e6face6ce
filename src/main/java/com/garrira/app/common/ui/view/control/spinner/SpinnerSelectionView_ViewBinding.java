/*
 * Looks up the four child views of a SpinnerSelectionView by id in a source view and assigns them
 * to its package-visible fields; unbind clears them again. ButterKnife's findRequiredViewAsType
 * throws when an id is missing or the view has the wrong type, so a layout without any of these
 * ids fails at bind time.
 */
package com.garrira.app.common.ui.view.control.spinner;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class SpinnerSelectionView_ViewBinding implements Unbinder {
  private SpinnerSelectionView target;

  public SpinnerSelectionView_ViewBinding(SpinnerSelectionView target) {
    // The view searches its own inflated children, so the target also serves as the source.
    this(target, target);
  }

  public SpinnerSelectionView_ViewBinding(SpinnerSelectionView target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.medication_spinner, "field 'spinner'", Spinner.class);
    target.questionLabel = Utils.findRequiredViewAsType(source, R.id.question_label, "field 'questionLabel'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'next'", TextView.class);
    target.spinnerHeader = Utils.findRequiredViewAsType(source, R.id.spinner_header_label, "field 'spinnerHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SpinnerSelectionView target = this.target;
    // Calling unbind a second time throws, because the target reference was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.questionLabel = null;
    target.next = null;
    target.spinnerHeader = null;
  }
}
