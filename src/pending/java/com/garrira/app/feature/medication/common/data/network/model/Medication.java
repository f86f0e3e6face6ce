package com.garrira.app.feature.medication.common.data.network.model;

import json.JsonName;

/**
 * Field names map to the JSON keys given in each JsonName annotation, so renaming a field does not
 * change the wire format.
 */
public class Medication {

    @JsonName(name = "Id")
    public int id;

    @JsonName(name = "MedicationName")
    public String name;

    @JsonName(name = "MedicationColour")
    public String colour;
}
