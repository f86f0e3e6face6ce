/*
 * Binds a ReminderView's time, label, title and switch fields to views by id under a source view.
 * Taps on the time view are routed to onTimeClicked through a debouncing listener. The time view
 * is kept so that unbind can remove that listener after nulling the fields.
 */
package com.garrira.app.common.ui.view.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class ReminderView_ViewBinding implements Unbinder {
  private ReminderView target;

  private View timeClickView;

  @UiThread
  public ReminderView_ViewBinding(ReminderView target) {
    this(target, target);
  }

  @UiThread
  public ReminderView_ViewBinding(ReminderView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so its error message names both.
    view = Utils.findRequiredView(source, R.id.reminder_time, "field 'time' and method 'onTimeClicked'");
    target.time = Utils.castView(view, R.id.reminder_time, "field 'time'", TextView.class);
    timeClickView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTimeClicked();
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.period_label, "field 'label'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.period_title, "field 'title'", TextView.class);
    target.enabled = Utils.findRequiredViewAsType(source, R.id.reminder_enabled, "field 'enabled'",
        SwitchCompat.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReminderView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.time = null;
    target.label = null;
    target.title = null;
    target.enabled = null;

    // Removing the listener stops a later tap from calling back into the unbound view.
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
