/*
 * Gson deserializer for the club-results response: it reads the array under the vereinswettkaempfe
 * key of the top-level object and turns each element into a ClubResult through the context, so
 * that class's field mappings apply. Results keep array order and are wrapped in a ClubResultList;
 * an empty array gives an empty list.
 */
package ch.stv.turnfest.data.model.result.club;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.TurnfestService;

public class ClubResultDeserializer implements JsonDeserializer<TurnfestService.ClubResultList> {
    @Override public TurnfestService.ClubResultList deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context) throws JsonParseException {
        List<ClubResult> result = new ArrayList<>();
        JsonArray resultsArray = json.getAsJsonObject().getAsJsonArray("vereinswettkaempfe");
        for (JsonElement resultElement : resultsArray) {
            result.add(context.deserialize(resultElement, ClubResult.class));
        }
        return new TurnfestService.ClubResultList(result);
    }
}
