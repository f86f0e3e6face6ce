/*
 * Shows the confirmation screen after a password change. The boolean extra set by newInstance
 * chooses the layout: true reveals the legacy success view and hides the done button, while false
 * or a missing extra keeps the default. Both done buttons and the toolbar navigation just finish
 * the screen. The back key also starts ChangePasswordActivity with CLEAR_TOP. Pausing finishes the
 * screen, so it does not remain once the user leaves it.
 */
package com.garrira.app.feature.settings.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;

public class ChangePasswordSuccessfulActivity extends BaseActivity {
    static final String CHANGE_PASSWORD_SUCCESS_ORIGIN = "CHANGE_PASSWORD_SUCCESS_ORIGIN";

    private void exitActivity() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        // If a ChangePasswordActivity is already in the task, the activities above it are closed
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Instantiates new change password successful intent
     * @param packageContext    the host class package context
     * @param clearToProfile true to show the legacy success view instead of the done button
     * @return new intent for change password successful activity
     */
    public static Intent newInstance(Context packageContext, boolean clearToProfile) {
        Intent changePasswordSuccessfulIntent = new Intent(packageContext, ChangePasswordSuccessfulActivity.class);
        changePasswordSuccessfulIntent.putExtra(CHANGE_PASSWORD_SUCCESS_ORIGIN, clearToProfile);
        return changePasswordSuccessfulIntent;
    }

    // Click events
    private void onDoneClick(View view) {
        finish();
    }

    private void onLegacyDoneClick(View view) {
        finish();
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_successful);
        Button btnDone = findViewById(R.id.btn_done);
        Button legacyButtonDone = findViewById(R.id.legacyButtonDone);
        ConstraintLayout legacyChangePasswordSuccessView = findViewById(R.id.legacyChangePasswordSuccessView);
        Toolbar legacyChangePasswordSuccessToolbar = findViewById(R.id.legacyChangePasswordSuccessToolbar);

        // Defaults to false when the extra is missing, so an intent not built by newInstance shows
        // the standard view.
        boolean isChangePasswordRequiredScreen = getIntent().getBooleanExtra(CHANGE_PASSWORD_SUCCESS_ORIGIN, false);

        // Click events
        btnDone.setOnClickListener(view -> onDoneClick(view));
        legacyButtonDone.setOnClickListener(view -> onLegacyDoneClick(view));
        legacyChangePasswordSuccessToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        // Only the true case changes visibility. The false case relies on the layout's own
        // defaults for both views.
        if (isChangePasswordRequiredScreen) {
            legacyChangePasswordSuccessView.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        finish();
    }
}
