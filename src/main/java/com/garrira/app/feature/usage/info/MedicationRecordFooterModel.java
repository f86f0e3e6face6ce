/*
 * List row with no data that always reports the footer row type.
 */
package com.garrira.app.feature.usage.info;

public class MedicationRecordFooterModel extends MedicationRecordListItemModel {
    @Override
    public int getItemType() {
        return TYPE_LOG_FOOTER;
    }
}
