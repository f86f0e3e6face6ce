package com.garrira.app.common.data;

import android.view.View;

import com.garrira.app.feature.device.pairing.SetupSmartTouchRechargableTypeActivity;
import com.garrira.app.feature.incentive.ui.view.IncentiveFragment;
import com.garrira.app.feature.settings.about.AboutActivity;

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

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        Object obj = this.owner;
        // The owner is cast per case to the matching screen class.
        switch (i) {
            case 2:
                SetupSmartTouchRechargableTypeActivity.onViewClick((SetupSmartTouchRechargableTypeActivity) obj, view);
                return;
            case 3:
                IncentiveFragment.onViewClick((IncentiveFragment) obj, view);
                return;
            case 4:
                AboutActivity.onViewClick((AboutActivity) obj, view);
                return;
        }
    }
}
