/*
 * Wraps one PrescriptionPresentationModel and exposes its values in the forms a prescription row
 * shows, mostly as strings. The getters read the model on every call, so they need a non-null
 * model. The Am getters read entry 0 of prescribedDoses and the Pm getters read entry 1, so those
 * need at least two entries.
 */
package com.garrira.app.feature.prescription.common.ui.presenter;

import android.content.Context;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.prescription.common.domain.model.PrescribedDosesPresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;

import java.util.Locale;

public class PrescriptionPresenter {

  private PrescriptionPresentationModel prescription;

  private String lastSyncedTimeTemplate;

  /**
   * Reads the last-sync label from the application's resources; the other constructor takes the
   * template directly.
   */
  public PrescriptionPresenter(PrescriptionPresentationModel prescription) {
      this(prescription, SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.last_sync_label));
  }

  public PrescriptionPresenter(PrescriptionPresentationModel prescription,
                               String lastSyncedTimeTemplate) {
    this.prescription = prescription;
    this.lastSyncedTimeTemplate = lastSyncedTimeTemplate;
  }

  /**
   * Check this before the other getters, since each of them dereferences the model.
   */
  public boolean isAvailable() {
    return prescription != null;
  }

  public String medicationName() {
    return prescription.medicationName();
  }

  public String medicationColour() {
    return prescription.medicationColour();
  }

  public String medicationStrength() {
    return prescription.medicationStrength();
  }

  public boolean hasZeroTotalPrescribedDoses() {
    return totalPrescribedDoses() == 0;
  }

  public String prescribedAm() {
    // Formats with "%d" and the default locale, so the digits follow the device's locale.
    return String.format(Locale.getDefault(), "%d",
      prescription.prescribedDoses().get(0).prescribedDoses());
  }

  public String prescribedPm() {
    return String.format(Locale.getDefault(), "%d",
      prescription.prescribedDoses().get(1).prescribedDoses());
  }

  /**
   * Adds only entries 0 and 1; for example, 2 and 1 give "3". The zero check below sums every
   * entry instead.
   */
  public String prescribedTotal() {
    return String.format(Locale.getDefault(), "%d",
      prescription.prescribedDoses().get(0).prescribedDoses() +
        prescription.prescribedDoses().get(1).prescribedDoses());
  }

  public String takenAm() {
    return prescription.prescribedDoses().get(0).takenDoses();
  }

  public String takenPm() {
    return prescription.prescribedDoses().get(1).takenDoses();
  }

  /**
   * The model has already formatted this as a number, "0" or "-".
   */
  public String takenTotal() {
    return prescription.totalTaken();
  }

  public boolean hasWarning() {
    return prescription.hasWarning();
  }

  public String lastSyncedTime(Context context) {
    // Passes the stored sync timestamp to Util.getReadableDate along with the caller's Context.
    return Util.getReadableDate(context, prescription.lastSyncedTime());
  }

  private int totalPrescribedDoses() {
    int totalPrescribedDoses = 0;
    for (PrescribedDosesPresentationModel dose : prescription.prescribedDoses()) {
      totalPrescribedDoses = totalPrescribedDoses + dose.prescribedDoses();
    }
    return totalPrescribedDoses;
  }

  public Integer last7DaysAdherence() {
    return prescription.last7DaysAdherence();
  }

  public Integer last7DaysUsage() {
    return prescription.last7DaysUsage();
  }

  public int prescriptionId() {
    return prescription.prescriptionId();
  }

  public String startDate() {
    return prescription.startDate();
  }
}
