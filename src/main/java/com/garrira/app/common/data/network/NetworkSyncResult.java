/*
 * Possible outcomes of a network sync attempt, in four distinct cases.
 */
package com.garrira.app.common.data.network;

public enum NetworkSyncResult {
    SUCCESS,
    FAILURE,
    LOGGED_OUT,
    NO_CONNECTION
}
