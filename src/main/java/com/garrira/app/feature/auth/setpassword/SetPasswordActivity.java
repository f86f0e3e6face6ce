package com.garrira.app.feature.auth.setpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.helper.DialogHelperKt;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.auth.setpassword.data.SetPasswordUriMapper;
import com.garrira.app.feature.auth.setpassword.data.model.SetPasswordEntity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.nulabinc.zxcvbn.Zxcvbn;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Opened from a set password link (its region, e-mail and token): the user chooses a password,
 * strong enough by zxcvbn, and is signed in with it.
 */
public class SetPasswordActivity extends BaseActivity implements SetPasswordMvpView {

    /**
     * The licence agreement version that Util.isLatestEulaVersion takes as current.
     */
    private static final String EULA_VERSION = "6";
    /**
     * The zxcvbn score SetPasswordPresenter asks for at least.
     */
    private static final int MIN_PASSWORD_SCORE = 2;

    @Inject
    SetPasswordPresenter presenter;
    @Inject
    Analytics analytics;
    @Inject
    AuthAnalytics authAnalytics;
    @Inject
    Zxcvbn zxcvbn;

    private Toolbar toolbar;
    private TextView textEmail;
    private EditText txtPassword;
    private ProgressBar passwordStrength;
    private TextView textPasswordStrength;
    private TextView errorPassword;
    private Button btnSubmit;

    private SetPasswordEntity setPasswordEntity;
    private boolean isSendEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        getActivityComponent().inject(this);
        presenter.attachView(this);

        toolbar = findViewById(R.id.toolbar);
        textEmail = findViewById(R.id.text_email);
        txtPassword = findViewById(R.id.txt_password);
        passwordStrength = findViewById(R.id.password_strength);
        textPasswordStrength = findViewById(R.id.text_password_strength);
        errorPassword = findViewById(R.id.error_password);
        btnSubmit = findViewById(R.id.btn_submit);

        toolbar.setTitle(R.string.set_password_title);
        // A link without its parameters still gives an entity, whose empty fields the presenter
        // refuses.
        setPasswordEntity = SetPasswordUriMapper.parse(getIntent().getData());
        if (setPasswordEntity == null) {
            setPasswordEntity = new SetPasswordEntity("", "", "");
        }
        textEmail.setText(setPasswordEntity.getEmail());

        txtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorPassword.setVisibility(View.GONE);
                updatePasswordStrength(s.toString());
            }
        });
        btnSubmit.setOnClickListener(view -> presenter.onSubmitClicked(txtPassword.getText().toString(), setPasswordEntity));
        updatePasswordStrength("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreen(this, "Set password");
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * zxcvbn scores 0 (weakest) to 4; submitting waits for a score the presenter accepts.
     */
    private void updatePasswordStrength(String password) {
        int score = password.isEmpty() ? 0 : zxcvbn.measure(password).getScore();
        passwordStrength.setProgress(password.isEmpty() ? 0 : score + 1);
        textPasswordStrength.setText(getResources().getStringArray(R.array.password_strength_labels)[score]);
        textPasswordStrength.setVisibility(password.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        btnSubmit.setEnabled(isSendEnabled && score >= MIN_PASSWORD_SCORE);
    }

    @Override
    public void showSendEnabled(boolean enabled) {
        isSendEnabled = enabled;
        updatePasswordStrength(txtPassword.getText().toString());
    }

    @Override
    public void showError() {
        errorPassword.setText(R.string.error_set_password);
        errorPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGenericError() {
        errorPassword.setText(R.string.error_unknown_exception);
        errorPassword.setVisibility(View.VISIBLE);
    }

    /**
     * A new account accepts the licence agreement before it is used; declining goes back to the
     * account that was active.
     */
    @Override
    public void showEula() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.end_user_license_agreement)
                .setMessage(R.string.set_password_eula_message)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    presenter.setLastSeenEulaVersion(EULA_VERSION);
                    presenter.onEulaAccepted(true);
                })
                .setNegativeButton(R.string.decline, (dialog, which) -> presenter.onEulaAccepted(false))
                .show();
    }

    /**
     * The password of an account already on this device is set: the user logs in with it again.
     */
    @Override
    public void showSuccess() {
        DialogHelperKt.showSimpleAlertDialog(this, getString(R.string.set_password_title),
                getString(R.string.set_password_success), () -> {
                    presenter.logout();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void showLoginSuccess() {
        startActivity(MainActivity.getStartIntent(this, true));
        finish();
    }

    @Override
    public void showLoggedOut() {
        authAnalytics.onUserLogsOut();
        startActivity(LoginActivity.getIntent(this, setPasswordEntity.getRegion()));
        finish();
    }
}
