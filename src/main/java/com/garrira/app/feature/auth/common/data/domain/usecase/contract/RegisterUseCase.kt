/*
 * Contract for self registration. Some steps return the full Retrofit Response so their HTTP
 * status can be read, while others return only the raw body.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import com.garrira.app.feature.register.data.network.model.CheckPatientConsentResponse
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import com.garrira.app.feature.register.data.network.model.ResultResponse

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Single

/**
 * Self registration steps, from the registration code to the patient's consent.
 */
interface RegisterUseCase {
    /**
     * Takes the code and the chosen username together; the Response carries the validation result.
     */
    fun registerCode(registerCode: String, registerUsername: String): Single<Response<RegisterValidateResponse>>

    fun registerDemographic(registerCode: String): Single<ResponseBody>

    /**
     * Keyed by the pre-registration id, as is checkPatientConsentFinished.
     */
    fun registerExistingUser(preRegistrationId: String, username: String): Single<ResponseBody>

    fun registerPatient(demographicPayload: RegisterPatientPayload): Single<ResponseBody>

    fun createPatientConsent(createPatientConsentPayload: CreatePatientConsentPayload): Single<Response<ResultResponse>>

    fun checkPatientConsentFinished(preRegistrationId: String): Single<Response<CheckPatientConsentResponse>>
}
