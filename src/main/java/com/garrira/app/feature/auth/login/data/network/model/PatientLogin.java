/*
 * Login response entry for one patient; Moshi maps the JSON keys Id, Location and Name onto these
 * fields.
 */
package com.garrira.app.feature.auth.login.data.network.model;

import com.squareup.moshi.Json;

public class PatientLogin {
    public
    @Json(name = "Id")
    int id;
    public
    @Json(name = "Location")
    String location;
    public
    @Json(name = "Name")
    String name;
}
