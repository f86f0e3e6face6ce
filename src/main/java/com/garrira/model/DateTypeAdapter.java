/*
 * Converts java.util.Date values to and from JSON strings for Gson through one UTC formatter with
 * millisecond precision and a literal Z suffix. Both directions are synchronized because
 * SimpleDateFormat holds mutable state and is not thread-safe.
 */
package com.garrira.model;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.TimeZone;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The type Date type adapter.
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Shared by serialize and deserialize, so access stays inside the synchronized methods.
     */
    private final DateFormat dateFormat;

    /**
     * Instantiates a new Date type adapter.
     */
    public DateTypeAdapter()
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Without this, local-zone times would be written and read as if they were UTC, because Z
        // is only a literal.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized JsonElement serialize(Date date, Type type,
                                                 JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateFormat.format(date));
    }

    @Override
    public synchronized Date deserialize(JsonElement jsonElement, Type type,
                                            JsonDeserializationContext jsonDeserializationContext)
    {
        try {
            return dateFormat.parse(jsonElement.getAsString());
        }
        catch(ParseException e) {
            // Rethrown unchecked so a malformed date string aborts the Gson parse.
            throw new JsonParseException(e);
        }
    }
}
