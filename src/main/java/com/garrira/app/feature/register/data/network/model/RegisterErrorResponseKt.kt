/*
 * Parses an optional OkHttp response body as JSON into an instance of the requested class, using a
 * Gson adapter built for that class on every call.
 */
@file:JvmName("RegisterErrorResponseKt")

package com.garrira.app.feature.register.data.network.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import okhttp3.ResponseBody

@Throws(IOException::class)
fun <T> getObjectFromResponseBody(errorBody: ResponseBody?, t: Class<T>): T {
    val adapter: TypeAdapter<T> = Gson().getAdapter(t)
    // string() reads the whole body and closes it, so that body cannot be parsed a second time.
    return adapter.fromJson(errorBody?.string())
}
