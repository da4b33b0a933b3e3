/*
 * Stores one discipline entry of a result as Gson reads it from JSON and Realm persists it:
 * branch, name, part number and the nested Ranking. Reads go through the realmGet$ accessors so
 * managed proxies can serve them. equals and hashCode give value semantics over all four fields.
 */
package ch.stv.turnfest.data.model.result;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_result_DisciplineRealmProxyInterface;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Discipline extends RealmObject implements ch_stv_turnfest_data_model_result_DisciplineRealmProxyInterface {
    @SerializedName("sparte")
    private String branch;
    @SerializedName("name")
    private String name;
    @SerializedName("teil")
    private int part;
    @SerializedName("rang")
    private Ranking ranking;

    public Discipline() {
        // Managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Discipline that = (Discipline) o;

        // Ranking does not override equals, so the ranking comparison is by identity: two
        // disciplines with separately loaded but identical rankings compare unequal. A proxy and a
        // plain copy also differ, because getClass() must match.
        if (realmGet$part() != that.realmGet$part()) return false;
        if (!Objects.equals(realmGet$name(), that.realmGet$name())) return false;
        if (!Objects.equals(realmGet$branch(), that.realmGet$branch())) return false;
        return Objects.equals(realmGet$ranking(), that.realmGet$ranking());

    }

    public String getBranch() {
        return realmGet$branch();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getPart() {
        return realmGet$part();
    }

    public Ranking getRanking() {
        return realmGet$ranking();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined with the multiplier 31, and null fields add 0.
        // The ranking contributes its identity hash, which matches the identity comparison in
        // equals.
        int result = realmGet$name() != null ? realmGet$name().hashCode() : 0;
        result = 31 * result + (realmGet$branch() != null ? realmGet$branch().hashCode() : 0);
        result = 31 * result + (realmGet$ranking() != null ? realmGet$ranking().hashCode() : 0);
        result = 31 * result + realmGet$part();
        return result;
    }

    /**
     * Plain field accessors, which Realm's generated proxy overrides on managed objects.
     */
    @Override
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$part() {
        return part;
    }

    @Override
    public Ranking realmGet$ranking() {
        return ranking;
    }

    @Override
    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$part(int part) {
        this.part = part;
    }

    @Override
    public void realmSet$ranking(Ranking ranking) {
        this.ranking = ranking;
    }
}
