/*
 * Connects LoginActivity's view fields to views found by resource id under a root view, and sends
 * clicks on seven views and touches on the region spinner to the activity's handler methods. The
 * constructor looks up each required view and casts it to the field's type. For each view that has
 * a listener, it also keeps that View in a private field so that unbind can detach the listener
 * later. Call unbind once, after construction: it nulls every activity field and listener so the
 * layout can be released, and a second call throws.
 */
package com.garrira.app.feature.auth.login.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrira.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These private View references exist only so unbind can remove the listeners attached in the
   * constructor. The activity fields hold the same views, but unbind nulls them first.
   */
  private View loginButtonView;

  private View programButtonView;

  private View spinnerView;

  private View backToLoginView;

  private View btnUserNameForgetView;

  private View btnPasswordResetView;

  private View legacyBtnPasswordResetView;

  private View biometricLoginView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window. The
   * activity's layout must already be set, or the required-view lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing twice is a programming error rather than a no-op, so it fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer refers to the
    // activity even though the activity's fields are still being nulled.
    this.target = null;

    target.email = null;
    target.rootView = null;
    target.password = null;
    target.loginBtn = null;
    target.programButton = null;
    target.toolbar = null;
    target.tvVersion = null;
    target.spinner = null;
    target.passwordLayout = null;
    target.usernameLayout = null;
    target.welcomeTextView = null;
    target.backToLogin = null;
    target.btnUserNameForget = null;
    target.btnPasswordReset = null;
    target.spImage = null;
    target.spLine = null;
    target.forgotCredentialLayout = null;
    target.LegacyBtnPasswordReset = null;
    target.biometricLoginTextView = null;

    // Each listener holds the final target captured by the constructor, so it is removed before
    // the view reference is dropped. Otherwise a view that outlives the binding would keep calling
    // into the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    programButtonView.setOnClickListener(null);
    programButtonView = null;
    // The spinner got a touch listener rather than a click listener, so it is cleared with
    // setOnTouchListener.
    spinnerView.setOnTouchListener(null);
    spinnerView = null;
    backToLoginView.setOnClickListener(null);
    backToLoginView = null;
    btnUserNameForgetView.setOnClickListener(null);
    btnUserNameForgetView = null;
    btnPasswordResetView.setOnClickListener(null);
    btnPasswordResetView = null;
    legacyBtnPasswordResetView.setOnClickListener(null);
    legacyBtnPasswordResetView = null;
    biometricLoginView.setOnClickListener(null);
    biometricLoginView = null;
  }

  /**
   * The touch listener forwards events without calling performClick, which the lint check would
   * otherwise flag.
   */
  @SuppressLint("ClickableViewAccessibility")
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step. If the view is missing, the lookup fails
    // with an error built from the description string, for example "field 'email'".
    target.email = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'email'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'password'", TextInputEditText.class);
    View view;
    // Views that need both a field and a handler are found with findRequiredView and then cast
    // separately, so the uncast View can be kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.btnLogIn, "field 'loginBtn' and method 'onLogInClicked'");
    target.loginBtn = Utils.castView(view, R.id.btnLogIn, "field 'loginBtn'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled on the main thread, so a fast double tap calls onLogInClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_program, "field 'programButton' and method 'onProgramCodeClicked'");
    target.programButton = Utils.castView(view, R.id.btn_program, "field 'programButton'", Button.class);
    programButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProgramCodeClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_region, "field 'spinner' and method 'onTouch'");
    target.spinner = Utils.castView(view, R.id.sp_region, "field 'spinner'", AppCompatSpinner.class);
    spinnerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The activity's return value is passed straight back. Returning true consumes the touch,
        // so the spinner's own touch handling does not run for that event.
        return target.onTouch(touched, event);
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", TextInputLayout.class);
    target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome_label, "field 'welcomeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_to_login, "field 'backToLogin' and method 'onBackToLoginClicked'");
    target.backToLogin = Utils.castView(view, R.id.back_to_login, "field 'backToLogin'", TextView.class);
    backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackToLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserNameForget, "field 'btnUserNameForget' and method 'onUserNameResetClicked'");
    target.btnUserNameForget = Utils.castView(view, R.id.btnUserNameForget, "field 'btnUserNameForget'", TextView.class);
    btnUserNameForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserNameResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPasswordReset, "field 'btnPasswordReset' and method 'onResetClicked'");
    target.btnPasswordReset = Utils.castView(view, R.id.btnPasswordReset, "field 'btnPasswordReset'", TextView.class);
    btnPasswordResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetClicked();
      }
    });
    target.spImage = Utils.findRequiredViewAsType(source, R.id.sp_icon, "field 'spImage'", ImageView.class);
    // spLine is bound as a plain View with no cast, so any view type with this id is accepted.
    target.spLine = Utils.findRequiredView(source, R.id.sp_line, "field 'spLine'");
    target.forgotCredentialLayout = Utils.findRequiredViewAsType(source, R.id.forgotCredentialLayout, "field 'forgotCredentialLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.LegacyBtnPasswordReset, "field 'LegacyBtnPasswordReset' and method 'onLegacyPasswordResetClicked'");
    target.LegacyBtnPasswordReset = Utils.castView(view, R.id.LegacyBtnPasswordReset, "field 'LegacyBtnPasswordReset'", TextView.class);
    legacyBtnPasswordResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLegacyPasswordResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogInBiometric, "field 'biometricLoginTextView' and method 'onLogInBiometricClicked'");
    // The biometric control is cast to ImageButton. A layout with a different widget type under
    // this id fails at bind time, not when the control is clicked.
    target.biometricLoginTextView = Utils.castView(view, R.id.btnLogInBiometric, "field 'biometricLoginTextView'", ImageButton.class);
    biometricLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogInBiometricClicked();
      }
    });
  }
}
