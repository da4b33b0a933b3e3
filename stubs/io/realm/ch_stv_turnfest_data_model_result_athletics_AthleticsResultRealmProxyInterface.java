// Stand-in for the interface Realm Java 5 generates for AthleticsResult: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.Athlete;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.result.Ranking;

public interface ch_stv_turnfest_data_model_result_athletics_AthleticsResultRealmProxyInterface {
    String realmGet$category();
    Club realmGet$club();
    int realmGet$clubId();
    String realmGet$firstName();
    long realmGet$id();
    String realmGet$lastName();
    int realmGet$numberOfAthletes();
    Ranking realmGet$ranking();
    int realmGet$teamNr();
    void realmSet$category(String category);
    void realmSet$club(Club club);
    void realmSet$clubId(int clubId);
    void realmSet$firstName(String firstName);
    void realmSet$id(long id);
    void realmSet$lastName(String lastName);
    void realmSet$numberOfAthletes(int numberOfAthletes);
    void realmSet$ranking(Ranking ranking);
    void realmSet$teamNr(int teamNr);
    RealmList<Athlete> realmGet$athletes();
    void realmSet$athletes(RealmList realmList);
}
