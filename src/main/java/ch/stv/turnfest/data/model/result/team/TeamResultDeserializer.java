/*
 * Gson adapter for the team ranking body: it takes the "teamwettkaempfe" array and wraps the
 * TeamResult objects it reads in a TeamResultList, keeping the array's order.
 */
package ch.stv.turnfest.data.model.result.team;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.TurnfestService;

/**
 * Unwraps the "teamwettkaempfe" array of the team ranking into TeamResult objects in array order.
 */
public class TeamResultDeserializer implements JsonDeserializer<TurnfestService.TeamResultList> {
    @Override public TurnfestService.TeamResultList deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
        // An empty array yields an empty list.
        List<TeamResult> result = new ArrayList<>();
        // The body must be a JSON object that holds this array.
        JsonArray resultsArray = json.getAsJsonObject().getAsJsonArray("teamwettkaempfe");
        for (JsonElement resultElement : resultsArray) {
            // Each element goes back through the context, so TeamResult's serialized names and any
            // adapters registered for its field types apply.
            result.add(context.deserialize(resultElement, TeamResult.class));
        }
        return new TurnfestService.TeamResultList(result);
    }
}
