/*
 * Binds a ProgressView's seven view fields to the views with matching ids under a source view, and
 * clears them again on unbind. Each lookup fails at once if its view is missing or has the wrong
 * type, so the layout must contain all seven ids.
 */
package com.garrira.app.common.ui.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class ProgressView_ViewBinding implements Unbinder {
  private ProgressView target;

  @UiThread
  public ProgressView_ViewBinding(ProgressView target) {
    // Uses the target itself as the hierarchy to search, which works once its layout has been
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public ProgressView_ViewBinding(ProgressView target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the lookup fails.
    target.progress =
        Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularLineProgressView.class);
    target.progressPercent =
        Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'progressPercent'", TextView.class);
    target.action =
        Utils.findRequiredViewAsType(source, R.id.current_action, "field 'action'", TextView.class);
    target.description =
        Utils.findRequiredViewAsType(source, R.id.paring_description, "field 'description'", TextView.class);
    target.progressImage =
        Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressImage'", ImageView.class);
    target.resultImage =
        Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
    target.progressRoot =
        Utils.findRequiredViewAsType(source, R.id.progress_text_root, "field 'progressRoot'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProgressView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a call that fails midway still counts as unbound.
    this.target = null;

    target.progress = null;
    target.progressPercent = null;
    target.action = null;
    target.description = null;
    target.progressImage = null;
    target.resultImage = null;
    target.progressRoot = null;
  }
}
