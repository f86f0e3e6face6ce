/*
 * Connects a dashboard medication row's views to the fields of its MedicationViewHolder and later
 * releases them. The constructor looks up each view by id inside the inflated row and writes it
 * straight into the holder's fields, so the holder can use them as soon as binding returns. unbind
 * sets the same fields back to null. The binding keeps the holder it filled so that unbind knows
 * what to clear, and unbind may run only once per binding.
 */
package com.garrira.app.feature.dashboard.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class DashboardAdapter$MedicationViewHolder_ViewBinding
implements Unbinder {
    /**
     * Holder filled by the constructor. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private DashboardAdapter.MedicationViewHolder target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor. Each lookup searches source for the
     * id, and the typed lookups also check the view's class. A missing id or a mismatched class
     * makes ButterKnife throw, with the quoted field description in the message, so the row layout
     * must contain every id listed here.
     */
    public DashboardAdapter$MedicationViewHolder_ViewBinding(DashboardAdapter.MedicationViewHolder target, View source) {
        this.target = target;
        target.adherenceProgress = Utils.findRequiredViewAsType(source, R.id.pbLast7DaysAdherence, "field 'adherenceProgress'", ProgressBar.class);
        target.prescribedAm = Utils.findRequiredViewAsType(source, R.id.prescribed_am, "field 'prescribedAm'", TextView.class);
        target.prescribedPm = Utils.findRequiredViewAsType(source, R.id.prescribed_pm, "field 'prescribedPm'", TextView.class);
        target.prescribedDaily = Utils.findRequiredViewAsType(source, R.id.prescribed_total, "field 'prescribedDaily'", TextView.class);
        target.last7DaysValue = Utils.findRequiredViewAsType(source, R.id.txtLast7Days, "field 'last7DaysValue'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.txtMedicationName, "field 'name'", TextView.class);
        target.takenAm = Utils.findRequiredViewAsType(source, R.id.txtMedicationTakenAm, "field 'takenAm'", TextView.class);
        target.takenPm = Utils.findRequiredViewAsType(source, R.id.txtMedicationTakenPm, "field 'takenPm'", TextView.class);
        target.takenDaily = Utils.findRequiredViewAsType(source, R.id.txtMedicationTakenDaily, "field 'takenDaily'", TextView.class);
        target.lastSynced = Utils.findRequiredViewAsType(source, R.id.txtLastSynced, "field 'lastSynced'", TextView.class);
        target.medicationStrength = Utils.findRequiredViewAsType(source, R.id.medication_strength, "field 'medicationStrength'", TextView.class);
        target.prescribedRow = Utils.findRequiredViewAsType(source, R.id.prescribed_row, "field 'prescribedRow'", LinearLayout.class);
        target.takenRow = Utils.findRequiredViewAsType(source, R.id.taken_row, "field 'takenRow'", LinearLayout.class);
        target.issueIcon = Utils.findRequiredViewAsType(source, R.id.img_issue, "field 'issueIcon'", ImageView.class);
        // dummyIcon and the four separators are fetched as plain View, so any view type in the
        // layout satisfies them.
        target.dummyIcon = Utils.findRequiredView(source, R.id.dummyIcon, "field 'dummyIcon'");
        target.container = Utils.findRequiredViewAsType(source, R.id.medication_container, "field 'container'", ConstraintLayout.class);
        target.labelPrescribed = Utils.findRequiredViewAsType(source, R.id.label_prescribed, "field 'labelPrescribed'", TextView.class);
        target.labelTaken = Utils.findRequiredViewAsType(source, R.id.label_taken, "field 'labelTaken'", TextView.class);
        target.separator1 = Utils.findRequiredView(source, R.id.separator_1, "field 'separator1'");
        target.separator2 = Utils.findRequiredView(source, R.id.separator_2, "field 'separator2'");
        target.separator3 = Utils.findRequiredView(source, R.id.separator_3, "field 'separator3'");
        target.separator4 = Utils.findRequiredView(source, R.id.separator_4, "field 'separator4'");
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the holder's fields are.
        DashboardAdapter.MedicationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call reaches the exception above instead of
        // nulling fields that are already empty.
        this.target = null;
        // Dropping every view reference lets the row's views be collected even if the holder
        // object lives on. The holder must not use these fields after this point.
        target.adherenceProgress = null;
        target.prescribedAm = null;
        target.prescribedPm = null;
        target.prescribedDaily = null;
        target.last7DaysValue = null;
        target.name = null;
        target.takenAm = null;
        target.takenPm = null;
        target.takenDaily = null;
        target.lastSynced = null;
        target.medicationStrength = null;
        target.prescribedRow = null;
        target.takenRow = null;
        target.issueIcon = null;
        target.dummyIcon = null;
        target.container = null;
        target.labelPrescribed = null;
        target.labelTaken = null;
        target.separator1 = null;
        target.separator2 = null;
        target.separator3 = null;
        target.separator4 = null;
    }
}
