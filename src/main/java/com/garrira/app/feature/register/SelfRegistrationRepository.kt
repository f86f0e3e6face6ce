/*
 * Data-source contract for self-registration. It covers validating a code with a username,
 * fetching demographic data, checking a username, registering a patient, and creating or polling
 * patient consent. Every method returns an rx Single, so each result is delivered once, as either
 * a value or an error.
 */
package com.garrira.app.feature.register

import com.garrira.app.feature.register.data.network.model.CheckPatientConsentResponse
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import com.garrira.app.feature.register.data.network.model.ResultResponse

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Single

interface SelfRegistrationRepository {

    /**
     * This method and the two consent methods wrap their bodies in a retrofit Response, so callers
     * can inspect HTTP status before reading the body. The other methods yield a raw ResponseBody.
     */
    fun registerCode(registerCode: String, registerUsername: String): Single<Response<RegisterValidateResponse>>

    fun registerDemographic(registerCode: String): Single<ResponseBody>

    fun registerExistingUser(preRegistrationId: String, username: String): Single<ResponseBody>

    fun registerPatient(demographicPayload: RegisterPatientPayload): Single<ResponseBody>

    fun createPatientConsent(createPatientConsentPayload: CreatePatientConsentPayload): Single<Response<ResultResponse>>

    fun checkPatientConsentFinished(preRegistrationId: String): Single<Response<CheckPatientConsentResponse>>

}
