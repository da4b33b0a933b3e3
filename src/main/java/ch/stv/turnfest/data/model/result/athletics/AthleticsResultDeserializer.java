/*
 * Gson deserializer for the team-results response: it takes the array under the teamwettkaempfe
 * key of the top-level object and hands each element to the context as an AthleticsResult, so that
 * class's field mappings apply. Results keep array order and are wrapped in an
 * AthleticsResultList; an empty array gives an empty list.
 */
package ch.stv.turnfest.data.model.result.athletics;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.TurnfestService;

public class AthleticsResultDeserializer implements JsonDeserializer<TurnfestService.AthleticsResultList> {
    @Override public TurnfestService.AthleticsResultList deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
        List<AthleticsResult> result = new ArrayList<>();
        JsonArray resultsArray = json.getAsJsonObject().getAsJsonArray("teamwettkaempfe");
        for (JsonElement resultElement : resultsArray) {
            result.add(context.deserialize(resultElement, AthleticsResult.class));
        }
        return new TurnfestService.AthleticsResultList(result);
    }
}
