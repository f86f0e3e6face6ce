/*
 * Retrofit service with one GET call that fetches a patient's adherence graph as a
 * PdfResponseModel wrapped in an RxJava Single.
 */
package com.garrira.app.feature.usage.common.network;

import com.garrira.app.feature.usage.common.data.api.model.PdfResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface UsageApi {
  @GET("patients/{patientId}/adherence/graph")
  Single<PdfResponseModel> getUsageDocument(@Path("patientId") int patientId,
      @Query("startDate") String startDate, @Query("endDate") String endDate);
}
