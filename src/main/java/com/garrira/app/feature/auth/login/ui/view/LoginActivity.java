/*
 * Runs the login screen. It reads the user name, password and picked region, hands them to
 * LoginPresenter and reacts to the presenter's callbacks. Biometric login goes through
 * BiometricAuthPresenter, whose results arrive in onCredentialsResult and end in the same login
 * call. The fields loginUsername, loginPassword and loginRegion keep the last attempt so that
 * showLoginSuccess can store it for biometric login, and isBiometricLogin tells the success and
 * failure paths which kind of attempt it was. Forgot user name and forgot password fragments
 * replace each other in fragment_container, and the try-limit dialog pops them all.
 */
package com.garrira.app.feature.auth.login.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.data.DialogClickListener;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.helper.KeyboardHelperKt;
import com.garrira.app.feature.auth.biometricauth.ui.presenter.BiometricAuthPresenter;
import com.garrira.app.feature.auth.biometricauth.ui.presenter.contract.BiometricAuthMvpView;
import com.garrira.app.feature.auth.common.data.model.BiometricAuthCredentials;
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult;
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordFragment;
import com.garrira.app.feature.auth.forgotusername.ui.view.ForgotUserNameFragment;
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator;
import com.garrira.app.feature.auth.login.ui.presenter.LoginPresenter;
import com.garrira.app.feature.auth.login.ui.presenter.contract.LoginMvpView;
import com.garrira.app.feature.auth.passwordreset.ui.view.PasswordResetActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Login with user name (or participant code) and password in the region picked, or with the
 * credentials stored for biometric login. It also hosts the forgot user name and forgot password
 * fragments.
 */
public class LoginActivity extends BaseActivity implements LoginMvpView, BiometricAuthMvpView, IFragmentCommunicator {

    /**
     * Key of the optional region to preselect; getIntent writes it and setupRegionSpinner reads
     * it.
     */
    private static final String EXTRA_REGION_CODE = "region_code";

    @Inject
    LoginPresenter loginPresenter;
    @Inject
    BiometricAuthPresenter biometricAuthPresenter;

    EditText email;
    LinearLayout rootView;
    TextInputEditText password;
    Button loginBtn;
    Button programButton;
    Toolbar toolbar;
    TextView tvVersion;
    AppCompatSpinner spinner;
    TextInputLayout passwordLayout;
    TextInputLayout usernameLayout;
    TextView welcomeTextView;
    TextView backToLogin;
    TextView btnUserNameForget;
    TextView btnPasswordReset;
    ImageView spImage;
    View spLine;
    LinearLayout forgotCredentialLayout;
    TextView LegacyBtnPasswordReset;
    ImageButton biometricLoginTextView;

    /**
     * Created on first show and then reused; onDestroy dismisses it so it does not outlive the
     * activity.
     */
    private ProgressDialog progressDialog;
    /**
     * True while the login under way uses the credentials stored for biometric login.
     */
    private boolean isBiometricLogin;
    /**
     * Kept from the last login call, whichever path made it, so a later success can save exactly
     * what was sent.
     */
    private String loginUsername;
    private String loginPassword;
    private String loginRegion;

