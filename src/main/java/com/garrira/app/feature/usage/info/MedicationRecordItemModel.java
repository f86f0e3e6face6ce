package com.garrira.app.feature.usage.info;

import org.joda.time.DateTime;

/**
 * Abstract value type for one medication log row in the usage list, exposing nine properties and
 * deciding from source whether the row may be deleted. getItemType turns that decision into one of
 * the two detail row types, and create builds an instance in one call through the Builder.
 */
public abstract class MedicationRecordItemModel extends MedicationRecordListItemModel {
    /**
     * Source codes: only the web and mobile values count as deletable; sensor and any unlisted
     * value do not.
     */
    private static final int SOURCE_SENSOR = 0;
    private static final int SOURCE_WEB = 1;
    private static final int SOURCE_MOBILE = 2;

    public abstract String medicationName();

    public abstract String medicationStrength();

    public abstract String medicationColor();

    public abstract String medicationUnit();

    public abstract String deviceType();

    public abstract DateTime recordTime();

    public abstract boolean hideDivider();

    public abstract int position();

    public abstract int source();

    public boolean isDeletable() {
        return source() == SOURCE_MOBILE || source() == SOURCE_WEB;
    }

    @Override
    public int getItemType() {
        // Example: source 2 gives TYPE_LOG_DETAIL_DELETABLE (2); source 0 or an unlisted value
        // such as 7 gives TYPE_LOG_DETAIL (1).
        return isDeletable() ? TYPE_LOG_DETAIL_DELETABLE : TYPE_LOG_DETAIL;
    }

    public static MedicationRecordItemModel create(String medicationName, String medicationStrength,
                                                   String medicationColor,
                                                   String medicationUnit, String deviceType,
                                                   DateTime recordTime,
                                                   boolean hideDivider, int position, int source) {
        // Sets all nine properties, so the chain fails only on a null string or null recordTime,
        // which the setters reject with NullPointerException.
        return builder()
                .medicationName(medicationName)
                .medicationStrength(medicationStrength)
                .medicationColor(medicationColor)
                .medicationUnit(medicationUnit)
                .deviceType(deviceType)
                .recordTime(recordTime)
                .hideDivider(hideDivider)
                .position(position)
                .source(source)
                .build();
    }

    public static Builder builder() {
        return new AutoValue_MedicationRecordItemModel.Builder();
    }

    public static abstract class Builder {
        public abstract Builder medicationName(String medicationName);

        public abstract Builder medicationStrength(String medicationStrength);

        public abstract Builder medicationColor(String medicationColor);

        public abstract Builder medicationUnit(String medicationUnit);

        public abstract Builder deviceType(String deviceType);

        public abstract Builder recordTime(DateTime recordTime);

        public abstract Builder hideDivider(boolean hideDivider);

        public abstract Builder position(int position);

        public abstract Builder source(int source);

        public abstract MedicationRecordItemModel build();
    }
}
