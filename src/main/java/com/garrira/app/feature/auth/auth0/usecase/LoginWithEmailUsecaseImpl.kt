/*
 * Passes an email login with username, email and password straight to the repository and returns
 * its Observable of PatientLogin lists unchanged, with no mapping, filtering or error handling.
 */
package com.garrira.app.feature.auth.auth0.usecase

import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase
import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin
import rx.Observable

class LoginWithEmailUsecaseImpl(private val authRepository: AuthRepository) : LoginWithEmailUsecase {
    override fun login(username: String, email: String, password: String): Observable<List<PatientLogin>> {
        return authRepository.login(username, email, password)
    }
}
