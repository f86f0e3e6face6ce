/*
 * Declares the Retrofit self-registration endpoints, and each returns an RxJava Single that emits
 * once. The calls fetch demographic settings for a registration code, validate a code against an
 * email or phone, check whether a username exists, and submit the patient registration. Every
 * request carries the header URLTYPE: HMP.
 */
package com.garrira.app.feature.register.data.network

import com.garrira.app.feature.register.data.network.model.CheckUsernamePayload
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.RegisterValidatePayload
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Single

interface SelfRegisterApi {

    @Headers("URLTYPE: HMP")
    @GET("v1/register/demographicSettings/{registrationCode}")
    fun getDemographicDataByGroupId(@Path("registrationCode") registrationCode: String?): Single<ResponseBody>

    @Headers("URLTYPE: HMP")
    @POST("v1/register/validate")
    fun validateRegistrationCodeAndContact(
        @Body registerValidatePayload: RegisterValidatePayload
    ): Single<Response<RegisterValidateResponse>>

    @Headers("URLTYPE: HMP")
    @POST("v1/register/checkExistingUser")
    fun checkUserNameAvailability(
        @Body checkUsernamePayload: CheckUsernamePayload
    ): Single<ResponseBody>


    @Headers("URLTYPE: HMP")
    @POST("v1/register/patient")
    fun registerPatient(
        @Body demographicPayload: RegisterPatientPayload
    ): Single<ResponseBody>
}
