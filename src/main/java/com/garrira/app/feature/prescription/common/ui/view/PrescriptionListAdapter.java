/*
 * Feeds a list of PrescriptionPresentationModel rows to an AdapterView, one inflated row per
 * prescription. getView reuses a row when one is handed back, keeping its ViewHolder in the view
 * tag, and then rebinds the whole row from a PrescriptionPresenter built for that position. Card
 * clicks report the prescription id through the listener set on the adapter. setPrescriptions
 * replaces the data and tells the view to redraw.
 */
package com.garrira.app.feature.prescription.common.ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.prescription.common.ui.presenter.PrescriptionPresenter;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListAdapter extends BaseAdapter {

  private OnPrescriptionCardClick listener;
  /**
   * Starts empty, so getCount is 0 before any data arrives.
   */
  private List<PrescriptionPresentationModel> prescriptions = new ArrayList<>();

  @Override
  public int getCount() {
    return prescriptions.size();
  }

  @Override
  public Object getItem(int position) {
    return prescriptions.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The prescription id doubles as the row id.
    return prescriptions.get(position).prescriptionId();
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder viewHolder;
    // A null view means there is no row to reuse, so one is inflated without attaching it because
    // the AdapterView adds it. Its holder is stored in the tag so later calls skip the lookups.
    if (view == null) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      view = layoutInflater.inflate(R.layout.appwidget_item_prescription, parent, false);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    // Binding runs for both new and reused rows, so bind must set every view state it changes.
    viewHolder.bind(prescriptions.get(position));
    return view;
  }

  public void setPrescriptions(List<PrescriptionPresentationModel> prescriptions) {
    // Keeps the caller's list itself, so later changes to that list show on the next redraw. The
    // list must not be null, since getCount reads its size.
    this.prescriptions = prescriptions;
    notifyDataSetChanged();
  }

  public void setOnPrescriptionCardClickListener(OnPrescriptionCardClick listener) {
    this.listener = listener;
  }

  /**
   * An inner class, so the click lambda can reach the adapter's listener field.
   */
  public class ViewHolder {
    @BindView(R.id.medication_card)
    LinearLayout medicationCard;
    @BindView(R.id.medication_dot)
    ImageView medicationDot;
    @BindView(R.id.medication_name)
    TextView medicationName;
    @BindView(R.id.medication_strength)
    TextView medicationStrength;
    @BindView(R.id.label_prescribed)
    TextView prescribedLabel;
    @BindView(R.id.prescribed_am)
    TextView prescribedAm;
    @BindView(R.id.prescribed_pm)
    TextView prescribedPm;
    @BindView(R.id.prescribed_total)
    TextView prescribedTotal;
    @BindView(R.id.taken_am)
    TextView takenAm;
    @BindView(R.id.taken_pm)
    TextView takenPm;
    @BindView(R.id.taken_total)
    TextView takenTotal;
    @BindView(R.id.last_sync_issue)
    ImageView lastSyncIssue;
    @BindView(R.id.last_synced)
    TextView lastSynced;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void bind(PrescriptionPresentationModel prescription) {
      final PrescriptionPresenter prescriptionPresenter = new PrescriptionPresenter(prescription);
      // The listener is read when the card is clicked, so it can be set after binding but must be
      // set before any click.
      medicationCard.setOnClickListener(
        v -> listener.onPrescriptionClick(prescriptionPresenter.prescriptionId()));
      // Reset on every bind, since a reused row arrives with its earlier state.
      medicationCard.setBackgroundColor(
        medicationCard.getResources().getColor(R.color.white70));
      // parseColor needs the "#"-prefixed form the model builds, and it throws
      // IllegalArgumentException for anything it cannot read.
      int color = Color.parseColor(prescriptionPresenter.medicationColour());
      // Requires the dot's layout background to be a GradientDrawable. It is mutated first, so
      // the colour reaches only this row and not the other rows built from the same resource.
      GradientDrawable background = (GradientDrawable) medicationDot.getBackground().mutate();
      background.setColor(color);
      medicationName.setText(prescriptionPresenter.medicationName());
      medicationStrength.setText(prescriptionPresenter.medicationStrength());

      // Both branches set visibility, since a reused row may still hide or show these views from
      // an earlier prescription.
      if (prescriptionPresenter.hasZeroTotalPrescribedDoses()) {
        prescribedLabel.setVisibility(View.GONE);
        prescribedAm.setVisibility(View.GONE);
        prescribedPm.setVisibility(View.GONE);
        prescribedTotal.setVisibility(View.GONE);
      } else {
        prescribedAm.setText(prescriptionPresenter.prescribedAm());
        prescribedPm.setText(prescriptionPresenter.prescribedPm());
        prescribedTotal.setText(prescriptionPresenter.prescribedTotal());
        prescribedLabel.setVisibility(View.VISIBLE);
        prescribedAm.setVisibility(View.VISIBLE);
        prescribedPm.setVisibility(View.VISIBLE);
        prescribedTotal.setVisibility(View.VISIBLE);
      }

      takenAm.setText(prescriptionPresenter.takenAm());
      takenPm.setText(prescriptionPresenter.takenPm());
      takenTotal.setText(prescriptionPresenter.takenTotal());
      // For the same reason, the warning icon is set both ways on a reused row.
      if (prescriptionPresenter.hasWarning()) {
        lastSyncIssue.setVisibility(View.VISIBLE);
      } else {
        lastSyncIssue.setVisibility(View.GONE);
      }
      lastSynced.setText(prescriptionPresenter.lastSyncedTime(lastSynced.getContext()));
    }
  }

  public interface OnPrescriptionCardClick {
    void onPrescriptionClick(int prescriptionId);
  }
}
