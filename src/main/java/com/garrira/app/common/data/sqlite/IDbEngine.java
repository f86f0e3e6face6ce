/*
 * Declares the credential storage and time zone sync operations that DbEngine performs on the
 * local database.
 */
package com.garrira.app.common.data.sqlite;

import com.garrira.app.feature.auth.session.data.model.legacy.UserDetail;

/**
 * Abstraction over the local data store.
 */
public interface IDbEngine {
    boolean createCredentials(String username, String password);
    UserDetail getUserDetail();
    void updateTimeZoneIsSynced(int id);
}
