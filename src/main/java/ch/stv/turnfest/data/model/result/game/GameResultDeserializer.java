package ch.stv.turnfest.data.model.result.game;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import t9.i_2;
import t9.j_2;
import t9.k_2;
import t9.o_2;

import api.TurnfestService;

/**
 * Builds GameResults from the top-level JSON object, whose array under "teamwettkaempfe" holds the
 * team results.
 */
public class GameResultDeserializer implements j_2<TurnfestService.GameResults> {

    @Override
    public TurnfestService.GameResults deserialize(k_2 json, Type typeOfT, i_2 context) throws o_2 {
        final List<GameResult> list = new ArrayList<>();
        // Throws if the root is not an object; the loop depends on the array being present under
        // that key.
        for (k_2 jsonElement : json.g().y("teamwettkaempfe")) {
            // Each element goes through the context, so the field annotations on GameResult decide
            // the mapping.
            list.add(context.a(jsonElement, GameResult.class));
        }

        return new TurnfestService.GameResults(list);

    }
}
