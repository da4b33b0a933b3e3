/*
 * Realm entity for one team competition result, filled by Gson from the German-keyed API fields,
 * that renders itself both as a detail screen and as a list row. club may stay null until setClub
 * attaches one, so both renderings handle a missing club. As a Result it reports the TEAM type, a
 * single discipline and no strength class.
 */
package ch.stv.turnfest.data.model.result.team;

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

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm-persisted result of the team competition (TWK); club is attached later through setClub.
 */
public class TeamResult extends RealmObject implements Result, Detail, Category {

    @SerializedName("id")
    public long id;

    @SerializedName("kategorie")
    public String category;

    public Club club;

    @SerializedName("vereinsId")
    public int clubId;

    @SerializedName("sparte")
    public String discipline;

    /**
     * May be null, so readers go through getRanking and check it first.
     */
    @SerializedName("rang")
    Ranking ranking;

    /**
     * 0 counts as no team number and leaves the detail row out.
     */
    @SerializedName("teamnummer")
    public int teamNumber;

    @Override
    public List<DetailViewModel> createDetailViewModels(Context context) {
        DetailViewModelFactory detailViewModelFactory = new DetailViewModelFactory(context);

        String headerSubtitle = "";
        // Example: rank 3 with discipline "Fachtest" gives the rank text for 3, a line break, then
        // "Fachtest"; a null ranking or rank 0 gives the discipline alone.
        if (getRanking() != null && getRanking().getRank() != 0) {
            headerSubtitle = context.getString(R.string.result_list_rank, getRanking().getRank()) + "\n";
        }
        headerSubtitle += discipline;

        // The ranking is passed to ResultHelper as it is, even when null, to pick the medal
        // drawable.
        detailViewModelFactory.header(
                headerSubtitle,
                R.drawable.img_result,
                ResultHelper.getMedalResId(getRanking())
        );
        detailViewModelFactory.singleLine(R.string.results_detail_category, getCategory());
        // Club name and part rows appear only once a club has been attached.
        if (getClub() != null) {
            detailViewModelFactory.singleLine(R.string.results_detail_club, getClub().getName());
            detailViewModelFactory.singleLine(R.string.results_detail_club_part, getClub().getPart());
        }
        if (teamNumber != 0) {
            detailViewModelFactory.singleLine(R.string.results_detail_team_number, teamNumber);
        }
        return detailViewModelFactory.build();
    }

    @Override
    public ResultViewModel createResultViewModel() {
        ResultViewModel.Builder builder = new ResultViewModel.Builder(this)
                .subtitle(getCategory());
        // Without a club, the title falls back to the unknown club's name, with no part and no
        // team number.
        if (getClub() == null) {
            builder.title(Club.unknownClub().getName());
        } else {
            // Example: name "TV A", part "Damen" and team 2 give "TV A Damen 2"; here a team
            // number of 0 still prints as 0.
            builder.title(getClub().getName() + " " + getClub().getPart() + " " + teamNumber);
        }
        return builder.build();
    }

    @Override
    public String getStrengthClass() {
        // Team results have no strength class, so this is always null.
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
        // Widens the int id to a long.
        return clubId;
    }

    @Override
    public List<String> getDisciplines() {
        // A fresh one-element list on each call, so changing it does not touch the record.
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
        return Type.TEAM;
    }
}
