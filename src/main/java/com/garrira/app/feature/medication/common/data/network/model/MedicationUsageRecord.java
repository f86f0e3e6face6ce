/*
 * Moshi-mapped record of one medication use: id, taken date-time text and an integer source.
 */
package com.garrira.app.feature.medication.common.data.network.model;

import com.squareup.moshi.Json;

public class MedicationUsageRecord {

 @Json(name = "Id")
 public int id;

 @Json(name = "DateTimeTaken")
 public String dateTimeTaken;

 @Json(name = "Source")
 public int source;
}
