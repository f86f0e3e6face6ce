/*
 * Exposes the self registration flow to the layers above as one use case. No step adds checks,
 * threading or mapping, so each Single is exactly the repository's. The flow begins with a
 * registration code and a username, then is keyed by a pre-registration id for an existing user or
 * consent. New patients are registered with a demographic payload instead.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.register.SelfRegistrationRepository
import com.garrira.app.feature.register.data.network.model.CheckPatientConsentResponse
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import com.garrira.app.feature.register.data.network.model.ResultResponse

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Single

/**
 * Each step goes straight to the self registration repository.
 */
class RegisterUseCaseImpl(private val selfRegistrationRepository: SelfRegistrationRepository) : RegisterUseCase {

    /**
     * Returns the whole Retrofit Response, so the caller can read the HTTP status as well as the
     * validation body.
     */
    override fun registerCode(registerCode: String, registerUsername: String): Single<Response<RegisterValidateResponse>> {
        return selfRegistrationRepository.registerCode(registerCode, registerUsername)
    }

    /**
     * Only the raw body comes back, and the caller parses it.
     */
    override fun registerDemographic(registerCode: String): Single<ResponseBody> {
        return selfRegistrationRepository.registerDemographic(registerCode)
    }

    /**
     * Takes the pre-registration id rather than the registration code.
     */
    override fun registerExistingUser(preRegistrationId: String, username: String): Single<ResponseBody> {
        return selfRegistrationRepository.registerExistingUser(preRegistrationId, username)
    }

    override fun registerPatient(demographicPayload: RegisterPatientPayload): Single<ResponseBody> {
        return selfRegistrationRepository.registerPatient(demographicPayload)
    }

    /**
     * Returns the whole Response, so both the status and the ResultResponse body can be checked.
     */
    override fun createPatientConsent(createPatientConsentPayload: CreatePatientConsentPayload): Single<Response<ResultResponse>> {
        return selfRegistrationRepository.createPatientConsent(createPatientConsentPayload)
    }

    /**
     * The full Response lets the caller tell an HTTP failure apart from consent that is not
     * finished yet.
     */
    override fun checkPatientConsentFinished(preRegistrationId: String): Single<Response<CheckPatientConsentResponse>> {
        return selfRegistrationRepository.checkPatientConsentFinished(preRegistrationId)
    }
}
