package com.garrira.app.feature.auth.session.data.model;

/**
 * Which configuration the app runs in: the main one, or the secondary one that signs in with a
 * participant code.
 */
public enum ApplicationMode {
    MAIN,
    SECONDARY
}
