/*
 * Abstract value type for a prescription as displayed, with a Builder for its eleven properties
 * and a Comparator that orders prescriptions. hasPrescribedDoses adds up the dose counts of all
 * time ranges. The comparator ranks entries with doses ahead of those without, then orders them by
 * medication name.
 */
package com.garrira.app.feature.prescription.common.data.model;

import com.garrira.app.common.data.Util;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class PrescriptionDataModel {

  public abstract int medicationId();

  public abstract Integer prescriptionId();

  public abstract String medicationName();

  public abstract String medicationStrength();

  public abstract String medicationStrengthUnit();

  public abstract String medicationColor();

  public abstract Date startDate();

  public abstract Date endDate();

  public abstract boolean asNeeded();

  public abstract boolean isDailyPrescribed();

  public abstract List<PrescribedDosesDataModel> prescribedDoses();

  public static Builder builder() {return new AutoValue_PrescriptionDataModel.Builder();}

  /**
   * True when the counts across all time ranges add up to more than zero. For entries 2, 0 and 1
   * the sum is 3; an empty list sums to 0 and gives false.
   */
  public boolean hasPrescribedDoses() {
    return sum(prescribedDoses()) > 0;
  }

  private int sum(List<PrescribedDosesDataModel> prescribedDoses) {
    int total = 0;

    for (PrescribedDosesDataModel prescribedDosesDataModel : prescribedDoses) {
      total += prescribedDosesDataModel.prescribedDoses();
    }

    return total;
  }

  public static abstract class Builder {

    public abstract Builder setMedicationId(int medicationId);

    public abstract Builder setPrescriptionId(Integer prescriptionId);

    public abstract Builder setMedicationName(String medicationName);

    public abstract Builder setMedicationStrength(String medicationStrength);

    public abstract Builder setMedicationStrengthUnit(String medicationStrengthUnit);

    public abstract Builder setMedicationColor(String medicationColor);

    public abstract Builder setStartDate(Date startDate);

    public abstract Builder setEndDate(Date endDate);

    public abstract Builder setAsNeeded(boolean asNeeded);

    public abstract Builder setIsDailyPrescribed(boolean isDailyPrescribed);

    public abstract Builder setPrescribedDoses(List<PrescribedDosesDataModel> prescribedDoses);

    public abstract PrescriptionDataModel build();
  }

  public static class PrescriptionComparator implements Comparator<PrescriptionDataModel> {
    private static final int SMALLER = -1;
    private static final int LARGER = 1;
    private static final int EQUAL = 0;

    @Override
    public int compare(PrescriptionDataModel left, PrescriptionDataModel right) {
      // Having doses is worth 100 and an earlier name 10, so dose status always outweighs name
      // order. For example, a left entry with doses named B against a right entry without doses
      // named A scores 100 to 10.
      int leftScore = 0;
      int rightScore = 0;
      leftScore += left.hasPrescribedDoses() ? 100 : 0;
      rightScore += right.hasPrescribedDoses() ? 100 : 0;

      int comparedMedicationName = Util.compareString(left.medicationName(), right.medicationName());

      if (comparedMedicationName < 0) {
        leftScore += 10;
      } else if (comparedMedicationName > 0) {
        rightScore += 10;
      }

      // The higher score returns -1 and so sorts first; two entries with the same dose status and
      // names that compareString finds equal give 0.
      if (leftScore == rightScore) {
        return EQUAL;
      } else {
        if (leftScore > rightScore) {
          return SMALLER;
        } else {
          return LARGER;
        }
      }
    }
  }
}
