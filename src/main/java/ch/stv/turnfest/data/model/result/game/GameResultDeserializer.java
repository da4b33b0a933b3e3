/*
 * Gson deserializer for the team-results response. It reads the "teamwettkaempfe" array from the
 * root object and deserializes each element as a GameResult through the context, so the
 * @SerializedName mappings apply. The results are wrapped in a GameResultList.
 */
package ch.stv.turnfest.data.model.result.game;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import api.TurnfestService;

public class GameResultDeserializer implements JsonDeserializer<TurnfestService.GameResultList> {

    @Override
    public TurnfestService.GameResultList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final List<GameResult> list = new ArrayList<>();
        // getAsJsonObject throws if the root is not an object. If the key is missing,
        // getAsJsonArray returns null and the loop throws a NullPointerException. Element order is
        // kept.
        for (JsonElement jsonElement : json.getAsJsonObject().getAsJsonArray("teamwettkaempfe")) {
            list.add(context.deserialize(jsonElement, GameResult.class));
        }

        return new TurnfestService.GameResultList(list);

    }
}
