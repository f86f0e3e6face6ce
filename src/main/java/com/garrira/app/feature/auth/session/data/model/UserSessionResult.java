package com.garrira.app.feature.auth.session.data.model;

/**
 * Change of the user's session, as posted on RxUserSessionEventBus.
 */
public enum UserSessionResult {
    LOGGED_OUT
}
