/*
 * Binds the forgot-username fragment's views to its fields during construction and clears them in
 * unbind. Each lookup throws if the id is missing or the view has the wrong type, and the message
 * names the field. The send button is stored on the fragment and also kept here, so its click
 * listener, which calls sendClicked, can be removed later. unbind works once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class ForgotUserNameFragment_ViewBinding implements Unbinder {
  private ForgotUserNameFragment target;

  private View btnSendView;

  public ForgotUserNameFragment_ViewBinding(final ForgotUserNameFragment target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'spinner'", AppCompatSpinner.class);
    target.txtEmailPhone = Utils.findRequiredViewAsType(source, R.id.txt_email_phone, "field 'txtEmailPhone'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.errorEmailPhone = Utils.findRequiredViewAsType(source, R.id.error_email_phone, "field 'errorEmailPhone'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be cleared before the fragment's fields are
    // nulled.
    ForgotUserNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.txtEmailPhone = null;
    target.btnSend = null;
    target.toolbar = null;
    target.errorEmailPhone = null;
    target.progress = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
