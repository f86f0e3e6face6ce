/*
 * Declares the app's Retrofit endpoints as RxJava 1 streams: registration consent, account
 * recovery, patient and log retrieval, device assignment, config and incentives, peak flow,
 * medication usage, push notification registration and prescriptions. Paths are relative and
 * resolve against the Retrofit base URL, with path and query arguments filled in from the method
 * parameters. Methods returning Response<T> emit a value for any HTTP status, so callers check the
 * status themselves; bare model or ResponseBody types emit an error on a non-2xx status instead.
 * ResponseBody results are left unparsed for the caller to read. Every request made through this
 * interface also passes through CustomHttpHeaderInterceptor when that interceptor is installed on
 * the client.
 */
package com.garrira.app.common.data.network.api;

import com.garrira.app.common.data.network.api.model.ApiResponse;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.NewPasswordModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordRequestModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordVerifyCodeModel;
import com.garrira.app.feature.auth.forgotusername.data.network.model.UserNameRequestModel;
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;
import com.garrira.app.feature.device.common.data.network.model.DeviceAssignment;
import com.garrira.app.feature.incentive.common.data.network.model.Config;
import com.garrira.app.feature.incentive.common.data.network.model.FCMConfig;
import com.garrira.app.feature.incentive.common.data.network.model.FCMTokenRequest;
import com.garrira.app.feature.medication.common.data.network.model.MedicationInfo;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageRecord;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageResponseRecord;
import com.garrira.app.feature.peakflow.data.model.PeakFlowLog;
import com.garrira.app.feature.prescription.common.data.network.model.Prescription;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.register.data.network.model.CheckPatientConsentPayload;
import com.garrira.app.feature.register.data.network.model.CheckPatientConsentResponse;
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload;
import com.garrira.app.feature.register.data.network.model.ResultResponse;
import com.garrira.app.feature.sync.data.network.model.LogContainer;
import com.garrira.app.feature.sync.data.network.model.PhysiologicalContainer;
import com.garrira.app.feature.sync.data.network.model.TimeZoneEntry;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface BaseApi {

    /** Register Apis*/
    @POST("v4/register/consent")
    Single<Response<ResultResponse>> createPatientConsent(@Body CreatePatientConsentPayload consentPayload);

    /**
     * Wrapped in Response so a non-2xx answer arrives as a value carrying the status rather than
     * as a stream error.
     */
    @POST("v4/register/isconsentfinished")
    Single<Response<CheckPatientConsentResponse>> checkPatientConsentFinished(@Body CheckPatientConsentPayload consentPayload);

    /**
     * Sends the device time zone entry; the reply body is returned raw and the caller must read or
     * close it.
     */
    @POST("patients/mobile")
    Single<ResponseBody> mobile(@Body TimeZoneEntry timeZoneEntry);

    @POST("v4/recovery/resetpassword")
    Single<ResponseBody> postNewPassword(@Body NewPasswordModel newPasswordModel);

    /**
     * An Observable rather than a Single, but the whole patient list still arrives as one emitted
     * item.
     */
    @GET("patients")
    Observable<List<PatientLogin>> getPatients();

    /**Logs Apis*/
    @GET("patients/{id}/logs")
    Single<LogContainer> logs(@Path("id") int patientID, @Query("logEvents") String logEvents, @Query("lastUpdated") String lastUpdatedTime);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null lastUpdated is not
     * sent, while the int latestNumOfLogs is always sent.
     */
    @GET("v4/patients/logs/phys")
    Single<PhysiologicalContainer> physiologicalLogs(
        @Query("lastUpdated") String lastUpdatedTime,
        @Query("latestNumOfLogs") int latestNumOfLogs);

    /**Device Assignment Apis*/
    @POST("patients/{id}/deviceAssignments")
    Single<Response<ApiResponse>> assignSmartinhaler(@Path("id") int patientId, @Body DeviceAssignment
        deviceAssignment);

    /** Config Update Apis */
    @POST("v4/config/settings")
    Single<ResponseBody> getConfigs(@Body Config config);

    /**
     * Takes no parameters, so the server must tell which patient is meant from the request itself;
     * the JSON comes back as a raw body for the caller to parse.
     */
    @GET("v4/Incentives/Patient/Summary")
    Single<ResponseBody> getIncentiveInfo();

    @GET("v4/Incentives/Patient/Total")
    Single<ResponseBody> getIncentiveTotalizer();

    /**PeakFlow Apis*/
    @POST("patients/peakflows")
    Single<ResponseBody> sendPeakflow(@Body List<PeakFlowLog> logs);

    /**
     * The recovery endpoints below, together with postNewPassword, all share the v4/recovery
     * prefix and return raw bodies.
     */
    @POST("v4/recovery/username")
    Single<ResponseBody> requestForgotUsername(@Body UserNameRequestModel usernameRequestModel);

    @POST("v4/recovery/password")
    Single<ResponseBody> requestForgotPassword(@Body PasswordRequestModel passwordRequestModel);

    @POST("v4/recovery/verifycode")
    Single<ResponseBody> postPasswordVerifyCode(@Body PasswordVerifyCodeModel passwordVerifyCodeModel);

    //Medication
    @POST("patients/{patientId}/prescriptions/{prescriptionId}/usage")
    Single<List<MedicationUsageResponseRecord>> addMedicationUsage(@Path("patientId") int patientId, @Path("prescriptionId") int prescriptionId, @Body List<MedicationUsageRecord> medicationUsageRecords);

    /**
     * This URL also contains the usage pattern that CustomHttpHeaderInterceptor matches, because
     * that pattern is searched for rather than matched whole; deletes therefore carry the same
     * activity headers as addMedicationUsage.
     */
    @DELETE("patients/{patientId}/prescriptions/{prescriptionId}/usage/{logId}")
    Single<ResponseBody> deleteMedicationUsage(@Path("patientId") int patientId, @Path("prescriptionId") int prescriptionId, @Path("logId") int logId);

    /**
     * Takes no parameters; the result is parsed straight into MedicationInfo models.
     */
    @GET("medications")
    Single<List<MedicationInfo>> medicationList();

    /**
     * Sends the push messaging token in the request body; the reply is returned unparsed.
     */
    @POST("v4/patient/fcmtoken")
    Single<ResponseBody> postFCMToken(@Body FCMTokenRequest tokenRequest);

    @POST("v4/patient/fcmtopic")
    Single<ResponseBody> postFCMTopic(@Body FCMConfig fcmConfig);

    //Prescription
    @GET("mobile/patient")
    Single<Prescription> getPatient();

    /**
     * These v4 prescription paths carry no /usage segment, so the interceptor adds no activity
     * headers to them.
     */
    @POST("v4/patients/{patientId}/prescriptions")
    Single<Response<ApiResponse>> createPrescription(@Path("patientId") int patientId, @Body PrescriptionCreation prescriptionCreation);

    @PUT("v4/patients/{patientId}/prescriptions/{prescriptionId}")
    Single<Response<ApiResponse>> updatePrescription(@Path("patientId") int patientId,
                                                     @Path("prescriptionId") int prescriptionId,
                                                     @Body PrescriptionCreation prescription);

    @DELETE("v4/patients/{patientId}/prescriptions/{prescriptionId}")
    Single<Response<ApiResponse>> deletePrescription(@Path("patientId") int patientId,
                                                     @Path("prescriptionId") int prescriptionId);
}
