/*
 * Abstract inhaler list row whose storage and validation live in
 * AutoValue_InhalerPresentationModel, reached through builder() or the all-arguments create(). It
 * reports TYPE_INHALER as its list type and adds a comparator that orders preventer models before
 * others and, within each group, by medicationName via Util.compareString. A model counts as a
 * preventer when the prescribed dose counts in its list sum above zero, which needs
 * prescribedDoses to be non-null.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

import org.joda.time.DateTime;

import com.garrira.app.common.data.Util;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;

import java.util.Comparator;
import java.util.List;

public abstract class InhalerPresentationModel implements InhalerDeviceListItemModel {
  public static InhalerPresentationModel create(
      String medicationName,
      String medicationStrength,
      String medicationColour,
      DateTime startDate,
      DateTime endDate,
      boolean asNeeded,
      int sensors,
      int prescriptionId,
      List<PrescribedDosesDataModel> prescribedDoses) {
    // Passing null for medicationName, medicationStrength or startDate throws NullPointerException
    // at that setter before build() runs.
    return builder()
        .medicationName(medicationName)
        .medicationStrength(medicationStrength)
        .medicationColour(medicationColour)
        .startDate(startDate)
        .endDate(endDate)
        .asNeeded(asNeeded)
        .sensors(sensors)
        .prescriptionId(prescriptionId)
        .prescribedDoses(prescribedDoses)
        .build();
  }

  public static Builder builder() {
    return new AutoValue_InhalerPresentationModel.Builder();
  }

  public abstract String medicationName();

  public abstract String medicationStrength();

  public abstract String medicationColour();

  public abstract DateTime startDate();

  public abstract DateTime endDate();

  public abstract boolean asNeeded();

  public abstract int sensors();

  public abstract int prescriptionId();

  public abstract List<PrescribedDosesDataModel> prescribedDoses();

  @Override
  public int getItemType() {
    return TYPE_INHALER;
  }

  public abstract static class Builder {
    public abstract Builder medicationName(String medicationName);

    public abstract Builder medicationStrength(String medicationStrength);

    public abstract Builder medicationColour(String medicationColour);

    public abstract Builder startDate(DateTime startDate);

    public abstract Builder endDate(DateTime endDate);

    public abstract Builder asNeeded(boolean asNeeded);

    public abstract Builder sensors(int sensors);

    public abstract Builder prescriptionId(int prescriptionId);

    public abstract Builder prescribedDoses(List<PrescribedDosesDataModel> prescribedDoses);

    public abstract InhalerPresentationModel build();
  }

  public static class ItemComparator implements Comparator<InhalerPresentationModel> {
    private static final int LARGER = 1;
    private static final int EQUAL = 0;
    private static final int SMALLER = -1;

    int result = EQUAL;

    /**
     * Preventers get weight 10 and the model whose name compares lower gets 1 more, so the heavier
     * model sorts first; for example, a preventer named "B" against a non-preventer named "A"
     * gives weights 10 and 1 and returns -1.
     */
    @Override public int compare(InhalerPresentationModel model1, InhalerPresentationModel model2) {
      int weight1 = 0;
      int weight2 = 0;
      if (isModelPreventer(model1)) {
        weight1 = 10;
      }
      if (isModelPreventer(model2)) {
        weight2 = 10;
      }
      int nameComparisonResult = Util.compareString(model1.medicationName(), model2.medicationName());

      if (nameComparisonResult < 0) {
        weight1++;
      } else if (nameComparisonResult > 0) {
        weight2++;
      }
      // Weights are equal only when both models share preventer status and their names compare
      // equal, in which case the result is 0.
      result = weight1 > weight2 ? SMALLER : LARGER;
      if (weight1 == weight2) result = EQUAL;
      return result;
    }
  }

  private boolean isPreventer() {
    int totalPreventerDoses = 0;
    // A null prescribedDoses list throws NullPointerException here, and an empty list sums to 0,
    // so it is not a preventer.
    for (PrescribedDosesDataModel dosesDataModel : prescribedDoses()) {
      totalPreventerDoses += dosesDataModel.prescribedDoses();
    }
    return totalPreventerDoses > 0;
  }

  public static boolean isModelPreventer(InhalerPresentationModel model) {
    return model.isPreventer();
  }
}
