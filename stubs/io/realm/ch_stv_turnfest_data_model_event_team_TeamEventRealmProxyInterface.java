// Stand-in for the interface Realm Java 5 generates for TeamEvent: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.Timeslot;

public interface ch_stv_turnfest_data_model_event_team_TeamEventRealmProxyInterface {
    String realmGet$category();
    Club realmGet$club();
    int realmGet$clubId();
    String realmGet$discipline();
    boolean realmGet$favorite();
    long realmGet$id();
    Location realmGet$location();
    int realmGet$teamNr();
    Timeslot realmGet$timeslot();
    void realmSet$category(String category);
    void realmSet$club(Club club);
    void realmSet$clubId(int clubId);
    void realmSet$discipline(String discipline);
    void realmSet$favorite(boolean favorite);
    void realmSet$id(long id);
    void realmSet$location(Location location);
    void realmSet$teamNr(int teamNr);
    void realmSet$timeslot(Timeslot timeslot);
}
