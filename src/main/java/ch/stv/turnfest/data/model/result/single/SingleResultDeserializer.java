/*
 * Gson deserializer for the individual-results response. It reads the "einzelwettkaempfe" array
 * from the root object and deserializes each element as a SingleResult through the context, so the
 * @SerializedName mappings apply. The results are wrapped in a SingleResultList.
 */
package ch.stv.turnfest.data.model.result.single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import api.TurnfestService;

public class SingleResultDeserializer implements JsonDeserializer<TurnfestService.SingleResultList> {

    @Override
    public TurnfestService.SingleResultList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final List<SingleResult> list = new ArrayList<>();
        // A non-object root throws. A missing key makes getAsJsonArray return null, and the loop
        // then throws a NullPointerException. The order of elements is kept in the list.
        for (JsonElement jsonElement : json.getAsJsonObject().getAsJsonArray("einzelwettkaempfe")) {
            list.add(context.deserialize(jsonElement, SingleResult.class));
        }
        return new TurnfestService.SingleResultList(list);

    }
}
