/*
 * Connects a RegisterActivity to the views of its layout. The constructor looks up each required
 * view by id, casts it and stores it in an activity field. It also attaches debounced click
 * listeners to the do_not_have_code text and the confirm button, which forward to the activity's
 * handlers. Those two views are kept here so unbind() can detach their listeners, and unbind()
 * clears every field that was set.
 */
package com.garrira.app.feature.register.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its nullness is what marks the bindings as cleared.
   */
  private RegisterActivity target;

  private View doNotHaveCodeView;

  private View confirmView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.email_phone_layout = Utils.findRequiredViewAsType(source, R.id.email_phone_layout, "field 'email_phone_layout'", RelativeLayout.class);
    target.email_phone = Utils.findRequiredViewAsType(source, R.id.email_phone, "field 'email_phone'", EditText.class);
    target.error_email_phone = Utils.findRequiredViewAsType(source, R.id.error_email_phone, "field 'error_email_phone'", TextView.class);
    target.reg_code_1 = Utils.findRequiredViewAsType(source, R.id.reg_code_1, "field 'reg_code_1'", EditText.class);
    target.reg_code_2 = Utils.findRequiredViewAsType(source, R.id.reg_code_2, "field 'reg_code_2'", EditText.class);
    target.reg_code_3 = Utils.findRequiredViewAsType(source, R.id.reg_code_3, "field 'reg_code_3'", EditText.class);
    target.reg_code_4 = Utils.findRequiredViewAsType(source, R.id.reg_code_4, "field 'reg_code_4'", EditText.class);
    target.reg_code_5 = Utils.findRequiredViewAsType(source, R.id.reg_code_5, "field 'reg_code_5'", EditText.class);
    target.reg_code_6 = Utils.findRequiredViewAsType(source, R.id.reg_code_6, "field 'reg_code_6'", EditText.class);
    target.registration_code_error = Utils.findRequiredViewAsType(source, R.id.registration_code_error, "field 'registration_code_error'", TextView.class);
    target.register_code_tnc_description = Utils.findRequiredViewAsType(source, R.id.register_code_tnc_description, "field 'register_code_tnc_description'", TextView.class);
    // This view is both a field and a click target. It is fetched as a plain View, kept for
    // unbind(), and then cast for the field.
    view = Utils.findRequiredView(source, R.id.do_not_have_code, "field 'do_not_have_code' and method 'doNotHaveCodeOnClick'");
    target.do_not_have_code = Utils.castView(view, R.id.do_not_have_code, "field 'do_not_have_code'", TextView.class);
    doNotHaveCodeView = view;
    // The debouncing listener drops rapid repeat taps. The anonymous class captures the final
    // target parameter, not this binder's field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNotHaveCodeOnClick();
      }
    });
    target.already_have_account = Utils.findRequiredViewAsType(source, R.id.already_have_account, "field 'already_have_account'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmOnClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_phone_layout = null;
    target.email_phone = null;
    target.error_email_phone = null;
    target.reg_code_1 = null;
    target.reg_code_2 = null;
    target.reg_code_3 = null;
    target.reg_code_4 = null;
    target.reg_code_5 = null;
    target.reg_code_6 = null;
    target.registration_code_error = null;
    target.register_code_tnc_description = null;
    target.do_not_have_code = null;
    target.already_have_account = null;
    target.toolbar = null;
    target.confirm = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    doNotHaveCodeView.setOnClickListener(null);
    doNotHaveCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
