/*
 * Routes clicks on the continue-to-login button to the fragment's sendClicked method and detaches
 * them in unbind. The button is required, and construction fails without it. unbind works once: a
 * repeat call throws because target is already null.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class UsernameRequestSuccessFragment_ViewBinding implements Unbinder {
  private UsernameRequestSuccessFragment target;

  private View btnContinueLoginView;

  public UsernameRequestSuccessFragment_ViewBinding(final UsernameRequestSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnContinueLogin, "method 'sendClicked'");
    btnContinueLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the reference to the fragment held by the anonymous listener.
    btnContinueLoginView.setOnClickListener(null);
    btnContinueLoginView = null;
  }
}
