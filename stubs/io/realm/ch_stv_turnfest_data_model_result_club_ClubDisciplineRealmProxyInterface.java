// Stand-in for the interface Realm Java 5 generates for ClubDiscipline: the accessors the model implements.
package io.realm;

import ch.stv.turnfest.data.model.result.Discipline;

public interface ch_stv_turnfest_data_model_result_club_ClubDisciplineRealmProxyInterface {
    Discipline realmGet$discipline();
    int realmGet$part();
    void realmSet$discipline(Discipline discipline);
    void realmSet$part(int part);
}
