/*
 * Takes an e-mail and a region, asks PasswordResetPresenter to validate them and, only after
 * showValidationSuccess, to send the reset request. Validation errors and request errors share the
 * one errorEmail view, which onResetClicked hides before each attempt. The views are looked up
 * with findViewById in onCreate, so every later callback needs onCreate to have run first. On
 * success, a dialog confirms the mail and its button closes the screen.
 */
package com.garrira.app.feature.auth.passwordreset.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.helper.DialogHelperKt;
import com.garrira.app.common.ui.view.helper.KeyboardHelperKt;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.PasswordResetPresenter;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.contract.PasswordResetView;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Password reset by e-mail: the user's e-mail and region; the sign-in service mails a link to set
 * a new password.
 */
public class PasswordResetActivity extends BaseActivity implements PasswordResetView {

    @Inject
    PasswordResetPresenter presenter;
    @Inject
    Analytics analytics;
    @Inject
    AuthAnalytics authAnalytics;

    private Toolbar toolbar;
    private AppCompatSpinner spinner;
    private EditText txtEmail;
    private TextView errorEmail;
    private ProgressBar progress;
    private Button btnReset;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PasswordResetActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        // Injection must come before attachView and before authAnalytics is used.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // A null saved state means a fresh start, so the click is counted once and not again when
        // a configuration change rebuilds the activity.
        if (savedInstanceState == null) {
            authAnalytics.onForgotPasswordClicked();
        }

        toolbar = findViewById(R.id.toolbar);
        spinner = findViewById(R.id.sp_region);
        txtEmail = findViewById(R.id.txt_email);
        errorEmail = findViewById(R.id.error_email);
        progress = findViewById(R.id.progress);
        btnReset = findViewById(R.id.btn_reset);

        toolbar.setTitle(R.string.password_reset_title);
        toolbar.setNavigationOnClickListener(view -> finish());
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_list_item, getResources().getStringArray(R.array.regions)));
        selectDeviceRegion();
        btnReset.setOnClickListener(view -> onResetClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreen(this, "Password reset");
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * The device's country is preselected when it is a region the app serves.
     */
    private void selectDeviceRegion() {
        String country = Locale.getDefault().getCountry();
        // Zero from checkLocale means the country is not served, and the spinner keeps its current
        // selection.
        if (presenter.checkLocale(country) == 0) {
            return;
        }
        for (int i = 0; i < spinner.getCount(); i++) {
            // Only the code is compared: a row matches when RegionServerHelper derives the
            // device's country code from that row's name, and the first match wins.
            if (country.equals(RegionServerHelper.getRegionCode(spinner.getItemAtPosition(i).toString()))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private void onResetClicked() {
        KeyboardHelperKt.hideKeyboard(this);
        // The previous error is hidden before a new attempt, so a stale message does not stay up
        // while the new one runs.
        errorEmail.setVisibility(View.GONE);
        Object region = spinner.getSelectedItem();
        // The e-mail is trimmed, and an empty selection is passed as an empty name rather than
        // null.
        presenter.validateInput(txtEmail.getText().toString().trim(), region == null ? "" : region.toString());
    }

    @Override
    public void showProgress(boolean show) {
        // The progress bar takes the reset button's place, so the request cannot be sent twice
        // while it runs.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        btnReset.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The mail is on its way: the user is told, then back to the login.
     */
    @Override
    public void showResetSuccess() {
        DialogHelperKt.showSimpleAlertDialog(this, getString(R.string.password_reset_title),
                getString(R.string.password_reset_success), () -> {
                    finish();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void showError() {
        // Request failures show the generic message in the same place as validation errors.
        errorEmail.setText(R.string.error_unknown_exception);
        errorEmail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showValidationSuccess() {
        // passwordReset receives only the e-mail, read again from the field and trimmed as for
        // validation; the region goes only to validateInput.
        presenter.passwordReset(txtEmail.getText().toString().trim());
    }

    @Override
    public void showValidationError() {
        errorEmail.setText(R.string.error_invalid_email_or_region);
        errorEmail.setVisibility(View.VISIBLE);
    }
}
