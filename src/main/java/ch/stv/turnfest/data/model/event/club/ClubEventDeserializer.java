/*
 * Flattens a "vereinswettkaempfe" array into ClubEvents: each competition contributes its club id,
 * category and strength class, and every discipline entry under "vwkDisziplin" becomes its own
 * event. Location, club and favorite are left unset here.
 */
package ch.stv.turnfest.data.model.event.club;

import android.util.Log;

import ch.stv.turnfest.data.model.event.Timeslot;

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

public class ClubEventDeserializer implements JsonDeserializer<TurnfestService.ClubEventList> {

    @Override
    public TurnfestService.ClubEventList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<ClubEvent> events = new ArrayList<>();
        JsonObject jsonObject = json.getAsJsonObject();
        JsonArray vereinswettkaempfe = jsonObject.getAsJsonArray("vereinswettkaempfe");

        for (JsonElement element : vereinswettkaempfe) {
            JsonObject wettkampf = element.getAsJsonObject();

            // Competition-level values are read once and copied into every discipline event below.
            int clubId = wettkampf.get("vereinsId").getAsInt();
            String category = wettkampf.get("vereinsWettkampf").getAsString();

            // A missing or non-string "staerkeKlasse" throws inside the try and leaves the
            // strength class as the empty string.
            String staerkeKlasse = "";
            try {
                staerkeKlasse = wettkampf.get("staerkeKlasse").getAsString();
            } catch (Exception e) {
                System.out.println(e);
            }

            String vereinsId = wettkampf.get("vereinsId").getAsString();
            Log.d("d", vereinsId);

            JsonArray vwkDisziplinen = wettkampf.get("vwkDisziplin").getAsJsonArray();

            // every discipline of a club competition becomes an event of its own
            for(JsonElement vwkData: vwkDisziplinen) {
                JsonObject vwkDetail = vwkData.getAsJsonObject();

                // The event id is the discipline entry's id, not the competition's, so the
                // discipline events of one club stay distinct.
                int id = vwkDetail.get("id").getAsInt();
                int teil = vwkDetail.get("teil").getAsInt();

                JsonObject disziplin = vwkDetail.getAsJsonObject("disziplin");

                String  disziplinName = disziplin.get("name").getAsString();

                JsonArray timeslots = disziplin.getAsJsonArray("zeitangaben");

                // Only the first time entry is used, and any further entries are ignored; the
                // array must hold at least one element.
                JsonElement firstTimeslot = timeslots.get(0);

                Timeslot timeslot = context.deserialize(firstTimeslot, Timeslot.class);

                // Fields are assigned directly, bypassing the setters, and the event is added in
                // JSON order.
                ClubEvent clubEvent = new ClubEvent();

                clubEvent.id = id;
                clubEvent.clubId = clubId;
                clubEvent.category = category;
                clubEvent.strengthClass = staerkeKlasse;
                clubEvent.discipline = disziplinName;
                clubEvent.part = teil;
                clubEvent.timeslot = timeslot;
                events.add(clubEvent);
            }
        }
        return new TurnfestService.ClubEventList(events);
    }
}
