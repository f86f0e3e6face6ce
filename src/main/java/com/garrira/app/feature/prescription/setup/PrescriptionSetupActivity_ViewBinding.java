/*
 * Binds the activity's five annotated views to its fields by id through ButterKnife, and unbind
 * sets them back to null. The one-argument constructor searches the window's decor view, so the
 * layout must be set first. findRequiredViewAsType fails when an id is absent or the view has
 * another type.
 */
package com.garrira.app.feature.prescription.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class PrescriptionSetupActivity_ViewBinding implements Unbinder {
  private PrescriptionSetupActivity target;

  public PrescriptionSetupActivity_ViewBinding(PrescriptionSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescriptionSetupActivity_ViewBinding(PrescriptionSetupActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.selectionTitle = Utils.findRequiredViewAsType(source, R.id.selection_title, "field 'selectionTitle'", TextView.class);
    target.headingLabel = Utils.findRequiredViewAsType(source, R.id.heading_label, "field 'headingLabel'", TextView.class);
    target.anchor = Utils.findRequiredViewAsType(source, R.id.snackbar_anchor, "field 'anchor'", ScrollView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PrescriptionSetupActivity target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which marks the binding as spent.
    this.target = null;

    target.contentLayout = null;
    target.selectionTitle = null;
    target.headingLabel = null;
    target.anchor = null;
    target.progress = null;
  }
}
