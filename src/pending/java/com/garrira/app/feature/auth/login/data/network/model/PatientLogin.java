package com.garrira.app.feature.auth.login.data.network.model;

import kb.k_2;

/**
 * Public mutable fields; the presenter reads id and name directly.
 */
public class PatientLogin {
    public
    @k_2(name = "Id")
    int id;
    public
    @k_2(name = "Location")
    String location;
    public
    @k_2(name = "Name")
    String name;
}
