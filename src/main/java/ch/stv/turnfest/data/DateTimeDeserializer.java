/*
 * Gson adapter that passes a JSON string to Joda's DateTime constructor, which does the parsing.
 */
package ch.stv.turnfest.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads the ISO-8601 date strings of the API (e.g. "2025-06-13T08:30:00+02:00") as Joda DateTime.
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Joda rejects text it cannot parse as an ISO-8601 date with an
            // IllegalArgumentException.
            return new DateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            // The exception is rewrapped so that Gson reports a parse error, with the cause kept.
            throw new JsonParseException(e);
        }
    }
}
