/*
 * Connects InhalerItemHeaderViewHolder's header text field to its view in the row layout, and
 * clears that field again on unbind.
 */
package com.garrira.app.feature.inhaler.device.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public final class InhalerItemHeaderViewHolder_ViewBinding implements Unbinder {
  private InhalerItemHeaderViewHolder target;

  public InhalerItemHeaderViewHolder_ViewBinding(InhalerItemHeaderViewHolder target, View source) {
    this.target = target;

    // The lookup fails at once if the id is missing or the view is not a TextView.
    target.inhalerItemHeader = Utils.findRequiredViewAsType(source, R.id.inhaler_item_header, "field 'inhalerItemHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    InhalerItemHeaderViewHolder target = this.target;
    // Because the target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inhalerItemHeader = null;
  }
}
