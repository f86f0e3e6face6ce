/*
 * Checks whether an error is an HTTP reply with a given status, and whether any network is active.
 */
package com.garrira.app.common.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit2.HttpException;

public class NetworkUtil {

    /**
     * True when the error is an HTTP response with that status code.
     */
    public static boolean isHttpStatusCode(Throwable throwable, int statusCode) {
        // Other errors, such as an IOException from a dropped connection, give false; a Retrofit
        // reply with status 404 checked against 404 gives true.
        return throwable instanceof HttpException && ((HttpException) throwable).code() == statusCode;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
