/*
 * Builds display data for one team result. createDetailViewModels adds rows to a
 * DetailViewModelFactory in a fixed order: a header, the category, the club rows and the team
 * number, then returns the factory's build output. createResultViewModel builds the single list
 * row. The club-dependent parts of both methods check for null, so both work before or after
 * setClub. The remaining getters expose the parsed fields through the Result and Category
 * interfaces.
 */
package ch.stv.turnfest.data.model.result.game;

import android.content.Context;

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

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted team result; fields marked @SerializedName are filled from the JSON key named in the
 * annotation, while club is left unset by parsing and is attached later through setClub.
 */
public class GameResult extends RealmObject implements Result, Detail, Category {

    @SerializedName("id")
    public long id;

    @SerializedName("kategorie")
    public String category;

    public Club club;

    @SerializedName("vereinsId")
    public int clubId;

    @SerializedName("sparte")
    public String discipline;

    @SerializedName("rang")
    Ranking ranking;

    @SerializedName("teamnummer")
    public int teamNumber;

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {

        DetailViewModelFactory detailViewModelFactory = new DetailViewModelFactory(context);

        String headerSubtitle = "";
        // Ranking is read without a null check, so it must be present. A rank of 0 adds no rank
        // line; rank 3 adds the formatted result_list_rank text followed by a newline.
        if (getRanking().getRank() != 0) {
            headerSubtitle = context.getString(R.string.result_list_rank, getRanking().getRank()) + "\n";
        }

        headerSubtitle += discipline + "\n";
        // Without an attached club the header has no club line.
        if (getClub() != null) {
            headerSubtitle += getClub().getName() + " " + getClub().getPart();
        }

        // The header gets the assembled subtitle, the fixed result image and a medal resource that
        // ResultHelper picks from the ranking.
        detailViewModelFactory.header(
                headerSubtitle,
                R.drawable.img_result,
                ResultHelper.getMedalResId(getRanking())
        );
        detailViewModelFactory.singleLine(R.string.results_detail_category, getCategory());

        // Club name and club part are two separate rows, shown only once a club has been attached.
        if (getClub() != null) {
            detailViewModelFactory.singleLine(R.string.results_detail_club, getClub().getName());
            detailViewModelFactory.singleLine(R.string.results_detail_club_part, getClub().getPart());
        }

        // A team number of 0 counts as absent, so no row is added.
        if (teamNumber != 0) {
            detailViewModelFactory.singleLine(R.string.results_detail_team_number, teamNumber);
        }

        return detailViewModelFactory.build();
    }

    @Override
    public ResultViewModel createResultViewModel() {
        // The category is always the subtitle; only the title depends on whether a club is
        // attached.
        ResultViewModel.Builder builder = new ResultViewModel.Builder(this)
                .subtitle(getCategory());

        if (getClub() == null) {
            builder.title(Club.unknownClub().getName());
        } else {
            // For example, club name "TV Muster", part "Aktive" and team number 2 give the title
            // "TV Muster Aktive 2".
            builder.title(getClub().getName() + " " + getClub().getPart() + " " + teamNumber);
        }

        return builder.build();
    }

    @Override
    public String getStrengthClass() {
        // Team results have no strength class, so callers always receive null.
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

    @Override
    public List<String> getDisciplines() {
        // Each call returns a new one-element list holding the single discipline, even when that
        // discipline is null.
        List<String> list = new ArrayList<>();
        list.add(discipline);
        return list;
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
        return Type.GAME;
    }

}
