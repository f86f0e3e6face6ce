/*
 * Column-name keys for a medication's name, start date, strength and colour and for the
 * prescription id, kept as shared string constants.
 */
package com.garrira.app.feature.prescription.common;

public class PrescriptionConstants {

    public static final String MED_NAME = "medication_name";
    public static final String MED_START_DATE = "medication_start_date";
    public static final String MED_STRENGTH = "medication_strength";
    public static final String MED_COLOUR = "medication_colour";
    public static final String PRESCRIPTION_ID = "prescription_id";


}
