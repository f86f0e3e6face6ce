/*
 * Base for every list row; getItemType returns one of the four row-type codes 0 to 3 defined here.
 */
package com.garrira.app.feature.usage.info;

public abstract class MedicationRecordListItemModel {
    public static final int TYPE_DATE_HEADER = 0;
    public static final int TYPE_LOG_DETAIL = 1;
    public static final int TYPE_LOG_DETAIL_DELETABLE = 2;
    public static final int TYPE_LOG_FOOTER = 3;

    public abstract int getItemType();
}
