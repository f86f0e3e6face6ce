/*
 * Binds the views of GoodHabitFragment's layout to its fields and later clears them. The
 * constructor looks up each view by resource id under the given root and writes it straight into a
 * fragment field, so those fields cannot be private. unbind nulls every field it set along with
 * the target reference, and may run only once. Each lookup is optional, so a layout lacking an id
 * leaves that field null instead of failing.
 */
package com.garrira.app.feature.goodhabit.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public final class GoodHabitFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are written. It is kept until unbind, and its null value
     * afterwards is how a second unbind is detected.
     */
    private GoodHabitFragment target;

    /**
     * view is the inflated root the lookups search. findOptionalViewAsType returns null when the
     * id is absent. It raises an error only when a view is found but is not of the requested
     * class, and the quoted field name appears in that error message.
     */
    public GoodHabitFragment_ViewBinding(GoodHabitFragment goodHabitFragment, View view) {
        this.target = goodHabitFragment;
        // Any field bound here can be null afterwards, so fragment code that reads these views has
        // to check for null before use.
        goodHabitFragment.title = Utils.findOptionalViewAsType(view, R.id.title, "field 'title'", TextView.class);
        goodHabitFragment.tvCardTitle = Utils.findOptionalViewAsType(view, R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
        // One arrow image per metric row, each looked up by an id that matches its field name.
        goodHabitFragment.ivShakeDurationOrOrientation = Utils.findOptionalViewAsType(view, R.id.ivShakeDurationOrOrientation, "field 'ivShakeDurationOrOrientation'", ImageView.class);
        goodHabitFragment.ivShakeDurationOrOrientationArrow = Utils.findOptionalViewAsType(view, R.id.ivShakeDurationOrOrientationArrow, "field 'ivShakeDurationOrOrientationArrow'", ImageView.class);
        goodHabitFragment.ivPeakInhalationArrow = Utils.findOptionalViewAsType(view, R.id.ivPeakInhalationArrow, "field 'ivPeakInhalationArrow'", ImageView.class);
        goodHabitFragment.ivInhalationDurationArrow = Utils.findOptionalViewAsType(view, R.id.ivInhalationDurationArrow, "field 'ivInhalationDurationArrow'", ImageView.class);
        goodHabitFragment.ivInhalationVolumeArrow = Utils.findOptionalViewAsType(view, R.id.ivInhalationVolumeArrow, "field 'ivInhalationVolumeArrow'", ImageView.class);
        // In this lookup and the next three, the layout id differs from the field name:
        // tvShakeDuration feeds tvShakeDurationOrOrientation, and so on. Renaming a field does not
        // change which view it receives, and renaming one of these ids has to be repeated here.
        goodHabitFragment.tvShakeDurationOrOrientation = Utils.findOptionalViewAsType(view, R.id.tvShakeDuration, "field 'tvShakeDurationOrOrientation'", TextView.class);
        goodHabitFragment.tvShakeDurationOrOrOrientationUnit = Utils.findOptionalViewAsType(view, R.id.tvShakeDurationUnit, "field 'tvShakeDurationOrOrOrientationUnit'", TextView.class);
        goodHabitFragment.tvShakeDurationOrOrOrientationTimestamp = Utils.findOptionalViewAsType(view, R.id.tvShakeDurationOrOrientationTimestamp, "field 'tvShakeDurationOrOrOrientationTimestamp'", TextView.class);
        goodHabitFragment.tvShakeDurationMedicationName = Utils.findOptionalViewAsType(view, R.id.tvShakeDurationOrOrientationMedicationName, "field 'tvShakeDurationMedicationName'", TextView.class);
        // Colour swatches use plain findViewById. It has no description string and no class check,
        // and it returns null when the id is missing.
        goodHabitFragment.shakeDurationMedicationColor = view.findViewById(R.id.shakeDurationOrOrientationMedicationColor);
        goodHabitFragment.ivOrientationStatus = Utils.findOptionalViewAsType(view, R.id.ivOrientationStatus, "field 'ivOrientationStatus'", ImageView.class);
        // Peak inhalation row: value, unit, timestamp, medication name and colour swatch. The same
        // five-part pattern repeats below for inhalation duration and inhalation volume.
        goodHabitFragment.tvPeakInhalation = Utils.findOptionalViewAsType(view, R.id.tvPeakInhalation, "field 'tvPeakInhalation'", TextView.class);
        goodHabitFragment.tvPeakInhalationUnit = Utils.findOptionalViewAsType(view, R.id.tvPeakInhalationUnit, "field 'tvPeakInhalationUnit'", TextView.class);
        goodHabitFragment.tvPeakInhalationTimestamp = Utils.findOptionalViewAsType(view, R.id.tvPeakInhalationTimestamp, "field 'tvPeakInhalationTimestamp'", TextView.class);
        goodHabitFragment.tvPeakInhalationMedicationName = Utils.findOptionalViewAsType(view, R.id.tvPeakInhalationMedicationName, "field 'tvPeakInhalationMedicationName'", TextView.class);
        goodHabitFragment.peakInhalationMedicationColor = view.findViewById(R.id.peakInhalationMedicationColor);
        goodHabitFragment.tvInhalationDuration = Utils.findOptionalViewAsType(view, R.id.tvInhalationDuration, "field 'tvInhalationDuration'", TextView.class);
        goodHabitFragment.tvInhalationDurationUnit = Utils.findOptionalViewAsType(view, R.id.tvInhalationDurationUnit, "field 'tvInhalationDurationUnit'", TextView.class);
        goodHabitFragment.tvInhalationDurationTimestamp = Utils.findOptionalViewAsType(view, R.id.tvInhalationDurationTimestamp, "field 'tvInhalationDurationTimestamp'", TextView.class);
        goodHabitFragment.tvInhalationDurationMedicationName = Utils.findOptionalViewAsType(view, R.id.tvInhalationDurationMedicationName, "field 'tvInhalationDurationMedicationName'", TextView.class);
        goodHabitFragment.inhalationDurationMedicationColor = view.findViewById(R.id.inhalationDurationMedicationColor);
        goodHabitFragment.tvInhalationVolume = Utils.findOptionalViewAsType(view, R.id.tvInhalationVolume, "field 'tvInhalationVolume'", TextView.class);
        goodHabitFragment.tvInhalationVolumeUnit = Utils.findOptionalViewAsType(view, R.id.tvInhalationVolumeUnit, "field 'tvInhalationVolumeUnit'", TextView.class);
        goodHabitFragment.tvInhalationVolumeTimestamp = Utils.findOptionalViewAsType(view, R.id.tvInhalationVolumeTimestamp, "field 'tvInhalationVolumeTimestamp'", TextView.class);
        goodHabitFragment.tvInhalationVolumeMedicationName = Utils.findOptionalViewAsType(view, R.id.tvInhalationVolumeMedicationName, "field 'tvInhalationVolumeMedicationName'", TextView.class);
        goodHabitFragment.inhalationVolumeMedicationColor = view.findViewById(R.id.inhalationVolumeMedicationColor);
        // Only the RecyclerView reference is bound; no adapter or layout manager is set here.
        goodHabitFragment.rvPhysio = Utils.findOptionalViewAsType(view, R.id.rvPhysio, "field 'rvPhysio'", RecyclerView.class);
        goodHabitFragment.descriptionTitle = Utils.findOptionalViewAsType(view, R.id.descriptionTitle, "field 'descriptionTitle'", TextView.class);
        goodHabitFragment.tvDescription = Utils.findOptionalViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        // tvFeatureDescription is filled from the id tvGoodHabitsDescription, another case where
        // the id and the field name differ.
        goodHabitFragment.tvFeatureDescription = Utils.findOptionalViewAsType(view, R.id.tvGoodHabitsDescription, "field 'tvFeatureDescription'", TextView.class);
        // detailView is requested as a ConstraintLayout. If the layout declares it as another view
        // class, binding throws rather than leaving the field null.
        goodHabitFragment.detailView = Utils.findOptionalViewAsType(view, R.id.detailView, "field 'detailView'", ConstraintLayout.class);
        // The requested class is the AndroidX appcompat Toolbar from the imports, so a framework
        // Toolbar under this id would fail the class check.
        goodHabitFragment.toolbar = Utils.findOptionalViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        goodHabitFragment.toolbarTitle = Utils.findOptionalViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        // Partial shake duration row: arrow, value, unit, medication name, colour swatch and
        // timestamp. Its timestamp field is spelled TimeStamp, unlike the full rows.
        goodHabitFragment.ivPartialShakeDurationArrow = Utils.findOptionalViewAsType(view, R.id.ivPartialShakeDurationArrow, "field 'ivPartialShakeDurationArrow'", ImageView.class);
        goodHabitFragment.tvPartialShakeDuration = Utils.findOptionalViewAsType(view, R.id.tvPartialShakeDuration, "field 'tvPartialShakeDuration'", TextView.class);
        goodHabitFragment.tvPartialShakeDurationUnit = Utils.findOptionalViewAsType(view, R.id.tvPartialShakeDurationUnit, "field 'tvPartialShakeDurationUnit'", TextView.class);
        goodHabitFragment.tvPartialShakeDurationMedicationName = Utils.findOptionalViewAsType(view, R.id.tvPartialShakeDurationMedicationName, "field 'tvPartialShakeDurationMedicationName'", TextView.class);
        goodHabitFragment.vPartialShakeDurationMedicationColor = view.findViewById(R.id.vPartialShakeDurationMedicationColor);
        goodHabitFragment.tvPartialShakeDurationTimeStamp = Utils.findOptionalViewAsType(view, R.id.tvPartialShakeDurationTimeStamp, "field 'tvPartialShakeDurationTimeStamp'", TextView.class);
        // The partial orientation row has an arrow and a status image but no value or unit text,
        // unlike the partial shake row above.
        goodHabitFragment.ivPartialOrientationArrow = Utils.findOptionalViewAsType(view, R.id.ivPartialOrientationArrow, "field 'ivPartialOrientationArrow'", ImageView.class);
        goodHabitFragment.ivPartialOrientationStatus = Utils.findOptionalViewAsType(view, R.id.ivPartialOrientationStatus, "field 'ivPartialOrientationStatus'", ImageView.class);
        goodHabitFragment.tvPartialOrientationMedicationName = Utils.findOptionalViewAsType(view, R.id.tvPartialOrientationMedicationName, "field 'tvPartialOrientationMedicationName'", TextView.class);
        goodHabitFragment.vPartialOrientationMedicationColor = view.findViewById(R.id.vPartialOrientationMedicationColor);
        goodHabitFragment.tvPartialOrientationTimeStamp = Utils.findOptionalViewAsType(view, R.id.tvPartialOrientationTimeStamp, "field 'tvPartialOrientationTimeStamp'", TextView.class);
        // Containers are typed per layout: LinearLayout for the row, RelativeLayout for the four
        // full metric views and ConstraintLayout for the two partial views. Changing a container's
        // class in the layout means changing it here too.
        goodHabitFragment.row_shake_duration_orientation = Utils.findOptionalViewAsType(view, R.id.row_shake_duration_orientation, "field 'row_shake_duration_orientation'", LinearLayout.class);
        goodHabitFragment.viewShakeDurationOrOrientation = Utils.findOptionalViewAsType(view, R.id.viewShakeDurationOrOrientation, "field 'viewShakeDurationOrOrientation'", RelativeLayout.class);
        goodHabitFragment.viewPeakInhalation = Utils.findOptionalViewAsType(view, R.id.viewPeakInhalation, "field 'viewPeakInhalation'", RelativeLayout.class);
        goodHabitFragment.viewInhalationDuration = Utils.findOptionalViewAsType(view, R.id.viewInhalationDuration, "field 'viewInhalationDuration'", RelativeLayout.class);
        goodHabitFragment.viewInhalationVolume = Utils.findOptionalViewAsType(view, R.id.viewInhalationVolume, "field 'viewInhalationVolume'", RelativeLayout.class);
        goodHabitFragment.viewPartialShakeDuration = Utils.findOptionalViewAsType(view, R.id.viewPartialShakeDuration, "field 'viewPartialShakeDuration'", ConstraintLayout.class);
        goodHabitFragment.viewPartialOrientation = Utils.findOptionalViewAsType(view, R.id.viewPartialOrientation, "field 'viewPartialOrientation'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the field can be cleared before the view fields are nulled.
        GoodHabitFragment goodHabitFragment = this.target;
        // A null target means unbind already ran, and control then falls through to the
        // IllegalStateException instead of a silent second pass.
        if (goodHabitFragment != null) {
            // Clearing target first makes any later unbind call take the throwing path.
            this.target = null;
            // Every field bound in the constructor is nulled here in the same order, which drops
            // the fragment's references to the old view hierarchy. A field added to the
            // constructor needs a matching line here.
            goodHabitFragment.title = null;
            goodHabitFragment.tvCardTitle = null;
            goodHabitFragment.ivShakeDurationOrOrientation = null;
            goodHabitFragment.ivShakeDurationOrOrientationArrow = null;
            goodHabitFragment.ivPeakInhalationArrow = null;
            goodHabitFragment.ivInhalationDurationArrow = null;
            goodHabitFragment.ivInhalationVolumeArrow = null;
            goodHabitFragment.tvShakeDurationOrOrientation = null;
            goodHabitFragment.tvShakeDurationOrOrOrientationUnit = null;
            goodHabitFragment.tvShakeDurationOrOrOrientationTimestamp = null;
            goodHabitFragment.tvShakeDurationMedicationName = null;
            // The findViewById swatches are cleared the same way as the typed lookups.
            goodHabitFragment.shakeDurationMedicationColor = null;
            goodHabitFragment.ivOrientationStatus = null;
            // Peak inhalation, inhalation duration and inhalation volume rows follow, five fields
            // each, as in the constructor.
            goodHabitFragment.tvPeakInhalation = null;
            goodHabitFragment.tvPeakInhalationUnit = null;
            goodHabitFragment.tvPeakInhalationTimestamp = null;
            goodHabitFragment.tvPeakInhalationMedicationName = null;
            goodHabitFragment.peakInhalationMedicationColor = null;
            goodHabitFragment.tvInhalationDuration = null;
            goodHabitFragment.tvInhalationDurationUnit = null;
            goodHabitFragment.tvInhalationDurationTimestamp = null;
            goodHabitFragment.tvInhalationDurationMedicationName = null;
            goodHabitFragment.inhalationDurationMedicationColor = null;
            goodHabitFragment.tvInhalationVolume = null;
            goodHabitFragment.tvInhalationVolumeUnit = null;
            goodHabitFragment.tvInhalationVolumeTimestamp = null;
            goodHabitFragment.tvInhalationVolumeMedicationName = null;
            goodHabitFragment.inhalationVolumeMedicationColor = null;
            goodHabitFragment.rvPhysio = null;
            goodHabitFragment.descriptionTitle = null;
            goodHabitFragment.tvDescription = null;
            goodHabitFragment.tvFeatureDescription = null;
            goodHabitFragment.detailView = null;
            goodHabitFragment.toolbar = null;
            goodHabitFragment.toolbarTitle = null;
            // Partial shake duration and partial orientation rows, in constructor order.
            goodHabitFragment.ivPartialShakeDurationArrow = null;
            goodHabitFragment.tvPartialShakeDuration = null;
            goodHabitFragment.tvPartialShakeDurationUnit = null;
            goodHabitFragment.tvPartialShakeDurationMedicationName = null;
            goodHabitFragment.vPartialShakeDurationMedicationColor = null;
            goodHabitFragment.tvPartialShakeDurationTimeStamp = null;
            goodHabitFragment.ivPartialOrientationArrow = null;
            goodHabitFragment.ivPartialOrientationStatus = null;
            goodHabitFragment.tvPartialOrientationMedicationName = null;
            goodHabitFragment.vPartialOrientationMedicationColor = null;
            goodHabitFragment.tvPartialOrientationTimeStamp = null;
            // Containers are cleared last, matching where the constructor bound them.
            goodHabitFragment.row_shake_duration_orientation = null;
            goodHabitFragment.viewShakeDurationOrOrientation = null;
            goodHabitFragment.viewPeakInhalation = null;
            goodHabitFragment.viewInhalationDuration = null;
            goodHabitFragment.viewInhalationVolume = null;
            goodHabitFragment.viewPartialShakeDuration = null;
            goodHabitFragment.viewPartialOrientation = null;
            // Returning here skips the throw below, which is kept for repeated calls.
            return;
        }
        // Reached only when target was already null, that is, after unbind has already run once on
        // this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
