/*
 * Gson adapter that unwraps the single-event response: it takes the array under
 * "einzelwettkaempfe", hands each element back to the context as a SingleEvent so that class's key
 * mappings apply, and wraps the resulting list, in array order, in a SingleEventList.
 */
package ch.stv.turnfest.data.model.event.single;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.TurnfestService;

public class SingleEventDeserializer implements JsonDeserializer<TurnfestService.SingleEventList> {

    @Override
    public TurnfestService.SingleEventList deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        List<SingleEvent> singleEvents = new ArrayList<>();

        for (JsonElement singleEventJson : jsonObject.getAsJsonArray("einzelwettkaempfe")) {
            SingleEvent singleEvent = context.deserialize(singleEventJson, SingleEvent.class);
            singleEvents.add(singleEvent);
        }

        return new TurnfestService.SingleEventList(singleEvents);
    }
}
