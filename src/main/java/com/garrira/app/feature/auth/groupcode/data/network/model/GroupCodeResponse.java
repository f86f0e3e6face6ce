/*
 * Holds the group name and patient id that Moshi reads from the GroupName and PatientId JSON keys,
 * exposed through read-only getters.
 */
package com.garrira.app.feature.auth.groupcode.data.network.model;

import com.squareup.moshi.Json;

public class GroupCodeResponse {
    @Json(name = "GroupName")
    String groupName;

    @Json(name = "PatientId")
    int patientId;

    public String getGroupName() {
        return groupName;
    }

    public int getPatientId() {
        return patientId;
    }
}
