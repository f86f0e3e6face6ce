/*
 * Abstract header row carrying one date and reported as TYPE_DATE_HEADER; create builds it through
 * the Builder.
 */
package com.garrira.app.feature.usage.info;

import org.joda.time.DateTime;

public abstract class MedicationRecordHeaderModel extends MedicationRecordListItemModel {
    public abstract DateTime recordDate();

    @Override
    public int getItemType() {
        return TYPE_DATE_HEADER;
    }

    public static MedicationRecordHeaderModel create(DateTime recordDate) {
        // A null recordDate throws NullPointerException from the builder's setter.
        return builder()
                .recordDate(recordDate)
                .build();
    }

    public static Builder builder() {
        // Hands out the concrete Builder while callers see only the abstract types.
        return new AutoValue_MedicationRecordHeaderModel.Builder();
    }

    public static abstract class Builder {
        public abstract Builder recordDate(DateTime recordDate);

        public abstract MedicationRecordHeaderModel build();
    }
}
