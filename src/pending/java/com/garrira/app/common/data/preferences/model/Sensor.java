package com.garrira.app.common.data.preferences.model;

import kb.k_2;

/**
 * Maps fixed model identifiers to their Parameter blocks; a field stays null when its key is
 * absent from the input.
 */
public class Sensor {

    @k_2(name = "NF0107")
    public Parameter nf0107;

    @k_2(name = "NF0109")
    public Parameter nf0109;

    @k_2(name = "NF0108")
    public Parameter nf0108;

    @k_2(name = "NF0110")
    public Parameter nf0110;

    @k_2(name = "NF104")
    public Parameter nf104;

    @k_2(name = "NF0097")
    public Parameter nf0097;

    @k_2(name = "NF0106")
    public Parameter nf0106;


}
