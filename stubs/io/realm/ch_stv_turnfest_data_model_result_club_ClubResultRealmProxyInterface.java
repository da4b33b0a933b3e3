// Stand-in for the interface Realm Java 5 generates for ClubResult: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.result.club.ClubDiscipline;
import ch.stv.turnfest.data.model.result.Ranking;

public interface ch_stv_turnfest_data_model_result_club_ClubResultRealmProxyInterface {
    String realmGet$category();
    Club realmGet$club();
    RealmList<ClubDiscipline> realmGet$disciplines();
    long realmGet$id();
    Ranking realmGet$ranking();
    String realmGet$strengthClass();
    void realmSet$category(String category);
    void realmSet$club(Club club);
    void realmSet$disciplines(RealmList realmList);
    void realmSet$id(long id);
    void realmSet$ranking(Ranking ranking);
    void realmSet$strengthClass(String strengthClass);
}
