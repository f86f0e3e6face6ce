/*
 * Holds an immutable legend entry made of a name, a colour and a prescribed flag, built through
 * its builder or through create. It also supplies a comparator that orders entries for display:
 * prescribed entries come before unprescribed ones, and names decide the order within each group.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import com.google.auto.value.AutoValue;
import com.garrira.app.common.data.Util;

import java.util.Comparator;

@AutoValue
public abstract class PrescriptionLegendModel {
    public abstract String name();

    public abstract String colour();

    public abstract boolean isPrescribed();

    public static Builder builder() {
        return new AutoValue_PrescriptionLegendModel.Builder();
    }

    /**
     * The isSelected argument becomes isPrescribed.
     */
    public static PrescriptionLegendModel create(String name, String colour, boolean isSelected) {
        return builder().name(name).colour(colour).isPrescribed(isSelected).build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder name(String name);

        public abstract Builder colour(String colour);

        public abstract Builder isPrescribed(boolean isPrescribed);

        public abstract PrescriptionLegendModel build();
    }

    public static class PrescriptionLegendComparator implements Comparator<PrescriptionLegendModel> {
        private static final int LARGER = 1;
        private static final int SMALLER = -1;
        private static final int EQUAL = 0;

        @Override
        public int compare(PrescriptionLegendModel x, PrescriptionLegendModel y) {
            // Prescribed weighs 100 and the lower name only 10, so the flag always decides first.
            // For example, prescribed "B" scores 100 against unprescribed "A" at 10, so B sorts
            // first. The higher score returns SMALLER and goes earlier, and the same flag with
            // equal names gives EQUAL.
            int xPrescribed = x.isPrescribed() ? 100 : 0;
            int yPrescribed = y.isPrescribed() ? 100 : 0;
            int byName = Util.compareString(x.name(), y.name());
            if (byName < 0) {
                xPrescribed += 10;
            } else if (byName > 0) {
                yPrescribed += 10;
            }
            if (xPrescribed != yPrescribed) {
                return xPrescribed > yPrescribed ? SMALLER : LARGER;
            }
            return EQUAL;
        }
    }
}
