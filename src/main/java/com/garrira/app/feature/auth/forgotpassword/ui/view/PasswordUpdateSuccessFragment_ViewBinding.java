/*
 * Wires the fragment's change-password button to its continueToLoginClicked handler during
 * construction and removes that wiring in unbind. The constructor fails if the layout has no such
 * button. unbind works once: a second call throws because target is already null.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class PasswordUpdateSuccessFragment_ViewBinding implements Unbinder {
  private PasswordUpdateSuccessFragment target;

  private View btnChangePasswordView;

  public PasswordUpdateSuccessFragment_ViewBinding(final PasswordUpdateSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'continueToLoginClicked'");
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueToLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listener releases the anonymous class, which holds a reference to the fragment.
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
  }
}
