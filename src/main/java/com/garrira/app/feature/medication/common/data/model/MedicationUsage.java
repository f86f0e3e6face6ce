/*
 * Holds a medication's identity, display details, prescribed flag and a map of Long keys to Float
 * values. The nested comparator uses the prescribed flag and the name to place items in a list.
 */
package com.garrira.app.feature.medication.common.data.model;

import com.garrira.app.common.data.Util;

import java.util.Comparator;
import java.util.HashMap;

public class MedicationUsage {

    private int id;
    private String name;
    private String colour;
    private String type;
    private boolean prescribed;
    private HashMap<Long, Float> usage;

    /**
     * Leaves name, colour and type null and prescribed false. The usage map is stored as the same
     * reference the caller passed in.
     */
    public MedicationUsage(int id, HashMap<Long, Float> usage) {
        super();
        this.id = id;
        this.usage = usage;
    }

    public String getColour() {
        return colour;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so changes made by a caller are visible to this object.
     */
    public HashMap<Long, Float> getUsage() {
        return usage;
    }

    public boolean isPrescribed() {
        return prescribed;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPrescribed(boolean prescribed) {
        this.prescribed = prescribed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsage(HashMap<Long, Float> usage) {
        this.usage = usage;
    }

    public static class MedicationUsageComparator implements Comparator<MedicationUsage> {

        private static final int EQUAL = 0;
        private static final int SMALLER = -1;
        private static final int LARGER = 1;

        /**
         * Sorts prescribed medications first, then by name.
         */
        public int compare(MedicationUsage left, MedicationUsage right) {
            // The prescribed weight of 100 always outweighs the name weight of 10. For example,
            // prescribed "Zeta" (100) against unprescribed "Alpha" (10) sorts Zeta first.
            int leftValue = left.isPrescribed() ? 100 : 0;
            int rightValue = right.isPrescribed() ? 100 : 0;
            int comparisonResult = Util.compareString(left.getName(), right
                    .getName());

            // When both are prescribed, "A" against "B" gives 110 against 100, so "A" comes first.
            // Equal names add nothing, and the result is EQUAL.
            if (comparisonResult < 0) { // left.name < right.name
                leftValue += 10;
            } else if (comparisonResult > 0) { // left.name > right.name
                rightValue += 10;
            }
            if (leftValue != rightValue) {
                return leftValue > rightValue ? SMALLER : LARGER;
            } else {
                return EQUAL;
            }
        }

    }

}
