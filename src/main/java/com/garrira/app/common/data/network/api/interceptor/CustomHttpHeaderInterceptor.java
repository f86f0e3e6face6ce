/*
 * An OkHttp interceptor that stamps every outgoing request with client identity and environment
 * headers before passing it down the chain. These are the app instance id from preferences, a UTC
 * timestamp, app version, OS release, device maker and model, default locale and time zone id.
 * When the request URL contains a medication-usage path, a second pass adds activity headers: a
 * fresh random id, an instance number and the activity name. The activity step runs on the
 * already-built request, so both sets of headers end up on the single request that proceeds.
 */
package com.garrira.app.common.data.network.api.interceptor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import android.os.Build;
import android.text.TextUtils;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Custom Interceptor for adding common headers for server call.
 */
public class CustomHttpHeaderInterceptor implements Interceptor {

    private static final String HEADER_CLIENT_ID = "ClientId";
    private static final String HEADER_CLIENT_TIME = "ClientTime";
    private static final String HEADER_ACTIVITY_ID = "ActivityId";
    private static final String HEADER_ACTIVITY_INSTANCE = "ActivityInstance";
    private static final String HEADER_ACTIVITY_NAME = "ActivityName";
    private static final String HEADER_APP_VERSION = "x-hailie-app-version";
    private static final String HEADER_PLATFORM_OS = "x-hailie-platform-os";
    private static final String HEADER_DEVICE_MODEL = "x-hailie-device-model";
    private static final String HEADER_LOCALE = "x-hailie-language";
    private static final String HEADER_TIMEZONE = "x-hailie-timezone";


    private static final Pattern USAGE_URL = Pattern.compile("patients/\\d+/prescriptions/\\d+/usage");
    private static final String ACTIVITY_MANUAL_MEDICATION = "Manual Medication";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // header() replaces any existing value of the same name instead of appending a second one.
        Request.Builder builder = originalRequest.newBuilder()
            .header(HEADER_CLIENT_ID, PreferencesHelper.getPrefsHelper().getAppInstaceId())
            .header(HEADER_CLIENT_TIME, DateTime.now(DateTimeZone.UTC).toString())
            .header(HEADER_APP_VERSION, "10.6.1")
            .header(HEADER_PLATFORM_OS, "Android " + Build.VERSION.RELEASE)
            .header(HEADER_DEVICE_MODEL, Build.MANUFACTURER + "/" + Build.MODEL)
            .header(HEADER_LOCALE, Locale.getDefault().toString())
            .header(HEADER_TIMEZONE, TimeZone.getDefault().getID());

        Request request = addActivityHeader(builder.build());
        return chain.proceed(request);
    }

    /**
     * Returns the given request unchanged when the URL yields no activity name.
     */
    private Request addActivityHeader(Request request) {
        Request newRequest = request;
        String activityName = getActivityName(request.url().toString());
        if (!TextUtils.isEmpty(activityName)) {
            Request.Builder requestBuilder = request.newBuilder();
            // A new UUID is drawn on every call, so each pass through the interceptor gets a
            // different activity id.
            requestBuilder.header(HEADER_ACTIVITY_ID, UUID.randomUUID().toString());
            requestBuilder.header(HEADER_ACTIVITY_INSTANCE, String.valueOf(1));
            requestBuilder.header(HEADER_ACTIVITY_NAME, getActivityName(request.url().toString()));
            newRequest = requestBuilder.build();
        }
        return newRequest;
    }

    /**
     * Returns null for non-matching URLs, which TextUtils.isEmpty treats as empty.
     */
    private String getActivityName(String url) {
        String activityName = null;
        Matcher usageMatcher = USAGE_URL.matcher(url);
        if (usageMatcher.find()) {
            activityName = ACTIVITY_MANUAL_MEDICATION;
        }
        return activityName;
    }
}
