/*
 * Unwraps the game-event response: it takes the array stored under "teamwettkaempfe" in the
 * top-level object and deserializes each element as a GameEvent through the context, so
 * GameEvent's serialized-name mapping applies. It wraps the results in order in a GameEventList.
 * If that key is missing, getAsJsonArray returns null and the loop throws a NullPointerException.
 */
package ch.stv.turnfest.data.model.event.game;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import api.TurnfestService;

public class GameEventDeserializer implements JsonDeserializer<TurnfestService.GameEventList> {

    @Override
    public TurnfestService.GameEventList deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        List<GameEvent> games = new ArrayList<>();
        JsonArray gamesArray = json.getAsJsonObject().getAsJsonArray("teamwettkaempfe");
        for (JsonElement gameElement : gamesArray) {
            GameEvent game = context.deserialize(gameElement, GameEvent.class);
            games.add(game);
        }
        return new TurnfestService.GameEventList(games);
    }
}
