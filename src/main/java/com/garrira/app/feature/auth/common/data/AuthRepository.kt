/*
 * Contract the auth use cases depend on for the signed-in user's session, patient accounts and
 * passwords. Every call returns an Rx stream except switchUser, which returns nothing, so its
 * effect cannot be awaited or observed for failure.
 */
package com.garrira.app.feature.auth.common.data

import com.garrira.app.feature.auth.common.data.model.AuthResponse
import com.garrira.app.feature.auth.groupcode.data.network.model.GroupCodeResponse
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin

import okhttp3.ResponseBody

import rx.Observable
import rx.Single

/**
 * Sign-in, sign-out and password calls of the signed-in user.
 */
interface AuthRepository {
    /**
     * Signs in, then stores an account for each patient of the user and emits the patients.
     */
    fun login(username: String, email: String, password: String): Observable<List<PatientLogin>>

    fun getCurrentUserId(): Single<String>

    fun refreshCredentials(): Single<Boolean>

    /**
     * Clears the data of the current user before another account becomes active; with logout true
     * the user's stored sign-in is dropped too.
     */
    fun logoutForSwitch(logout: Boolean): Single<Void>

    /**
     * Points the stored sign-in at the account with this username.
     */
    fun switchUser(username: String)

    fun logout(): Single<Void>

    fun assignGroup(groupCode: String): Single<GroupCodeResponse>

    /**
     * Both passwords go out in one request, and the emitted body is the server's reply as it came.
     */
    fun changePassword(currentPassword: String, newPassword: String): Single<ResponseBody>

    fun resetPassword(email: String): Single<Void>

    /**
     * The token and the new password travel together, and the outcome is read from the
     * AuthResponse code.
     */
    fun setPassword(password: String, token: String): Single<AuthResponse>
}