    /**
     * @param regionCode the region to preselect, by code ("AU", "US", ...) or by name
     *                   ("Australia"); empty for the device's own
     */
    public static Intent getIntent(Context context, String regionCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_REGION_CODE, regionCode);
        return intent;
    }

    /**
     * The OK of the error dialog.
     */
    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Injection must precede both attachView calls; both presenters stay attached for the
        // activity's life and are detached in onDestroy.
        getActivityComponent().inject(this);
        loginPresenter.attachView(this);
        biometricAuthPresenter.attachView(this);

        toolbar.setTitle(R.string.login);
        setupRegionSpinner();
        loginPresenter.setupVersion();
        // Asks the presenter for the main form rather than the participant code one before any
        // user action; the form also decides whether the biometric button shows.
        loginPresenter.ChangeLoginUi(false);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        loginPresenter.detachView();
        biometricAuthPresenter.detachView();
        super.onDestroy();
    }

    private void setupRegionSpinner() {
        // Region names from R.array.regions fill the spinner; the subclass only recolours each
        // drop-down row, and its cast assumes the row view is a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item,
                getResources().getStringArray(R.array.regions)) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.nearBlack));
                return view;
            }
        };
        spinner.setAdapter(adapter);

        String regionCode = getIntent().getStringExtra(EXTRA_REGION_CODE);
        if (TextUtils.isEmpty(regionCode)) {
            // The device's country is taken only when it is a region the app serves.
            String country = Locale.getDefault().getCountry();
            // Example: a device country for which checkLocale returns 0 leaves regionCode null, so
            // selectRegion returns early and the spinner's selection is left as it is.
            regionCode = loginPresenter.checkLocale(country) != 0 ? country : null;
        }
        selectRegion(regionCode);
    }

    /**
     * Matches the given text against each entry both as its name and as the code
     * RegionServerHelper derives from that name, so either form picks the same row; the first
     * match wins, and no match leaves the selection unchanged.
     */
    private void selectRegion(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        for (int i = 0; i < spinner.getCount(); i++) {
            String region = spinner.getItemAtPosition(i).toString();
            if (regionCode.equals(region) || regionCode.equals(RegionServerHelper.getRegionCode(region))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Null only when the spinner has nothing selected; otherwise the code derived from the shown
     * name.
     */
    private String getSelectedRegionCode() {
        Object region = spinner.getSelectedItem();
        return region == null ? null : RegionServerHelper.getRegionCode(region.toString());
    }

    void onLogInClicked() {
        KeyboardHelperKt.hideKeyboard(this);
        loginPresenter.onLoginButtonClicked();
        // Cleared before the call so that callbacks from this attempt count as a typed-password
        // login, even if a biometric attempt came before.
        isBiometricLogin = false;
        // The user name is trimmed, but the password is passed untouched, so leading or trailing
        // spaces stay part of it.
        login(email.getText().toString().trim(), password.getText().toString(), getSelectedRegionCode());
    }

    /**
     * The user name is sent in place of the e-mail too; the password is what the presenter checks
     * as the participant code.
     */
    private void login(String username, String userPassword, String regionCode) {
        // Saved before the presenter is called, because its callbacks, showLoginSuccess in
        // particular, read these fields.
        loginUsername = username;
        loginPassword = userPassword;
        loginRegion = regionCode;
        loginPresenter.login(username, username, userPassword, regionCode);
    }

    void onProgramCodeClicked() {
        loginPresenter.ChangeLoginUi(true);
    }

    void onBackToLoginClicked() {
        loginPresenter.ChangeLoginUi(false);
    }

    boolean onTouch(View view, MotionEvent event) {
        // Only the press hides the keyboard; later events of the same touch do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardHelperKt.hideKeyboard(this);
        }
        // The spinner still opens its list.
        return false;
    }

    void onUserNameResetClicked() {
        // Added to the back stack, so back returns to the login form.
        showFragment(new ForgotUserNameFragment(), null, true);
    }

    void onResetClicked() {
        // Reported here because the fragment opens directly; the legacy path leaves the count to
        // the screen it starts.
        loginPresenter.onForgotPasswordClicked();
        showFragment(new ForgotPasswordFragment(), null, true);
    }

    /**
     * The e-mail reset screen counts the forgot password click itself.
     */
    void onLegacyPasswordResetClicked() {
        startActivity(PasswordResetActivity.getStartIntent(this));
    }

    void onLogInBiometricClicked() {
        // The click is reported before the credentials are requested; the outcome arrives later in
        // onCredentialsResult.
        biometricAuthPresenter.onBiometricLoginButtonClicked();
        biometricAuthPresenter.getCredentials();
    }

    private void updateBiometricLoginButton(boolean participantUi) {
        // Shown only on the main form, and only when the device supports biometrics, the user
        // turned it on and credentials are stored; any false hides it with GONE, freeing its
        // space.
        boolean available = !participantUi
                && biometricAuthPresenter.isBiometricAuthAvailable()
                && biometricAuthPresenter.isBiometricAuthEnabled()
                && biometricAuthPresenter.isBiometricCredentialsAvailable();
        biometricLoginTextView.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        // The login button stays disabled while the dialog shows, so a second tap cannot start
        // another login in the meantime.
        loginBtn.setEnabled(!show);
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.progress_dialog_loading));
                progressDialog.setIndeterminate(true);
                // Not cancelable: back or an outside touch cannot dismiss it; only
                // showProgress(false) or onDestroy closes it.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(int messageResId) {
        showError(getString(messageResId));
    }

    @Override
    public void showError() {
        showError(R.string.error_unknown_exception);
    }

    private void showError(String message) {
        // An activity that is finishing, for instance after openMainScreen, shows no dialog.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogClickListener(2))
                .show();
    }

    /**
     * Credentials refused by the server: stored biometric ones are stale, so they are dropped.
     */
    @Override
    public void onLoginCredentialsInvalid() {
        // The password field is always cleared; the stored biometric data is cleared only when
        // this attempt used it.
        password.setText("");
        if (isBiometricLogin) {
            // The button is then evaluated again for the main form, now that the stored data was
            // cleared.
            biometricAuthPresenter.disableAndClearBiometricAuth();
            isBiometricLogin = false;
            updateBiometricLoginButton(false);
        }
    }

    /**
     * After a login with a typed password the user may keep the credentials for biometric login;
     * when it is on already, the stored ones are renewed.
     */
    @Override
    public void showLoginSuccess() {
        // Biometric logins go straight on, since their credentials came from storage; typed ones
        // are offered storage only on devices that support it.
        if (!isBiometricLogin && biometricAuthPresenter.isBiometricAuthAvailable()) {
            if (biometricAuthPresenter.isBiometricAuthEnabled()) {
                // Biometric login is already on, so the freshly typed credentials replace the
                // stored ones and the main screen opens without asking.
                biometricAuthPresenter.saveCredentials(loginUsername, loginPassword, loginRegion);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.biometric_auth_prompt_info_title)
                        .setMessage(R.string.biometric_auth_enable_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // Biometric login is turned on only if saving succeeded; the main
                            // screen opens either way.
                            if (biometricAuthPresenter.saveCredentials(loginUsername, loginPassword, loginRegion)) {
                                biometricAuthPresenter.enableBiometricAuth();
                            }
                            openMainScreen();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> openMainScreen())
                        .show();
                // Returns so that the main screen opens from the dialog's buttons, not before the
                // user answers; the dialog is not cancelable, so one of the two buttons must be
                // pressed.
                return;
            }
        }
        openMainScreen();
    }

    private void openMainScreen() {
        // finish takes the login off the task, so back from the main screen does not return here.
        startActivity(MainActivity.getStartIntent(this, true));
        finish();
    }

    /**
     * true: the participant code form, with its own wording and only the legacy password reset.
     */
    @Override
    public void ChangeLoginUi(boolean visibility) {
        // Example: ChangeLoginUi(true) sets the participant code hint, hides programButton and the
        // forgot links, shows backToLogin and the legacy reset, and hides the biometric button
        // through updateBiometricLoginButton(true).
        usernameLayout.setHint(getString(visibility ? R.string.login_participant_code_hint : R.string.login_username_hint));
        welcomeTextView.setText(visibility ? R.string.login_welcome_participant : R.string.login_welcome);
        programButton.setVisibility(visibility ? View.GONE : View.VISIBLE);
        backToLogin.setVisibility(visibility ? View.VISIBLE : View.GONE);
        forgotCredentialLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        LegacyBtnPasswordReset.setVisibility(visibility ? View.VISIBLE : View.GONE);
        updateBiometricLoginButton(visibility);
    }

    @Override
    public void setupVersion(String versionText) {
        // runOnUiThread lets the presenter call this from any thread; on the UI thread it runs at
        // once.
        runOnUiThread(() -> tvVersion.setText(versionText));
    }

    /**
     * Stored credentials lead to a login as if typed; a failed or cancelled prompt only tells the
     * user.
     */
    @Override
    public void onCredentialsResult(BiometricAuthResult result) {
        if (result instanceof BiometricAuthResult.CredentialsSuccess) {
            BiometricAuthCredentials credentials = ((BiometricAuthResult.CredentialsSuccess) result).getCredentials();
            // The visible fields are filled too, so the form matches the credentials being sent.
            email.setText(credentials.getUsername());
            selectRegion(credentials.getRegion());
            // Set before login so that onLoginCredentialsInvalid and showLoginSuccess know the
            // credentials came from storage.
            isBiometricLogin = true;
            login(credentials.getUsername(), credentials.getPassword(), credentials.getRegion());
        } else if (result instanceof BiometricAuthResult.AuthenticationSuccess) {
            // A passed prompt alone is not a login: the credentials are requested again, and the
            // outcome of that request is expected back in this method.
            biometricAuthPresenter.getCredentials();
        } else if (result instanceof BiometricAuthResult.CredentialsFailure) {
            // Failures only show their message; the stored data and the button stay as they are.
            showError(((BiometricAuthResult.CredentialsFailure) result).getMessage());
        } else if (result instanceof BiometricAuthResult.AuthenticationFailure) {
            showError(((BiometricAuthResult.AuthenticationFailure) result).getMessage());
        } else if (result instanceof BiometricAuthResult.Error) {
            // Nothing usable is stored: biometric login is turned off until the next login.
            biometricAuthPresenter.disableAndClearBiometricAuth();
            updateBiometricLoginButton(false);
            showError(((BiometricAuthResult.Error) result).getMessage());
        }
    }

    /**
     * Shows fragment in place of current, over the login form; bundle, when given, becomes its
     * arguments.
     */
    @Override
    public void launchFragment(boolean addToBackStack, Fragment current, Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, addToBackStack);
    }

    private void showFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        // A null bundle leaves any arguments the fragment already has untouched.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    @Override
    public void removeAllFragments() {
        // Null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, undoing each replace
        // that was added to it; a replace committed without addToBackStack is not undone by this.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The tries are used up: after the message the user is back at the login form.
     */
    @Override
    public void reachTryLimit(Fragment current, String message, String details) {
        // Not cancelable, so OK is the only way out, and it always ends in removeAllFragments.
        new AlertDialog.Builder(this)
                .setTitle(message)
                .setMessage(details)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> removeAllFragments())
                .show();
    }
}
