/*
 * Declares the email login use case, which returns an Observable stream of PatientLogin lists.
 */
package com.garrira.app.feature.auth.auth0.usecase.contract

import com.garrira.app.feature.auth.login.data.network.model.PatientLogin
import rx.Observable

interface LoginWithEmailUsecase {
    fun login(username:String, email: String, password:String): Observable<List<PatientLogin>>
}
