/*
 * Holds the placement of a result: an integer rank plus award, final grade, count and deduction.
 * The last four stay strings exactly as delivered in the JSON and are not parsed as numbers. Gson
 * fills it and Realm persists it. ResultHelper.getMedalResId picks an icon from the rank and
 * award, and ResultViewModel.Builder copies the rank into list rows.
 */
package ch.stv.turnfest.data.model.result;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_result_RankingRealmProxyInterface;

import com.google.gson.annotations.SerializedName;

public class Ranking extends RealmObject implements ch_stv_turnfest_data_model_result_RankingRealmProxyInterface {
    @SerializedName("auszeichnung")
    private String award;
    @SerializedName("endnote")
    private String combinedGrade;
    @SerializedName("anzahl")
    private String count;
    /**
     * Stays 0 when the JSON has no rank, which matches none of the medal ranks 1 to 3.
     */
    @SerializedName("rang")
    private int rank;
    @SerializedName("abzug")
    private String subtraction;

    public Ranking() {
        // Managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * No equals or hashCode is defined here, so rankings compare by identity wherever they are
     * used, as in Discipline.equals.
     */
    public String getAward() {
        return realmGet$award();
    }

    public String getCombinedGrade() {
        return realmGet$combinedGrade();
    }

    public String getCount() {
        return realmGet$count();
    }

    public int getRank() {
        return realmGet$rank();
    }

    public String getSubtraction() {
        return realmGet$subtraction();
    }

    @Override
    public String realmGet$award() {
        return award;
    }

    @Override
    public String realmGet$combinedGrade() {
        return combinedGrade;
    }

    @Override
    public String realmGet$count() {
        return count;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public String realmGet$subtraction() {
        return subtraction;
    }

    @Override
    public void realmSet$award(String award) {
        this.award = award;
    }

    @Override
    public void realmSet$combinedGrade(String combinedGrade) {
        this.combinedGrade = combinedGrade;
    }

    @Override
    public void realmSet$count(String count) {
        this.count = count;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public void realmSet$subtraction(String subtraction) {
        this.subtraction = subtraction;
    }
}
