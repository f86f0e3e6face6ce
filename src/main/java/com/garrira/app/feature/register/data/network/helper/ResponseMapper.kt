/*
 * Turns JSON into plain Kotlin maps and lists. One helper parses a string with Gson, and an
 * extension walks an org.json object recursively.
 */
package com.garrira.app.feature.register.data.network.helper

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class ResponseMapper {

    companion object {
        /** Maps demographic data api String response to Map. */
        @Suppress("UNCHECKED_CAST")
        fun mapDemographicResponse(response: String): HashMap<String, Any> =
            runCatching {
                // Gson reads untyped numbers as Double, so 70 arrives as 70.0. Any parse failure,
                // or a null result failing the cast, gives an empty map instead of an exception.
                Gson().fromJson(response, HashMap::class.java) as HashMap<String, Any>
            }.getOrDefault(HashMap())

        fun JSONObject.toMap(): Map<String, *> =
            keys().asSequence().associateWith {
                when (val value = get(it)) {
                    is JSONArray -> {
                        // Rewrapping the array as an object keyed by index lets the same recursion
                        // convert nested elements. The values then come back as a list.
                        val map = (0 until value.length()).associate { Pair(it.toString(), value.get(it)) }
                        JSONObject(map).toMap().values.toList()
                    }
                    is JSONObject -> value.toMap()
                    // JSONObject.NULL becomes a real Kotlin null.
                    JSONObject.NULL -> null
                    else -> value
                }
            }
    }
}
