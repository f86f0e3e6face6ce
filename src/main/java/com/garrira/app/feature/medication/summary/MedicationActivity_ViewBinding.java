/*
 * Finds every view the summary activity uses inside a root view and assigns each one to its
 * matching field, then wires four clickable views to the activity's handlers. All fields are set
 * before any listener is attached. unbind reverses both steps: it nulls the activity's fields,
 * removes the listeners and drops its own view references. The single-argument constructor binds
 * against the window's decor view, so setContentView must already have run.
 */
package com.garrira.app.feature.medication.summary;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

/**
 * Binds the summary's views and its four click handlers; unbind releases them.
 */
public class MedicationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind reads this as a sign that the bindings are gone and throws.
   */
  private MedicationActivity target;

  /**
   * Kept only so that unbind can remove the listener, since the activity has no field for this
   * row.
   */
  private View rowConnectedSensorsView;

  private View btnSetReminderView;

  private View btnEditMedicationView;

  private View btnEndMedicationView;

  public MedicationActivity_ViewBinding(MedicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicationActivity_ViewBinding(final MedicationActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn.
    View view;
    // findRequiredView throws an error naming the quoted field when an id is missing, so a layout
    // without any of these views fails at bind time.
    target.root = Utils.findRequiredView(source, R.id.medication_summary_root, "field 'root'");
    // The colour swatch is kept as a plain View because only its background is set.
    target.medicationColour = Utils.findRequiredView(source, R.id.view_medication_colour, "field 'medicationColour'");
    target.txtMedicationName = Utils.findRequiredViewAsType(source, R.id.txt_medication_name, "field 'txtMedicationName'", TextView.class);
    target.txtMedicationStrength = Utils.findRequiredViewAsType(source, R.id.txt_medication_strength, "field 'txtMedicationStrength'", TextView.class);
    target.txtMedicationDates = Utils.findRequiredViewAsType(source, R.id.txt_medication_dates, "field 'txtMedicationDates'", TextView.class);
    target.txtMedicationSchedule = Utils.findRequiredViewAsType(source, R.id.txt_medication_schedule, "field 'txtMedicationSchedule'", TextView.class);
    target.txtConnectedSensors = Utils.findRequiredViewAsType(source, R.id.txt_connected_sensors, "field 'txtConnectedSensors'", TextView.class);
    target.remindersContainer = Utils.findRequiredViewAsType(source, R.id.reminders_container, "field 'remindersContainer'", LinearLayout.class);
    target.remindersList = Utils.findRequiredViewAsType(source, R.id.reminders_list, "field 'remindersList'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);

    view = Utils.findRequiredView(source, R.id.row_connected_sensors, "method 'onConnectedSensorsClick'");
    rowConnectedSensorsView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one is
    // released on the next frame, so a fast double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectedSensorsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_reminder, "method 'onSetReminderClick'");
    btnSetReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetReminderClick();
      }
    });
    // The edit and end buttons are both fields and click targets, so each view is looked up once
    // and serves both roles.
    view = Utils.findRequiredView(source, R.id.btn_edit_medication, "field 'btnEditMedication' and method 'onEditMedicationClick'");
    // castView throws if the view under this id is not a Button.
    target.btnEditMedication = Utils.castView(view, R.id.btn_edit_medication, "field 'btnEditMedication'", Button.class);
    btnEditMedicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditMedicationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_medication, "field 'btnEndMedication' and method 'onEndMedicationClick'");
    target.btnEndMedication = Utils.castView(view, R.id.btn_end_medication, "field 'btnEndMedication'", Button.class);
    btnEndMedicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndMedicationClick();
      }
    });
  }

  @Override
  public void unbind() {
    MedicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above throw on every later call.
    this.target = null;

    target.root = null;
    target.medicationColour = null;
    target.txtMedicationName = null;
    target.txtMedicationStrength = null;
    target.txtMedicationDates = null;
    target.txtMedicationSchedule = null;
    target.txtConnectedSensors = null;
    target.remindersContainer = null;
    target.remindersList = null;
    target.btnEditMedication = null;
    target.btnEndMedication = null;
    target.progress = null;

    // Each listener is removed before its reference is dropped, since afterwards there would be no
    // handle left to reach the view.
    rowConnectedSensorsView.setOnClickListener(null);
    rowConnectedSensorsView = null;
    btnSetReminderView.setOnClickListener(null);
    btnSetReminderView = null;
    btnEditMedicationView.setOnClickListener(null);
    btnEditMedicationView = null;
    btnEndMedicationView.setOnClickListener(null);
    btnEndMedicationView = null;
  }
}
