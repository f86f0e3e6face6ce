/*
 * Implements self-registration by turning each call into a request on one of two injected APIs.
 * Some methods build a payload from plain arguments: the code with a username, the
 * pre-registration id with a username, or the pre-registration id alone. Others forward a
 * ready-made payload. Each method returns the API's Single directly, without subscribing or adding
 * operators, so threading and error handling are left to the caller.
 */
package com.garrira.app.feature.register

import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.feature.register.data.network.SelfRegisterApi
import com.garrira.app.feature.register.data.network.model.CheckPatientConsentPayload
import com.garrira.app.feature.register.data.network.model.CheckPatientConsentResponse
import com.garrira.app.feature.register.data.network.model.CheckUsernamePayload
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.RegisterValidatePayload
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import com.garrira.app.feature.register.data.network.model.ResultResponse

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Single

class SelfRegistrationRepositoryImpl
/**
 * The consent calls go to baseApi, and every other registration call goes to selfRegisterApi.
 */
constructor(private val selfRegisterApi: SelfRegisterApi,
            private val baseApi: BaseApi
) : SelfRegistrationRepository {

    override fun checkPatientConsentFinished(preRegistrationId: String): Single<Response<CheckPatientConsentResponse>> {
        // Only the pre-registration id is sent, wrapped in a CheckPatientConsentPayload.
        return baseApi.checkPatientConsentFinished( CheckPatientConsentPayload(preRegistrationId) )
    }

    override fun createPatientConsent(createPatientConsentPayload: CreatePatientConsentPayload): Single<Response<ResultResponse>> {
        // The caller builds the payload, and it is forwarded as is.
        return baseApi.createPatientConsent(createPatientConsentPayload)
    }

    override fun registerCode(registerCode: String, registerUsername: String): Single<Response<RegisterValidateResponse>> {
        // The code and username travel in one RegisterValidatePayload, so both are checked in a
        // single request.
        val checkRegistrationCodePayload = RegisterValidatePayload(registerCode, registerUsername)
        return selfRegisterApi.validateRegistrationCodeAndContact(checkRegistrationCodePayload)
    }

    override fun registerDemographic(registerCode: String): Single<ResponseBody> {
        // The registration code is passed straight through as the argument of
        // getDemographicDataByGroupId.
        return selfRegisterApi.getDemographicDataByGroupId(registerCode)
    }

    override fun registerExistingUser(preRegistrationId: String, username: String): Single<ResponseBody> {
        // Checks if the username is free for this pre-registration, and the result comes back as
        // ResponseBody.
        val checkUsernamePayload = CheckUsernamePayload(preRegistrationId, username)
        return selfRegisterApi.checkUserNameAvailability(checkUsernamePayload)
    }

    override fun registerPatient(demographicPayload: RegisterPatientPayload): Single<ResponseBody> {
        // The demographic payload is forwarded unchanged, and the caller must build it completely
        // beforehand.
        return selfRegisterApi.registerPatient(demographicPayload)
    }
}
