package com.garrira.app.common.data;

import android.content.DialogInterface;

import com.garrira.app.common.ui.view.helper.AppPermissionDialogHelperImpl;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity;

// Dialog click listener whose handler is chosen by caseId.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects which screen handles the click; any id outside 1 to 3 routes to the social user
     * handler.
     */
    public final int caseId;

    public DialogClickListener(int caseId) {
        this.caseId = caseId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button index are forwarded unchanged to the chosen handler.
        switch (this.caseId) {
            case 1:
                AppPermissionDialogHelperImpl.onDialogClick(dialogInterface, i);
                return;
            case 2:
                LoginActivity.onDialogClick(dialogInterface, i);
                return;
            case 3:
                PrescriptionSetupActivity.onDialogClick(dialogInterface, i);
                return;
            default:
                // Default branch, so an unexpected caseId still handles the click rather than
                // ignoring it.
                RegisterUserDetailActivity.SocialUserListenerImpl.onDialogClick(dialogInterface, i);
                return;
        }
    }
}
