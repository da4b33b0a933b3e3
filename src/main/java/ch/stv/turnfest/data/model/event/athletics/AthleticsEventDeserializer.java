/*
 * Turns a JSON object holding a "teamwettkaempfe" array into an AthleticsEventList by letting Gson
 * map each element onto AthleticsEvent through its field annotations.
 */
package ch.stv.turnfest.data.model.event.athletics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import api.TurnfestService;

import com.google.gson.reflect.TypeToken;

public class AthleticsEventDeserializer implements JsonDeserializer<TurnfestService.AthleticsEventList> {

    @Override
    public TurnfestService.AthleticsEventList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<AthleticsEvent> events = new ArrayList<>();
        JsonObject jsonObject = json.getAsJsonObject();
        // The array must be present; each element keeps the order it has in the JSON.
        JsonArray teamwettkaempfe = jsonObject.getAsJsonArray("teamwettkaempfe");
        for (JsonElement element : teamwettkaempfe) {
            events.add(context.deserialize(element, AthleticsEvent.class));
        }
        return new TurnfestService.AthleticsEventList(events);
    }

    /**
     * Gives the generic List<AthleticsEvent> type for registering or parsing a plain list.
     */
    public static Type getType() {
        return new TypeToken<List<AthleticsEvent>>() {}.getType();
    }


}
