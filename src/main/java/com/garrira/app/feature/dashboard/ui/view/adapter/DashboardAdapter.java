/*
 * Shows each prescription as a dashboard card in a RecyclerView and reports a tap on a card as a
 * prescription id. setItems replaces and sorts the list, then onBindViewHolder fills one
 * MedicationViewHolder per position through a PrescriptionPresenter built for that item. The card
 * shows the name, a warning icon, the sync text, prescribed and taken counts, and a seven-day
 * figure that is either a dose count or an adherence percentage. Each card's container carries its
 * item as a tag, which the holder's click listener reads to pass the prescription id to the
 * registered DashboardItemListener.
 */
package com.garrira.app.feature.dashboard.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.prescription.common.ui.presenter.PrescriptionPresenter;
import com.garrira.app.injection.ApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DashboardAdapter
extends RecyclerView.Adapter<DashboardAdapter.MedicationViewHolder> {
    /**
     * Holds the list passed to setItems itself, not a copy, so sorting and clearItems act on the
     * caller's list.
     */
    private List<PrescriptionPresentationModel> mItems = new ArrayList<PrescriptionPresentationModel>();
    private DashboardItemListener itemListener;
    /**
     * Resolved once from the application context when the adapter is constructed.
     */
    private final int bgShapeColor;
    private final FeatureManager mFeatureManager;

    /**
     * Empties the current list in place. When that list came from setItems, the caller's list is
     * emptied too.
     */
    public void clearItems() {
        this.mItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Dagger builds the adapter through DashboardAdapter_Factory, passing the application context.
     */
    @Inject
    public DashboardAdapter(@ApplicationContext Context context, FeatureManager featureManager) {
        this.mFeatureManager = featureManager;
        this.bgShapeColor = ContextCompat.getColor(context, R.color.PrimaryColour);
    }

    /**
     * Returns a tinted copy of the drawable resource. mutate gives the result its own state, so
     * the colour filter does not spread to other uses of the same resource. SRC_IN keeps the
     * drawable's shape and alpha and replaces its colour with newColor.
     */
    public static Drawable changeDrawableColor(Context context, int icon, int newColor) {
        Drawable mDrawable = ContextCompat.getDrawable(context, icon).mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));

        return mDrawable;
    }

    @Override
    public MedicationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View contactView = inflater.inflate(R.layout.item_dashboard_medication, viewGroup, false);
        return new MedicationViewHolder(contactView);
    }

    /**
     * Joins the last_sync_label string and the text Util.durationDisplay produces for the item's
     * last sync time, separated by one space.
     */
    private String getLastSyncedTime(PrescriptionPresentationModel item, Context context) {
        String lastSyncTimeZD = Util.durationDisplay(context, item.lastSyncedTime());
        String formattedDateStr = String.format(Locale.getDefault(), "%s %s", SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.last_sync_label), lastSyncTimeZD);
        return formattedDateStr;
    }

    @Override
    public void onBindViewHolder(MedicationViewHolder viewHolder, int i) {
        final PrescriptionPresentationModel item = this.mItems.get(i);
        // A new presenter is made on every bind, and it derives all displayed strings and flags
        // from the item.
        PrescriptionPresenter prescriptionPresenter = new PrescriptionPresenter(item);

        // The click listener is registered once per holder, so this tag is how it finds the item
        // currently bound to a recycled row.
        viewHolder.container.setTag(item);
        viewHolder.name.setText(prescriptionPresenter.medicationName());
        // Must run before the colour getters below, because they return the values this call
        // stores. Color.parseColor throws IllegalArgumentException if the colour string cannot be
        // parsed.
        viewHolder.setHighlightColour(prescriptionPresenter.medicationColour());

        // dummyIcon's visibility follows issueIcon's in both branches.
        if (prescriptionPresenter.hasWarning()) {
            viewHolder.issueIcon.setImageResource(R.drawable.ic_issue);
            viewHolder.issueIcon.setVisibility(View.VISIBLE);
            viewHolder.dummyIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.issueIcon.setVisibility(View.GONE);
            viewHolder.dummyIcon.setVisibility(View.GONE);
        }

        viewHolder.lastSynced.setText(prescriptionPresenter.lastSyncedTime(viewHolder.lastSynced.getContext()));

        int highlightColour = viewHolder.getHighlightColour();
        // Each row gets its own tinted copy of the card background in the medication colour.
        viewHolder.prescribedRow.setBackground(changeDrawableColor(viewHolder.prescribedRow.getContext(), R.drawable.good_habit_card_background, Color.parseColor(prescriptionPresenter.medicationColour())));
        viewHolder.takenRow.setBackground(changeDrawableColor(viewHolder.prescribedRow.getContext(), R.drawable.good_habit_card_background, Color.parseColor(prescriptionPresenter.medicationColour())));
        int textColour;

        // With no prescribed doses, the prescribed row and progress bar are hidden and the figure
        // is a plain count: 5 becomes "5 doses" with the localised label. Otherwise the figure is
        // a percentage: 80 becomes "80%".
        if (prescriptionPresenter.hasZeroTotalPrescribedDoses()) {
            viewHolder.prescribedRow.setVisibility(View.GONE);
            viewHolder.adherenceProgress.setVisibility(View.GONE);
            viewHolder.last7DaysValue.setText(String.format(Locale.getDefault(), "%d %s", prescriptionPresenter.last7DaysUsage(), viewHolder.last7DaysValue.getContext().getString(R.string.doses)));
            textColour = viewHolder.getTextColour();

        } else {
            viewHolder.prescribedRow.setVisibility(View.VISIBLE);
            viewHolder.adherenceProgress.setVisibility(View.VISIBLE);
            viewHolder.last7DaysValue.setText(String.format(Locale.getDefault(), "%d%%", prescriptionPresenter.last7DaysAdherence()));
            textColour = viewHolder.getTextColour();
        }
        // textColour is the same in both branches: the white value stored by setHighlightColour.
        viewHolder.takenAm.setTextColor(textColour);
        viewHolder.takenPm.setTextColor(textColour);
        viewHolder.takenDaily.setTextColor(textColour);
        viewHolder.prescribedAm.setTextColor(textColour);
        viewHolder.prescribedPm.setTextColor(textColour);
        viewHolder.prescribedDaily.setTextColor(textColour);

        // All four separators use the one colour stored by setHighlightColour.
        viewHolder.separator1.setBackgroundColor(viewHolder.getSeparatorColor());
        viewHolder.separator2.setBackgroundColor(viewHolder.getSeparatorColor());
        viewHolder.separator3.setBackgroundColor(viewHolder.getSeparatorColor());
        viewHolder.separator4.setBackgroundColor(viewHolder.getSeparatorColor());
        viewHolder.labelPrescribed.setTextColor(textColour);
        viewHolder.labelTaken.setTextColor(textColour);


        viewHolder.medicationStrength.setText(prescriptionPresenter.medicationStrength());
        viewHolder.prescribedAm.setText(prescriptionPresenter.prescribedAm());
        viewHolder.prescribedPm.setText(prescriptionPresenter.prescribedPm());
        viewHolder.takenAm.setText(prescriptionPresenter.takenAm());
        viewHolder.takenPm.setText(prescriptionPresenter.takenPm());

        viewHolder.prescribedDaily.setText(prescriptionPresenter.prescribedTotal());
        // The progress is set in both branches, including when the bar is hidden.
        viewHolder.adherenceProgress.setProgress(prescriptionPresenter.last7DaysAdherence());
        Drawable progressDrawable = viewHolder.adherenceProgress.getProgressDrawable();
        // The cast requires the layout's progress drawable to be a LayerDrawable, otherwise a
        // ClassCastException is thrown. The highlight colour is then applied with SRC_IN to the
        // drawable that getCurrent returns.
        LayerDrawable lDrawable = (LayerDrawable)progressDrawable;
        Drawable thumbDrawable  = lDrawable.getCurrent();
        thumbDrawable.setColorFilter(highlightColour, PorterDuff.Mode.SRC_IN);
        viewHolder.adherenceProgress.setProgressDrawable(lDrawable);
        viewHolder.takenDaily.setText(prescriptionPresenter.takenTotal());


        mFeatureManager.supportManualMedication();
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    public void setDashboardItemListener(DashboardItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Keeps the given list, sorts it in place with ItemComparator and redraws every row. A list
     * that does not support element replacement makes Collections.sort throw
     * UnsupportedOperationException.
     */
    public void setItems(List<PrescriptionPresentationModel> items) {
        this.mItems = items;
        Collections.sort(this.mItems, new ItemComparator());
        this.notifyDataSetChanged();
    }

    // Preventers sort first, then by medication name.
    public class ItemComparator
    implements Comparator<PrescriptionPresentationModel> {
        private static final int SMALLER = -1;
        private static final int EQUAL = 0;
        private static final int LARGER = 1;
        /**
         * Overwritten by every compare call, and only the returned value is used.
         */
        int result = 0;

        @Override
        public int compare(PrescriptionPresentationModel o1, PrescriptionPresentationModel o2) {
            // Scores each side: 10 for a preventer, plus 1 for whichever name Util.compareString
            // orders first, and the higher score sorts first. For example, a preventer "Zeta"
            // against a non-preventer "Alpha" scores 10 to 1 and returns -1. Two non-preventers
            // "Alpha" and "Beta" score 1 to 0. Equal scores, such as equal names with the same
            // preventer status, return 0.
            int o1Score = o1.isPreventer() ? 10 : 0;
            int o2Score = o2.isPreventer() ? 10 : 0;
            int alphabetCheck = Util.compareString(o1.medicationName(), o2.medicationName());

            if (alphabetCheck < 0) {
                o1Score += 1;
            } else if (alphabetCheck > 0) {
                o2Score += 1;
            }
            if (o1Score > o2Score) {
                this.result = -1;
            } else {
                this.result = 1;
            }
            if (o1Score == o2Score) {
                this.result = 0;
            }

            return this.result;
        }
    }

    /**
     * ButterKnife.bind sets the annotated fields through the ViewBinding class, which assigns them
     * directly from the same package, so they cannot be private.
     */
    public class MedicationViewHolder extends RecyclerView.ViewHolder {

        private int separatorColor;

        @BindView(R.id.pbLast7DaysAdherence)
        public ProgressBar adherenceProgress;

        @BindView(R.id.prescribed_am)
        public TextView prescribedAm;

        @BindView(R.id.prescribed_pm)
        public TextView prescribedPm;

        @BindView(R.id.prescribed_total)
        public TextView prescribedDaily;

        @BindView(R.id.txtLast7Days)
        public TextView last7DaysValue;

        @BindView(R.id.txtMedicationName)
        public TextView name;

        @BindView(R.id.txtMedicationTakenAm)
        public TextView takenAm;

        @BindView(R.id.txtMedicationTakenPm)
        public TextView takenPm;

        @BindView(R.id.txtMedicationTakenDaily)
        public TextView takenDaily;

        @BindView(R.id.txtLastSynced)
        public TextView lastSynced;

        @BindView(R.id.medication_strength)
        public TextView medicationStrength;

        @BindView(R.id.prescribed_row)
        public LinearLayout prescribedRow;

        @BindView(R.id.taken_row)
        public LinearLayout takenRow;

        @BindView(R.id.img_issue)
        public ImageView issueIcon;

        @BindView(R.id.dummyIcon)
        public View dummyIcon;

        @BindView(R.id.medication_container)
        ConstraintLayout container;

        @BindView(R.id.label_prescribed)
        TextView labelPrescribed;

        @BindView(R.id.label_taken)
        TextView labelTaken;

        @BindView(R.id.separator_1)
        View separator1;

        @BindView(R.id.separator_2)
        View separator2;

        @BindView(R.id.separator_3)
        View separator3;

        @BindView(R.id.separator_4)
        View separator4;

        private int textColour;

        private int highlightColour;

        public MedicationViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listener line, which needs container to be non-null.
            ButterKnife.bind(this, this.itemView);
            // One listener per holder. The item is read from the tag at click time, not captured
            // here.
            container.setOnClickListener(view -> openPrescription(view));
        }

        private void openPrescription(View v) {
            // The tag is set in onBindViewHolder, so it holds whichever item this row currently
            // shows.
            PrescriptionPresentationModel item = (PrescriptionPresentationModel) v.getTag();

            // A click is ignored when no listener has been registered.
            if (itemListener != null) {
                itemListener.onPrescriptionClick(item.prescriptionId());
            }
        }

        /**
         * Only highlightColour depends on the argument. Text is always white, and separators
         * always use the dashboard_separator colour.
         */
        public void setHighlightColour(String highlightColour) {
            this.highlightColour = Color.parseColor(highlightColour);
            this.textColour = ContextCompat.getColor(this.name.getContext(), android.R.color.white);
            this.separatorColor = ContextCompat.getColor(this.name.getContext(), R.color.dashboard_separator);
        }

        public int getHighlightColour() {
            return this.highlightColour;
        }

        public int getSeparatorColor() {
            return this.separatorColor;
        }

        public int getTextColour() {
            return this.textColour;
        }
    }

    public interface DashboardItemListener {
        /**
         * Receives the prescription id of the tapped card's item.
         */
        void onPrescriptionClick(int prescriptionId);

        void onItemClick(int position, String firstText, String secondText, String thirdText, String fourthText);
    }
}
