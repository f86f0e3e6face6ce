/*
 * Connects RegisterUserCredentialActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches click handlers, and unbind later clears them
 * all. The next button calls nextOnclick, and each password toggle passes itself to toggleClicked
 * or toggle1Clicked. A lookup throws at once if an id is missing or its view has the wrong class,
 * naming the field in the message.
 */
package com.garrira.app.feature.register.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class RegisterUserCredentialActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here is how unbind detects that it already ran.
   */
  private RegisterUserCredentialActivity target;

  /**
   * The three clickable views are kept apart from the activity's fields so unbind can remove their
   * listeners after it has nulled those fields.
   */
  private View viewBtnNext;

  private View viewPasswordToggle;

  private View viewConfirmPasswordToggle;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * lookups throw.
   */
  public RegisterUserCredentialActivity_ViewBinding(RegisterUserCredentialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterUserCredentialActivity_ViewBinding(final RegisterUserCredentialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'nextOnclick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap on next runs nextOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    target.error_username = Utils.findRequiredViewAsType(source, R.id.error_username, "field 'error_username'", TextView.class);
    // The password field is checked as NoMenuEditText; a plain EditText under this id fails the
    // cast with an error naming txt_password.
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", NoMenuEditText.class);
    target.error_password = Utils.findRequiredViewAsType(source, R.id.error_password, "field 'error_password'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_toggle, "field 'password_toggle' and method 'toggleClicked'");
    target.password_toggle = Utils.castView(view, R.id.password_toggle, "field 'password_toggle'", ImageView.class);
    viewPasswordToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The toggle passes itself to the handler, so toggleClicked gets the ImageView that was
        // tapped.
        target.toggleClicked(p0);
      }
    });
    target.txt_confirm_password = Utils.findRequiredViewAsType(source, R.id.txt_confirm_password, "field 'txt_confirm_password'", NoMenuEditText.class);
    target.error_confirm_password = Utils.findRequiredViewAsType(source, R.id.error_confirm_password, "field 'error_confirm_password'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_password_toggle, "field 'confirm_password_toggle' and method 'toggle1Clicked'");
    target.confirm_password_toggle = Utils.castView(view, R.id.confirm_password_toggle, "field 'confirm_password_toggle'", ImageView.class);
    viewConfirmPasswordToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle1Clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserCredentialActivity target = this.target;
    // The check comes before anything is nulled, so a second unbind throws without touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so code that reads them after unbind gets null
    // rather than a view from the old layout.
    target.toolbar = null;
    target.btn_next = null;
    target.txt_username = null;
    target.error_username = null;
    target.txt_password = null;
    target.error_password = null;
    target.password_toggle = null;
    target.txt_confirm_password = null;
    target.error_confirm_password = null;
    target.confirm_password_toggle = null;

    // Listeners are removed through the kept references because the activity's own fields are
    // already null by this point.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewPasswordToggle.setOnClickListener(null);
    viewPasswordToggle = null;
    viewConfirmPasswordToggle.setOnClickListener(null);
    viewConfirmPasswordToggle = null;
  }
}
