package com.garrira.app.feature.medication.common.data.network.model;

import json.JsonName;

/**
 * A dose-taken record keyed by the JSON names in the annotations.
 */
public class MedicationUsageRecord {

 @JsonName(name = "Id")
 public int id;

 @JsonName(name = "DateTimeTaken")
 public String dateTimeTaken;

 @JsonName(name = "Source")
 public int source;
}
