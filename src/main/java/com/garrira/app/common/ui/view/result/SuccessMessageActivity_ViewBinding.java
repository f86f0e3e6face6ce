/*
 * Connects SuccessMessageActivity's view fields to views looked up by id and routes clicks on the
 * done button to onPositiveButtonPressed. Lookups fail with a descriptive message if a required
 * view is missing. unbind clears every field and the click listener, and it may run only once.
 */
package com.garrira.app.common.ui.view.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class SuccessMessageActivity_ViewBinding implements Unbinder {
  private SuccessMessageActivity target;

  private View viewBtnDone;

  public SuccessMessageActivity_ViewBinding(SuccessMessageActivity target) {
    // Without an explicit root, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessMessageActivity_ViewBinding(final SuccessMessageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.username_layout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'username_layout'", LinearLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    // The view is fetched untyped first because it serves as both a field and a click target, and
    // it is kept so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onPositiveButtonPressed'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", TextView.class);
    viewBtnDone = view;
    // Closely spaced repeated taps are debounced, so the result is not set twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessMessageActivity target = this.target;
    // The target is nulled on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.username_layout = null;
    target.username = null;
    target.btn_done = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
