package com.garrira.app.feature.medication.summary;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;

import java.util.ArrayList;

/**
 * View for {@link MedicationSummaryPresenter} that will control the flow of the Medication Summary
 * Screen.
 */

public interface MedicationSummaryView extends MvpView {

  /**
   * Receives the ID of the prescription being shown, so the view can open its editor.
   */
  void onPrescriptionEdit(int prescriptionIdentifier);

  void onLoadConnectedSensors(int currentPrescriptionId);

  /**
   * Used to show the medication summary details to the screen (such as title, summary, etc.)
   *
   * @param prescription containing all the details used to show in the summary (such as title,
   * description, etc.)
   */
  void showMedicationSummary(InhalerPresentationModel prescription);

  /**
   * Show or hide loading progress
   *
   * @param inProgress if set to {@code true} will cause the progress UI to be shown.
   */
  void showProgress(boolean inProgress);

  /**
   * Show the end prescription screen
   */
  void onBeforeEndPrescription(String medicationName, org.joda.time.DateTime startDate);

  /**
   * End prescription
   */
  void endPrescription(int id);

  /**
   * Hides all the edit options to the user. (Like edit medication and end medication features)
   */
  void hideEditOptions();

  /**
   * Shows the edit prescription experience (when still active)
   */
  void showEditOptions();

  //Show network error
  void showError();

  //To launch the reminders flow
  void onLoadReminders(int prescriptionId, String medicationName, String medicationStrength);

  /**
   * Shows the sensors connected to the prescription.
   */
  void showConnectedSensors(int currentSensor);

  //Show No Internet error

  void showIoError();

  /**
   * Called when no morning or evening doses are prescribed, so no reminder time applies.
   */
  void hideReminders();

  void showUpdateView();

  /**
   * May receive an empty list when no reminder is set, none is active or reminders are turned off.
   */
  void showReminder(ArrayList<ReminderUiModel> reminder);

}
