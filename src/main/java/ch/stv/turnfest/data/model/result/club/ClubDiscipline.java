/*
 * Links one Discipline to the numbered part of a club competition, filled by Gson from the
 * disziplin and teil keys and stored through Realm. ClubResult groups these entries by part, sorts
 * each group by discipline name for its detail view, and lists their names in getDisciplines.
 */
package ch.stv.turnfest.data.model.result.club;

import ch.stv.turnfest.data.model.result.Discipline;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_result_club_ClubDisciplineRealmProxyInterface;

public class ClubDiscipline extends RealmObject implements ch_stv_turnfest_data_model_result_club_ClubDisciplineRealmProxyInterface {

    @SerializedName("disziplin")
    private Discipline discipline;

    /**
     * Part number used as the grouping key; entries with the same value land in the same group.
     */
    @SerializedName("teil")
    private int part;

    public Discipline getDiscipline() {
        return realmGet$discipline();
    }

    public int getPart() {
        return realmGet$part();
    }

    @Override public Discipline realmGet$discipline() {
        return discipline;
    }

    @Override public int realmGet$part() {
        return part;
    }

    @Override public void realmSet$discipline(Discipline discipline) {
        this.discipline = discipline;
    }

    @Override public void realmSet$part(int part) {
        this.part = part;
    }
}
