/*
 * Unwraps a JSON object whose "teamwettkaempfe" array lists team events. Each element becomes a
 * TeamEvent through the Gson context, so adapters registered for TeamEvent and its nested types
 * apply, and the list is wrapped in a TurnfestService.TeamEventList.
 */
package ch.stv.turnfest.data.model.event.team;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import api.TurnfestService;

public class TeamEventDeserializer implements JsonDeserializer<TurnfestService.TeamEventList> {

    public static Type getType() {
        // The anonymous TypeToken subclass captures the generic List<TeamEvent> type, which
        // erasure would otherwise lose.
        return new TypeToken<List<TeamEvent>>() {
        }.getType();
    }

    @Override
    public TurnfestService.TeamEventList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject teamObject = json.getAsJsonObject();
        List<TeamEvent> teamEvents = new ArrayList<>();
        // If the array key is missing, getAsJsonArray returns null and the loop throws. An empty
        // array yields an empty list.
        for (JsonElement teamEventJson : teamObject.getAsJsonArray("teamwettkaempfe")) {
            TeamEvent event = context.deserialize(teamEventJson, TeamEvent.class);
            teamEvents.add(event);
        }
        return new TurnfestService.TeamEventList(teamEvents);
    }
}
