package ch.stv.turnfest.data.model.result.single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import t9.i_2;
import t9.j_2;
import t9.k_2;
import t9.o_2;

import api.TurnfestService;

/**
 * Builds SingleResults from the top-level JSON object, whose array under "einzelwettkaempfe" holds
 * the individual results.
 */
public class SingleResultDeserializer implements j_2<TurnfestService.SingleResults> {

    @Override
    public TurnfestService.SingleResults deserialize(k_2 json, Type typeOfT, i_2 context) throws o_2 {
        final List<SingleResult> list = new ArrayList<>();
        // Throws if the root is not an object; the loop depends on the array being present under
        // that key.
        for (k_2 jsonElement : json.g().y("einzelwettkaempfe")) {
            // Each element goes through the context, so the field annotations on SingleResult
            // decide the mapping.
            list.add(context.a(jsonElement, SingleResult.class));
        }
        return new TurnfestService.SingleResults(list);

    }
}
