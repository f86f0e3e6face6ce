/*
 * Lets the user change their password using one of two sets of form fields in a single layout. One
 * is the current set of three inputs; the other is a legacy set that is shown only when the
 * starting intent asks for it. The boolean read from the intent in onCreate decides which set
 * every validation, error and submit step reads. Text watchers clear errors and re-run validation
 * as the user types. onSubmit validates the fields, checks connectivity, may ask for confirmation
 * when biometric sign-in is on, and then passes both passwords to the injected presenter, which
 * answers through showChangePasswordSuccessful or showError.
 */
package com.garrira.app.feature.settings.changepassword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.garrira.R;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.helper.DialogHelperKt;

import androidx.core.content.res.ResourcesCompat;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView, TextWatcher  {

    /**
     * Inputs of the current layout, used whenever oldView is false.
     */
    private TextInputLayout textCurrentPassword;
    private TextInputLayout textNewPassword;
    private TextInputLayout textConfirmPassword;

    /**
     * Inputs of the legacy layout, used when oldView is true. Both sets are looked up and watched
     * whichever mode is active.
     */
    private TextInputLayout legacyTextViewCurrentPassword;
    private TextInputLayout legacyTextViewNewPassword;
    private TextInputLayout legacyTextViewConfirmPassword;

    /**
     * Selects the legacy layout. It is set once in onCreate from the intent extra and is false
     * when the extra is absent.
     */
    private boolean oldView = false;

    /**
     * Intent extra key that carries the oldView flag. newInstance writes it, and the flag is
     * passed on to the success screen.
     */
    static final String CHANGE_PASSWORD_ORIGIN = "CHANGE_PASSWORD_ORIGIN";

    @Inject
    ChangePasswordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before attachView, because until then presenter is still null.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // Read before initUi because initUi uses it to decide whether the legacy container is made
        // visible.
        oldView = getIntent().getBooleanExtra(CHANGE_PASSWORD_ORIGIN, false);
        initUi();
    }

    /**
     * Inflates the layout and binds all six fields and both toolbars. The legacy container keeps
     * the visibility set in the layout unless oldView makes it visible. Each toolbar's navigation
     * icon just finishes the screen.
     */
    private void initUi() {
        setContentView(R.layout.activity_change_password);
        textCurrentPassword = findViewById(R.id.txtCurrentPassword);
        legacyTextViewCurrentPassword = findViewById(R.id.legacyTextViewCurrentPassword);
        textNewPassword = findViewById(R.id.txtNewPassword);
        legacyTextViewNewPassword = findViewById(R.id.legacyTextViewNewPassword);
        textConfirmPassword = findViewById(R.id.txtConfirmPassword);
        legacyTextViewConfirmPassword = findViewById(R.id.legacyTextViewConfirmPassword);
        ConstraintLayout settingsView = findViewById(R.id.legacyChangePasswordView);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbarChangePasswordSetting);
        androidx.appcompat.widget.Toolbar settingsToolbar = findViewById(R.id.legacyChangePasswordToolbar);
        // Listeners are attached only after every field has been found, since
        // addTextChangedListeners dereferences all six.
        addTextChangedListeners();

        if (oldView) {
            settingsView.setVisibility(View.VISIBLE);
        }

        toolbar.setNavigationOnClickListener(view -> finishScreen(view));
        settingsToolbar.setNavigationOnClickListener(view -> finishLegacyScreen(view));
    }

    private void addTextChangedListeners() {
        textCurrentPassword.getEditText().addTextChangedListener(this);
        textNewPassword.getEditText().addTextChangedListener(this);
        textConfirmPassword.getEditText().addTextChangedListener(this);
        legacyTextViewCurrentPassword.getEditText().addTextChangedListener(this);
        legacyTextViewNewPassword.getEditText().addTextChangedListener(this);
        legacyTextViewConfirmPassword.getEditText().addTextChangedListener(this);
    }

    private void disableCopyPaste() {
        textCurrentPassword.getEditText().setLongClickable(false);
        textCurrentPassword.getEditText().setTextIsSelectable(false);
        textCurrentPassword.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        textNewPassword.getEditText().setLongClickable(false);
        textNewPassword.getEditText().setTextIsSelectable(false);
        textNewPassword.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        textConfirmPassword.getEditText().setLongClickable(false);
        textConfirmPassword.getEditText().setTextIsSelectable(false);
        textConfirmPassword.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * Takes a View, as a click handler does. It runs all field checks first. Only when they pass
     * and a network is connected does it either ask for confirmation (when biometric sign-in is
     * enabled) or go straight to changePassword.
     */
    public void onSubmit(View view) {
        if (validateAllTexts()) {
            if (NetworkUtil.isNetworkConnected(this)) {
                if (presenter.isBiometricAuthEnabled()) {
                    String message = getString(R.string.biometric_auth_confirm_change_password_message);
                    String positiveButton = getString(R.string.biometric_auth_confirm_change_password_positive);
                    String negativeButton = getString(R.string.biometric_auth_confirm_change_password_negative);
                    // Only the positive button gets a listener and the negative one gets null, so
                    // only the positive choice reaches changePassword.
                    DialogInterface.OnClickListener dialog = (dialogI, i) -> confirmChange(dialogI, i);
                    Util.showAlertDialog(this,
                            null,
                            message,
                            positiveButton,
                            dialog,
                            negativeButton,
                            null
                    );
                } else {
                    changePassword();
                }
            } else {
                // While offline no request is made; the user only sees a connection error dialog.
                DialogHelperKt.showSimpleAlertDialog(this, getString(R.string.connection_error), getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Sends the current and new passwords from whichever field set oldView selects. The confirm
     * field is never sent; it only has to match during validation.
     */
    private void changePassword() {
        if (oldView) {
            presenter.changePassword(getText(legacyTextViewCurrentPassword), getText(legacyTextViewNewPassword));
        } else {
            presenter.changePassword(getText(textCurrentPassword), getText(textNewPassword));
        }
    }

    private void confirmChange(DialogInterface dialogI, int i) {
        changePassword();
    }

    /**
     * Relies on each TextInputLayout wrapping an EditText, since getEditText() is dereferenced
     * directly.
     */
    private String getText(TextInputLayout inputLayout) {
        return inputLayout.getEditText().getText().toString();
    }

    /**
     * All three checks run before their results are combined, so each field shows its own error in
     * a single pass. Chaining the calls with && would stop at the first failure and leave later
     * fields unmarked.
     */
    private boolean validateAllTexts() {
        boolean currentPassword = validateCurrentPassword();
        boolean newPassword = validateNewPassword();
        boolean confirmPassword = validateConfirmPassword();

        return currentPassword && newPassword && confirmPassword;
    }

    /**
     * Fails only when the field is empty; text made only of spaces counts as content here.
     */
    private boolean validateCurrentPassword() {
        if (oldView) {
            if (getText(legacyTextViewCurrentPassword).isEmpty()) {
                legacyTextViewCurrentPassword.setError(getString(R.string.error_current_password_cannot_be_empty));
                return false;
            }
            legacyTextViewCurrentPassword.setError(null);
        } else {
            if (getText(textCurrentPassword).isEmpty()) {
                // In the current layout, error messages get a span that applies the font resource
                // from index 0 to the message length. Legacy errors are plain strings.
                SpannableString spannableString = new SpannableString(getString(R.string.error_current_password_cannot_be_empty));
                Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textCurrentPassword.setError(spannableString);
                return false;
            }
            textCurrentPassword.setError(null);
        }

        return true;
    }

    /**
     * Checks stop at the first failure, so the field gets at most one error. Legacy mode checks
     * only emptiness and the pattern. The current mode also requires a trimmed length of at least
     * 8 and rejects a new password equal to the current one.
     */
    private boolean validateNewPassword() {
        if (oldView) {
                String newPassword = getText(legacyTextViewNewPassword);
                if (newPassword.isEmpty()) {
                    legacyTextViewNewPassword.setError(getString(R.string.error_new_password_cannot_be_empty));
                    return false;
                }
                // needs a digit, a lower and an upper case letter and a special character, 8 to 128 characters
                if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*]).{8,128}$").matcher(newPassword).matches()) {
                    legacyTextViewNewPassword.setError(getString(R.string.legacy_error_password_is_not_secure));
                    return false;
                }
                legacyTextViewNewPassword.setError(null);
            } else {
                String currentPassword = getText(textCurrentPassword);
                String newPassword = getText(textNewPassword);
                if (newPassword.isEmpty()) {
                    SpannableString spannableString = new SpannableString(getString(R.string.error_new_password_cannot_be_empty));
                    Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                    spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textNewPassword.setError(spannableString);
                    return false;
                }
                // Uses the trimmed length, so "  Ab1!  " (8 characters, 4 after trimming) gets the
                // minimum-length message here and never reaches the pattern check.
                if (newPassword.trim().length() < 8) {
                    SpannableString spannableString = new SpannableString(getString(R.string.error_new_password_minimum_characters));
                    Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                    spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textNewPassword.setError(spannableString);
                    return false;
                }
                // Exact, case-sensitive comparison against the raw text of the current-password
                // field.
                if (currentPassword.equals(newPassword)) {
                    SpannableString spannableString = new SpannableString(getString(R.string.error_new_password_current_password));
                    Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                    spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textNewPassword.setError(spannableString);
                    return false;
                }
                // Same pattern as the legacy branch. "Abcdef1!" has a digit, both cases, a listed
                // special character and length 8, so it matches. "abcdefg1" fails because it has
                // no upper case letter and no special character. Characters outside !@#$%^&* do
                // not count as special.
                if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*]).{8,128}$").matcher(newPassword).matches()) {
                    SpannableString spannableString = new SpannableString(getString(R.string.error_password_is_not_secure));
                    Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                    spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textNewPassword.setError(spannableString);
                    return false;
                }
                textNewPassword.setError(null);
            }

            return true;
    }

    /**
     * Fails on an empty field, then on any difference from the new-password field of the same
     * layout. It does not re-check the new password's strength.
     */
    private boolean validateConfirmPassword() {
        if (oldView) {
            String newPassword = getText(legacyTextViewNewPassword);
            String confirmPassword = getText(legacyTextViewConfirmPassword);
            if (confirmPassword.isEmpty()) {
                legacyTextViewConfirmPassword.setError(getString(R.string.legacy_error_confirm_password_cannot_be_empty));
                return false;
            }
            if (!confirmPassword.equals(newPassword)) {
                legacyTextViewConfirmPassword.setError(getText(R.string.error_password_does_not_match));
                return false;
            }
            legacyTextViewConfirmPassword.setError(null);
        } else {
            String newPassword = getText(textNewPassword);
            String confirmPassword = getText(textConfirmPassword);
            if (confirmPassword.isEmpty()) {
                SpannableString spannableString = new SpannableString(getString(R.string.error_confirm_password_cannot_be_empty));
                Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textConfirmPassword.setError(spannableString);
                return false;
            }
            if (!confirmPassword.equals(newPassword)) {
                SpannableString spannableString = new SpannableString(getString(R.string.error_password_does_not_match));
                Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
                spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textConfirmPassword.setError(spannableString);
                return false;
            }
            textConfirmPassword.setError(null);
        }

        return true;
    }

    /**
     * Opens the success screen with the same oldView flag and finishes this one, so pressing back
     * does not return to the form.
     */
    @Override
    public void showChangePasswordSuccessful() {
        startActivity(ChangePasswordSuccessfulActivity.newInstance(this, oldView));
        finish();
    }

    /**
     * Only code 40056 is handled separately: it marks the current-password field in both layouts
     * and shows the matching snackbar. Every other code gets a generic message. A duration of 0 is
     * Snackbar.LENGTH_LONG.
     */
    @Override
    public void showError(int errorCode) {
        if (errorCode == 40056) {
            // Both layouts get the error whatever oldView is; the hidden set just holds it unseen.
            runOnUiThread(() -> showCurrentPasswordError());
            runOnUiThread(() -> showLegacyCurrentPasswordError());
            // getCurrentFocus() can be null when no view has focus, in which case the content
            // view anchors the snackbar instead.
            Snackbar.make(getSnackbarAnchor(), R.string.error_current_password_is_not_correct, 0).show();
        } else {
            Snackbar.make(getSnackbarAnchor(), R.string.unexpected_error, 0).show();
        }
    }

    /**
     * Prefers the focused view, so the snackbar attaches near the field being edited.
     */
    private View getSnackbarAnchor() {
        View focused = getCurrentFocus();
        return focused != null ? focused : findViewById(android.R.id.content);
    }

    private void showCurrentPasswordError() {
        SpannableString spannableString = new SpannableString(getString(R.string.error_current_password_is_not_correct));
        Typeface poppinsRegularTypeFace = ResourcesCompat.getFont(this, R.font.f37gingerregular);
        spannableString.setSpan(new TypefaceSpan(poppinsRegularTypeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textCurrentPassword.setError(spannableString);
    }

    private void showLegacyCurrentPasswordError() {
        legacyTextViewCurrentPassword.setError(getString(R.string.error_current_password_is_not_correct));
    }

    private void finishScreen(View view) {
        finish();
    }

    private void finishLegacyScreen(View view) {
        finish();
    }

    /**
     * Builds the intent that starts this screen; oldView set to true selects the legacy layout.
     */
    public static Intent newInstance(Context context, boolean oldView) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(CHANGE_PASSWORD_ORIGIN, oldView);
        return intent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit in any of the six fields and clears all three errors of the active set,
     * not just the edited one. afterTextChanged may set them again right afterwards.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (oldView) {
            legacyTextViewCurrentPassword.setError(null);
            legacyTextViewNewPassword.setError(null);
            legacyTextViewConfirmPassword.setError(null);
        } else {
            textCurrentPassword.setError(null);
            textNewPassword.setError(null);
            textConfirmPassword.setError(null);
        }
    }

    /**
     * Re-validates while typing only once all three active fields are non-empty, so partial input
     * shows no errors. Once all are filled, every change re-runs the full set of checks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (oldView) {
            if (getText(legacyTextViewCurrentPassword).equals("") || getText(legacyTextViewNewPassword).equals("") || getText(legacyTextViewConfirmPassword).equals("")) {
                return;
            }
        } else if (getText(textCurrentPassword).equals("") || getText(textNewPassword).equals("") || getText(textConfirmPassword).equals("")) {
            return;
        }

        validateAllTexts();
    }
}
