/*
 * Builds display data for one individual result. createDetailViewModels adds a header, the
 * category, club, name, year, team number and combined grade rows, then one grade row per
 * discipline under a title. createResultViewModel builds the list row from the name, club and
 * ranking. The detail path checks the club for null. The list path reads it directly, so setClub
 * must have run before a list row is requested.
 */
package ch.stv.turnfest.data.model.result.single;

import android.content.Context;
import android.text.TextUtils;

import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.turnfest.data.model.detail.DetailViewModelFactory;
import ch.stv.turnfest.data.model.result.Discipline;
import ch.stv.turnfest.data.model.result.Ranking;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultHelper;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.wyland23.R;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SingleResult extends RealmObject implements Result, Detail, Category {

    @SerializedName("id")
    public long id;

    @SerializedName("kategorie")
    public String category;

    public Club club;

    @SerializedName("vereinsId")
    public int clubId;

    @SerializedName("disziplinen")
    public RealmList<Discipline> disciplines;

    @SerializedName("vorname")
    public String firstName;

    @SerializedName("nachname")
    public String lastName;

    @SerializedName("rang")
    Ranking ranking;

    @SerializedName("teamNr")
    public int teamNr;

    @SerializedName("jahrgang")
    public int year;

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {

        DetailViewModelFactory detailViewModelFactory = new DetailViewModelFactory(context);

        String headerSubtitle = "";
        // Ranking is read here before its null check further down, so it must be present. A rank
        // of 0 adds no rank line.
        if (getRanking().getRank() != 0) {
            headerSubtitle = context.getString(R.string.result_list_rank, getRanking().getRank()) + "\n";
        }

        // The header subtitle holds the optional rank line, then "firstName lastName", then the
        // club name and part when a club is attached.
        headerSubtitle += firstName + " " + lastName + "\n";
        // Without an attached club the header has no club line.
        if (getClub() != null) {
            headerSubtitle += getClub().getName() + " " + getClub().getPart();
        }

        detailViewModelFactory.header(
                headerSubtitle,
                R.drawable.img_result,
                ResultHelper.getMedalResId(getRanking())
        );
        detailViewModelFactory.singleLine(R.string.results_detail_category, getCategory());

        if (getClub() != null) {
            detailViewModelFactory.singleLine(R.string.results_detail_club, getClub().getName());
            detailViewModelFactory.singleLine(R.string.results_detail_club_part, getClub().getPart());
        }

        // TextUtils.isEmpty treats null as empty, so the name row needs both parts to be
        // non-empty.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            detailViewModelFactory.singleLine(R.string.results_detail_name, firstName + " " + lastName);
        }

        // A year of 0 and a team number of 0 are treated as unset and add no row.
        if (year != 0) {
            detailViewModelFactory.singleLine(R.string.results_detail_year, year);
        }
        if (teamNr != 0) {
            detailViewModelFactory.singleLine(R.string.results_detail_team_number, teamNr);
        }
        if (getRanking() != null) {
            detailViewModelFactory.singleLine(R.string.results_detail_grade, getRanking().getCombinedGrade());
        }

        if (disciplines != null && disciplines.size() > 0) {
            // One discipline uses the singular title and two or more use the plural title. A null
            // or empty list adds neither a title nor any rows.
            if (disciplines.size() == 1) {
                detailViewModelFactory.title(R.string.results_detail_grade_title);
            } else {
                detailViewModelFactory.title(R.string.results_detail_grades_title);
            }

            for (Discipline discipline : disciplines) {
                // Each row is labelled with the discipline's name and shows that discipline's own
                // combined grade, so every discipline needs a ranking.
                detailViewModelFactory.singleLine(discipline.getName(), discipline.getRanking().getCombinedGrade());
            }
        }

        return detailViewModelFactory.build();
    }

    @Override
    public ResultViewModel createResultViewModel() {
        // A row counts as awarded when the award text is non-empty. The title puts the last name
        // first, e.g. "Muster Anna".
        return new ResultViewModel.Builder(this)
                .awarded(!TextUtils.isEmpty(getRanking().getAward()))
                .title(lastName + " " + firstName)
                .subtitle(getClub().getName() + " " + getClub().getPart())
                .grade(getRanking().getCombinedGrade())
                .build();
    }

    @Override
    public String getStrengthClass() {
        // Individual results have no strength class, so callers always receive null.
        return null;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public Club getClub() {
        return club;
    }

    @Override
    public void setClub(Club club) {
        this.club = club;
    }

    @Override
    public long getClubId() {
        // The stored int is widened to long to match the Result interface.
        return clubId;
    }

    /**
     * The names are mapped in the stored order of disciplines into a new list.
     */
    @Override
    public List<String> getDisciplines() {
        // Names of all disciplines of this result
        return com.annimon.stream.Stream.of(disciplines).map(Discipline::getName).toList();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Ranking getRanking() {
        return ranking;
    }

    @Override
    public Type getResultType() {
        return Type.SINGLE;
    }

}
