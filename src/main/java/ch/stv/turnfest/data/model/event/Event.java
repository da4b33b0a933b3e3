/*
 * A Realm model shared by every event kind. It gives an id, club and location ids with setters for
 * the resolved objects, start and end times both as DateTime and as raw longs, disciplines, a
 * favorite flag and a Type tag. The six Type constants drive EventHelper's class and sort-field
 * lookups.
 */
package ch.stv.turnfest.data.model.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;

import io.realm.RealmModel;

import java.util.List;

import org.joda.time.DateTime;

public interface Event extends RealmModel {
    long getId();

    EventViewModel createEventViewModel();

    int getClubId();

    Club getClub();

    void setClub(Club club);

    int getLocationId();

    Location getLocation();

    void setLocation(Location location);

    DateTime getStartTime();

    long getStartTimeEpoch();

    DateTime getEndTime();

    long getEndTimeEpoch();

    List<String> getDisciplines();

    boolean isFavorite();

    void setFavorite(boolean favorite);

    Type getType();

    boolean isCustomEvent();

    enum Type {
        GENERAL, CLUB, SINGLE, TEAM, GAME, ATHLETICS
    }
}
