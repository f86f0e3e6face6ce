/*
 * Moshi maps JSON objects with the keys Id, MedicationName and MedicationColour onto these three
 * public fields.
 */
package com.garrira.app.feature.medication.common.data.network.model;

import com.squareup.moshi.Json;

public class Medication {

    @Json(name = "Id")
    public int id;

    @Json(name = "MedicationName")
    public String name;

    @Json(name = "MedicationColour")
    public String colour;
}
