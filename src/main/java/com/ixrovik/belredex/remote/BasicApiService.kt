/*
 * Builds a Retrofit client that posts advertisements, medication logs, physiological logs and
 * device info as JSON lists. Factory.create copies a shared OkHttp builder and, when a client key
 * is given, adds an interceptor that stamps auth and host-app headers on each request. It then
 * pins certificates and takes the base URL from the resolved region. buildBaseUrl fills the region
 * into a host template, and getBaseDomain reduces a URL to the host suffix used in the pin
 * pattern.
 */
package com.ixrovik.belredex.remote

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garrira.model.Advertisement
import com.garrira.model.DateTypeAdapter
import com.garrira.model.MedicationLog
import com.garrira.model.PhysiologicalLog
import com.garrira.model.SmartinhalerInfo
import app.belredex.BelreDexImpl
import org.joda.time.format.ISODateTimeFormat
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.Locale
import region.RegionResolver
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Stops Kotlin from emitting wildcard types for the List parameters, so Retrofit and Gson see the
 * declared element types exactly.
 */
@JvmSuppressWildcards
interface BasicApiService {

    /**
     * Each endpoint posts its list as a JSON body relative to the base URL chosen in create, and
     * hands back the raw response body unparsed.
     */
    @POST("advertisements")
    fun sendAdvertisements(@Body advertisements: List<Advertisement>): Call<ResponseBody>

    @POST("1.1/devices/logs")
    fun sendLogs(@Body logs: List<MedicationLog>): Call<ResponseBody>

    @POST("1.1/devices/physioparams")
    fun sendPhysiologicalLogs(@Body physiologicalLogs: List<PhysiologicalLog>): Call<ResponseBody>

    @POST("1.1/devices/info")
    fun sendDeviceInfo(@Body deviceInfo: List<SmartinhalerInfo>): Call<ResponseBody>

    object Factory {
        // Shared template builder: create copies it through build().newBuilder(), so per-call
        // additions stay out of this field, while changes made to this field reach every later
        // create call.
        @JvmField
        var httpClientBuilder = OkHttpClient.Builder()

