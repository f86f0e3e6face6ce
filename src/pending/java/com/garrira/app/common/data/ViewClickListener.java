/*
 * Sends a view click to one of several static screen handlers, chosen by a case number set at
 * construction and given the stored owner along with the clicked view. Both fields are final, so a
 * listener always routes to the same handler and owner.
 */
package com.garrira.app.common.data;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrira.app.common.ui.view.helper.RuntimePermissionHelper;
import com.garrira.app.feature.device.pairing.SetupSmartTouchRechargableTypeActivity;
import com.garrira.app.feature.incentive.ui.view.IncentiveFragment;
import com.garrira.app.feature.settings.about.AboutActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;

// View click listener whose handler is chosen by caseId; owner is passed to the handler.
public final class ViewClickListener implements View.OnClickListener {
    public final int caseId;
    /**
     * Its runtime type must match what the case expects, or onClick throws ClassCastException.
     */
    public final Object owner;

    /**
     * Owner comes first and caseId second, the reverse of the field order.
     */
    public ViewClickListener(Object obj, int i) {
        this.caseId = i;
        this.owner = obj;
    }

    /**
     * Every branch passes along the exact view that was clicked and returns at once; nothing runs
     * after the chosen handler.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        Object obj = this.owner;
        // The owner is cast per case: an AlertDialog for 0, AppCompatActivity for 1, and the matching
        // screen class for 2 to 4 and the default.
        switch (i) {
            case 0:
                Util.onViewClick((androidx.appcompat.app.AlertDialog) obj, view);
                return;
            case 1:
                RuntimePermissionHelper.onViewClick((AppCompatActivity) obj, view);
                return;
            case 2:
                SetupSmartTouchRechargableTypeActivity.onViewClick((SetupSmartTouchRechargableTypeActivity) obj, view);
                return;
            case 3:
                IncentiveFragment.onViewClick((IncentiveFragment) obj, view);
                return;
            case 4:
                AboutActivity.onViewClick((AboutActivity) obj, view);
                return;
            default:
                // Any caseId above 4 or below 0 lands here and requires a ChangePasswordActivity
                // owner.
                ChangePasswordActivity.onViewClick((ChangePasswordActivity) obj, view);
                return;
        }
    }
}
