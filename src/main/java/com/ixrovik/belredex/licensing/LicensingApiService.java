package com.ixrovik.belredex.licensing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrira.model.DateTypeAdapter;

import app.license.AppInfo;

import java.util.Date;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/*
    Licensing API Service implemenation using Retrofit; used to communicate with the licensing server
    to verify app information and check whether it has a valid license.
 */
public interface LicensingApiService {

    // Sends AppInfo to the licensing server and publishes a response indicating license status
    @POST("license/check")
    Call<ResponseBody> sendLicenseInfo(@Body AppInfo appInfo);

    // Factory for creating the LicensingApiService interface above
    class Factory {
        public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        public Factory() {
        }

        /**
         * Builds a new Gson, HTTP client and Retrofit instance on every call, so callers should
         * reuse the result.
         */
        public static LicensingApiService create() {
            GsonBuilder builder = new GsonBuilder();
            // Dates sent or received go through DateTypeAdapter rather than Gson's default date
            // handling.
            builder.setLenient();
            builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
            Gson gson = builder.create();

            // Any change made to httpClientBuilder before create is called applies to every
            // service built afterwards, because the builder is static and shared.
            OkHttpClient licensingHttpClient = httpClientBuilder.build();

            return new Retrofit.Builder()
                    .baseUrl("https://sdk.licensing.example/api/v1/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(licensingHttpClient)
                    .build().create(LicensingApiService.class);
        }
    }
}
