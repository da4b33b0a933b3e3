/*
 * Maps each Event.Type to the model classes and the sort field used for it, through one shared
 * instance. getEventClass and getDetailClass give the same class for every type, since each of the
 * six event classes is both an Event and a Detail. getCategoryClass covers only the five
 * non-general types. Sorting uses the top-level startTime for general events and the path
 * timeslot.startTime for all other types.
 */
package ch.stv.turnfest.data.model.event;

import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEvent;
import ch.stv.turnfest.data.model.event.club.ClubEvent;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;

import kotlin.NoWhenBranchMatchedException;

public final class EventHelper {
    /**
     * An eager singleton; the private constructor keeps any second instance from being made.
     */
    public static final EventHelper INSTANCE = new EventHelper();

    private EventHelper() {
    }

    /**
     * No case matches GENERAL, so the method returns null for it and callers must check for that.
     * A null eventType throws NullPointerException at the switch.
     */
    public final Class<? extends Category> getCategoryClass(Event.Type eventType) {
        // General events have no category class
        Class<? extends Category> clazz = null;
        switch (eventType) {
            case CLUB:
                clazz = ClubEvent.class;
                break;
            case SINGLE:
                clazz = SingleEvent.class;
                break;
            case TEAM:
                clazz = TeamEvent.class;
                break;
            case GAME:
                clazz = GameEvent.class;
                break;
            case ATHLETICS:
                clazz = AthleticsEvent.class;
                break;
        }
        return clazz;
    }

    /**
     * All six constants have a case, so the default throw is reached only if Type gains a constant
     * without a matching case here.
     */
    public final Class<? extends Detail> getDetailClass(Event.Type eventType) {
        Class<? extends Detail> clazz;

        switch (eventType) {
            case GENERAL:
                clazz = GeneralEvent.class;
                break;
            case CLUB:
                clazz = ClubEvent.class;
                break;
            case SINGLE:
                clazz = SingleEvent.class;
                break;
            case TEAM:
                clazz = TeamEvent.class;
                break;
            case GAME:
                clazz = GameEvent.class;
                break;
            case ATHLETICS:
                clazz = AthleticsEvent.class;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return clazz;
    }

    /**
     * Returns the same class as getDetailClass for every type; the two switches must change
     * together.
     */
    public final Class<? extends Event> getEventClass(Event.Type eventType) {
        Class<? extends Event> clazz;

        switch (eventType) {
            case GENERAL:
                clazz = GeneralEvent.class;
                break;
            case CLUB:
                clazz = ClubEvent.class;
                break;
            case SINGLE:
                clazz = SingleEvent.class;
                break;
            case TEAM:
                clazz = TeamEvent.class;
                break;
            case GAME:
                clazz = GameEvent.class;
                break;
            case ATHLETICS:
                clazz = AthleticsEvent.class;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return clazz;
    }

    /**
     * The value is a field name or dotted path; "timeslot.startTime" names startTime inside a
     * timeslot field rather than on the event itself.
     */
    public final String getSortField(Event.Type eventType) {
        String sortField;

        switch (eventType) {
            case GENERAL:
                sortField = "startTime";
                break;
            case CLUB:
            case SINGLE:
            case TEAM:
            case GAME:
            case ATHLETICS:
                sortField = "timeslot.startTime";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return sortField;
    }
}
