// Stand-in for the interface Realm Java 5 generates for Discipline: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.result.Ranking;

public interface ch_stv_turnfest_data_model_result_DisciplineRealmProxyInterface {
    String realmGet$branch();
    String realmGet$name();
    int realmGet$part();
    Ranking realmGet$ranking();
    void realmSet$branch(String branch);
    void realmSet$name(String name);
    void realmSet$part(int part);
    void realmSet$ranking(Ranking ranking);
}