        @JvmStatic
        fun create(clientKey: String?, context: Context): BasicApiService {
            val httpClientBuilder = this.httpClientBuilder.build().newBuilder()
            // Without a client key no interceptor is added, so requests carry none of the headers
            // below.
            if (clientKey != null) {
                httpClientBuilder.addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Runs once per request, so the instance id, UTC clock time and package
                        // details are read afresh each time; ClientId falls back to an empty
                        // string when the preference is missing.
                        val request: Request = chain.request()
                        val builder = request.newBuilder()
                            .addHeader("Authorization", "Bearer $clientKey")
                            .addHeader("Accept", "application/json")
                            .addHeader(
                                "ClientId",
                                context.getSharedPreferences("belredex_pref_file", Context.MODE_PRIVATE)
                                    .getString("BelredexInstanceId", "")
                                    .orEmpty()
                            )
                            .addHeader(
                                "ClientTime",
                                DateTime.now(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime())
                            )
                            .addHeader("HostAppBundleID", context.packageName.toString())
                        // Both package lookups fall back to an empty header value if the package
                        // is not found.
                        var version = ""
                        try {
                            version =
                                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                                    .toString()
                        } catch (_: PackageManager.NameNotFoundException) {
                            // Intentionally ignored, will default to ""
                        }
                        builder.addHeader("HostAppVersion", version)
                        var buildNumber = ""
                        try {
                            buildNumber = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
                        } catch (_: PackageManager.NameNotFoundException) {
                            // Intentionally ignored, will default to ""
                        }
                        builder.addHeader("HostAppBuildNumber", buildNumber)
                        builder.addHeader("HostAppOSVersion", "Android-" + Build.VERSION.RELEASE)
                        // Rebuilding with the original method and body leaves the request
                        // unchanged apart from the added headers.
                        val originalRequest: Request =
                            builder.method(request.method, request.body).build()
                        return chain.proceed(originalRequest)
                    }
                })
            }
            // Lenient Gson with a custom Date adapter, used by the converter to serialise the
            // request lists.
            val gson: Gson =
                GsonBuilder().setLenient().registerTypeAdapter(
                    Date::class.java,
                    DateTypeAdapter()
                ).create()
            // Pins every subdomain of the template's base domain; the region branches below may
            // replace this pinner.
            httpClientBuilder.certificatePinner(
                CertificatePinner.Builder()
                    .add("*." + getBaseDomain("https://%s.sampleapi.example/api/"), "sha256/OnmzmRpnth8+8Mt9QIuNZx1nCOOUM2iKrT2Kq0yPcLQ=")
                    .build()
            )
            // The server location fills the host template in prod form, so a code such as US
            // becomes a lowercased us label.
            val regionCode = RegionResolver.resolve(context).serverLocation
            val url = buildBaseUrl("https://%s.sampleapi.example/api/", regionCode, "prod")
            val builder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
            // certificatePinner and baseUrl are setters, so these branches replace the pin and URL
            // set above; DEMO uses the default pinner, which holds no pins.
            if (regionCode == "0007") {
                httpClientBuilder.certificatePinner(
                    CertificatePinner.Builder()
                        .add("*." + getBaseDomain("https://partner.sampleapi.example/api/"), "sha256/OnmzmRpnth8+8Mt9QIuNZx1nCOOUM2iKrT2Kq0yPcLQ=")
                        .build()
                )
                builder.baseUrl("https://partner.sampleapi.example/api/")
            } else if (regionCode == "DEMO") {
                httpClientBuilder.certificatePinner(CertificatePinner.DEFAULT)
                builder.baseUrl("https://demo.sampleapi.example/api/")
            }
            // Built only after every branch has set its pinner, since later builder changes would
            // not reach this client.
            val client: OkHttpClient = httpClientBuilder.build()
            builder.client(client)
            return builder.build().create(BasicApiService::class.java)
        }

        @JvmStatic
        fun createDefault(clientKey: String?): BasicApiService {
            // Uses the context held by BelreDexImpl, so that context must be set before this is
            // called.
            return create(clientKey, BelreDexImpl.appContext)
        }

        /**
         * Extract the last two host labels from a given URL
         *
         * @param url
         * @return the base domain of the URL's host
         */
        @JvmStatic
        fun getBaseDomain(url: String?): String {
            val urlObject: URL
            try {
                urlObject = URL(url)
            } catch (e: MalformedURLException) {
                // A malformed URL surfaces as an unchecked exception instead of
                // MalformedURLException.
                throw RuntimeException("Invalid url", e)
            }
            // For host a.b.c the split gives [a, b, c] and the result is b.c; a single-label host
            // is returned unchanged.
            val domainArray = urlObject.host.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (domainArray.size == 1) {
                return domainArray[0]
            }
            return domainArray[domainArray.size - 2] + "." + domainArray[domainArray.size - 1]
        }

        // Picks the host label from the environment and region, then lowercases the whole URL with
        // the default locale; in stage, AU gives au-stage-go, UK gives uk-staging, and an unlisted
        // code such as SG gives sg-stage.
        @JvmStatic
        fun buildBaseUrl(baseUrl: String, regionCode: String?, env: String): String {
            // In dev the template is returned with its %s placeholder still unfilled.
            if ("dev" == env) {
                return baseUrl
            }
            if ("stage" == env) {
                // In stage the code 0007 skips the template and returns the fixed partner URL.
                if (regionCode == "0007") {
                    return "https://partner.sampleapi.example/api/"
                }
                return if (regionCode == "DEFAULT" || regionCode == "US" || regionCode == "DEMO") {
                    String.format(baseUrl, "stage-go").lowercase(Locale.getDefault())
                } else if (regionCode == "AU") {
                    String.format(baseUrl, "au-stage-go").lowercase(Locale.getDefault())
                } else if (regionCode == "UK") {
                    String.format(baseUrl, "uk-staging").lowercase(Locale.getDefault())
                } else {
                    String.format(baseUrl, "$regionCode-stage")
                        .lowercase(Locale.getDefault())
                }
            }
            // Any env other than dev, stage or prod is passed as a second format argument after
            // the region code.
            return if ("prod" == env) {
                String.format(baseUrl, regionCode).lowercase(Locale.getDefault())
            } else String.format(baseUrl, regionCode, env)
                .lowercase(Locale.getDefault())
        }
    }
}
