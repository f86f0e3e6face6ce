/*
 * Looks up the support web view and the swipe refresh container by id and stores them in the
 * activity's fields, and unbind clears them again. The single-argument constructor searches the
 * activity's whole window decor view. A binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package com.garrira.app.feature.help.support.ui.view;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public final class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  public SupportActivity_ViewBinding(SupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not of the given class. The quoted text names
    // the field in that error.
    target.supportView = Utils.findRequiredViewAsType(source, R.id.support, "field 'supportView'", WebView.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.supportView = null;
    target.swipeRefreshContainer = null;
  }
}
