/*
 * Holds one team athletics result that Gson fills from the JSON keys shown and Realm stores, and
 * turns it into the list row and detail rows the result screens show. The club has no key of its
 * own and is attached through setClub; both view builders then call getName and getPart on it
 * without a null check, so it must be set first. The ranking and athlete list may be absent, and
 * every use of them checks for that. The realmGet$ and realmSet$ accessors read and write the
 * fields directly, and the other getters go through them.
 */
package ch.stv.turnfest.data.model.result.athletics;

import android.content.Context;

import ch.stv.turnfest.data.model.Athlete;
import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.turnfest.data.model.detail.DetailViewModelFactory;
import ch.stv.turnfest.data.model.result.Ranking;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultHelper;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.wyland23.R;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_result_athletics_AthleticsResultRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class AthleticsResult extends RealmObject implements Result, Detail, Category, ch_stv_turnfest_data_model_result_athletics_AthleticsResultRealmProxyInterface {

    /**
     * Unique result id, returned by getId.
     */
    @SerializedName("id")
    public long id;

    /**
     * Club reference from the JSON; getClubId widens it to long so it can be compared with Club
     * ids.
     */
    @SerializedName("vereinsId")
    public int clubId;
    public Club club;

    @SerializedName("vorname")
    public String firstName;

    @SerializedName("nachname")
    public String lastName;

    /**
     * Team members, possibly null or empty; the detail view lists them only when at least one is
     * present.
     */
    @SerializedName("athleten")
    RealmList<Athlete> athletes;

    @SerializedName("anzahlAthleten")
    public int numberOfAthletes;

    @SerializedName("kategorie")
    public String category;

    @SerializedName("teamnummer")
    public int teamNr;
    /**
     * Rank, deduction and combined grade; null when the JSON has no rang, so every read below
     * guards against null.
     */
    @SerializedName("rang") Ranking ranking;
    /**
     * Assumes the club is set; without a ranking the row shows no grade, as in
     * createDetailViewModels.
     */
    @Override public ResultViewModel createResultViewModel() {
        return new ResultViewModel.Builder(this)
                .title(realmGet$club().getName() + " " + realmGet$club().getPart())
                .subtitle(realmGet$category())
                .grade(realmGet$ranking() == null ? null : realmGet$ranking().getCombinedGrade())
                .build();
    }

    @Override public List<DetailViewModel> createDetailViewModels(final Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);
        // The title is built up line by line: with rank 3 it reads "<rank text>\nFirst
        // Last\nClubName Part", and without a ranking or with rank 0 the rank line is dropped.
        String title = "";
        if (realmGet$ranking() != null && realmGet$ranking().getRank() != 0) {
            title = context.getString(R.string.result_list_rank, realmGet$ranking().getRank()) + "\n";
        }
        title += realmGet$firstName() + " " + realmGet$lastName() + "\n";
        factory.header(title + realmGet$club().getName() + " " + realmGet$club().getPart(),
                R.drawable.img_result, realmGet$ranking() != null ? ResultHelper.getMedalResId(realmGet$ranking()) : 0);

        factory.singleLine(R.string.results_detail_category, realmGet$category());
        factory.singleLine(R.string.results_detail_club, realmGet$club().getName());
        factory.singleLine(R.string.results_detail_club_part, realmGet$club().getPart());
        factory.singleLine(R.string.results_detail_name, realmGet$firstName() + " " + realmGet$lastName());
        // Athlete count and team number are shown as plain ints, so a missing JSON value shows 0.
        factory.singleLine(R.string.event_detail_athletes, realmGet$numberOfAthletes());
        factory.singleLine(R.string.results_detail_team_number, realmGet$teamNr());
        // Deduction and grade rows are only added when a ranking exists.
        if (realmGet$ranking() != null) {
            factory.singleLine(R.string.results_detail_subtraction, realmGet$ranking().getSubtraction());
            factory.singleLine(R.string.results_detail_grade, realmGet$ranking().getCombinedGrade());
        }

        // The athletes section adds its title only for a non-empty list, then one row per athlete
        // holding the full name and birth year.
        if (realmGet$athletes() != null && realmGet$athletes().size() > 0) {
            factory.title(R.string.event_detail_athletes_title);
            for (int i = 0; i < realmGet$athletes().size(); i++) {
                Athlete athlete = realmGet$athletes().get(i);
                factory.singleLine(athlete.getFirstName() + " " + athlete.getLastName(), athlete.getYear());
            }
        }

        return factory.build();
    }

    @Override public Type getResultType() {
        return Type.ATHLETICS;
    }

    @Override public long getId() {
        return realmGet$id();
    }

    @Override public Ranking getRanking() {
        return realmGet$ranking();
    }

    @Override public void setClub(Club club) {
        realmSet$club(club);
    }

    @Override public Club getClub() {
        return realmGet$club();
    }

    @Override public long getClubId() {
        return realmGet$clubId();
    }

    /**
     * Athletics results carry no strength class.
     */
    @Override public String getStrengthClass() {
        return null;
    }

    /**
     * Returns a new empty list on each call, so callers may add to it without touching this
     * object.
     */
    @Override public List<String> getDisciplines() {
        return new ArrayList<>();
    }

    @Override public String getCategory() {
        return realmGet$category();
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public Club realmGet$club() {
        return club;
    }

    @Override
    public int realmGet$clubId() {
        return clubId;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public int realmGet$numberOfAthletes() {
        return numberOfAthletes;
    }

    @Override
    public Ranking realmGet$ranking() {
        return ranking;
    }

    @Override
    public int realmGet$teamNr() {
        return teamNr;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$club(Club club) {
        this.club = club;
    }

    @Override
    public void realmSet$clubId(int clubId) {
        this.clubId = clubId;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$numberOfAthletes(int numberOfAthletes) {
        this.numberOfAthletes = numberOfAthletes;
    }

    @Override
    public void realmSet$ranking(Ranking ranking) {
        this.ranking = ranking;
    }

    @Override
    public void realmSet$teamNr(int teamNr) {
        this.teamNr = teamNr;
    }

    @Override
    public RealmList<Athlete> realmGet$athletes() {
        return athletes;
    }

    @Override
    public void realmSet$athletes(RealmList realmList) {
        this.athletes = realmList;
    }
}
