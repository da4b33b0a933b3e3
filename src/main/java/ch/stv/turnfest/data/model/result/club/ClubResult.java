/*
 * Holds one club competition result that Gson reads and Realm stores, and builds its list row and
 * detail rows. The vereinsId value serves as both the result id and the club id, and the club
 * object is attached later through setClub. Both view builders read the ranking without a null
 * check, and the row and header also read the club that way, so both must be present. The detail
 * view lists category, club, strength class and ranking figures, then the discipline grades
 * grouped by part through getDisciplineMap, with parts ascending and disciplines sorted by name
 * within each part.
 */
package ch.stv.turnfest.data.model.result.club;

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

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_result_club_ClubResultRealmProxyInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubResult extends RealmObject implements Result, Detail, Category, ch_stv_turnfest_data_model_result_club_ClubResultRealmProxyInterface {

    /**
     * Same value is returned by getId and getClubId.
     */
    @SerializedName("vereinsId")
    public long id;

    public Club club;

    @SerializedName("staerkeKlasse")
    public String strengthClass;

    @SerializedName("vereinsWettkampf")
    public String category;

    @SerializedName("rang")
    public Ranking ranking;

    /**
     * Per-part discipline grades; may be null or empty, in which case the grades section is left
     * out.
     */
    @SerializedName("vwkDisziplin")
    public RealmList<ClubDiscipline> disciplines;

    @Override public List<DetailViewModel> createDetailViewModels(final Context context) {
        DetailViewModelFactory factory = new DetailViewModelFactory(context);
        // The rank prefix is added only for a non-zero rank; the header reads ranking and club
        // without checks.
        factory.header(((realmGet$ranking().getRank() != 0) ? context.getString(R.string.result_list_rank, realmGet$ranking().getRank()) + "\n" : "") +
                        realmGet$club().getName() + " " +
                realmGet$club().getPart(),
                R.drawable.img_result, ResultHelper.getMedalResId(realmGet$ranking()));

        factory.singleLine(R.string.results_detail_category, realmGet$category());
        if (realmGet$club() != null) {
            factory.singleLine(R.string.results_detail_club, realmGet$club().getName());
            factory.singleLine(R.string.results_detail_club_part, realmGet$club().getPart());
        }
        // A category containing " 1" labels the strength class value as sparte instead; both "X 1"
        // and "X 12" match, while "X1" does not.
        if (realmGet$category() != null && realmGet$category().contains(" 1")) {
            factory.singleLine(R.string.sparte, realmGet$strengthClass());
        } else {
            factory.singleLine(R.string.results_detail_strength_class, realmGet$strengthClass());
        }
        factory.singleLine(R.string.results_detail_count, realmGet$ranking().getCount());
        factory.singleLine(R.string.results_detail_subtraction, realmGet$ranking().getSubtraction());
        factory.singleLine(R.string.results_detail_combined_grade, realmGet$ranking().getCombinedGrade());

        if (realmGet$disciplines() != null && realmGet$disciplines().size() > 0) {
            Map<Integer, List<ClubDiscipline>> disciplineMap = getDisciplineMap();
            // HashMap keys have no order, so they are copied and sorted to list parts ascending,
            // e.g. {2, 1} gives part 1 first.
            List<Integer> disciplineMapKeys = new ArrayList<>(disciplineMap.keySet());
            Collections.sort(disciplineMapKeys);
            for (Integer key : disciplineMapKeys) {
                List<ClubDiscipline> disciplineList = disciplineMap.get(key);
                // Sorts the map's own list in place by discipline name, with plain case-sensitive
                // String ordering; each discipline and its name must be non-null.
                Collections.sort(disciplineList, (lhs, rhs) -> lhs.getDiscipline().getName().compareTo(rhs.getDiscipline().getName()));
                // several parts get one numbered title each, a single part a plain grade(s) title
                int titleResId = R.string.results_detail_grades_title;
                if (disciplineMapKeys.size() > 1) {
                    titleResId = R.string.results_detail_parts_title;
                    factory.title(context.getString(titleResId, key));
                } else if (disciplineList.size() == 1) {
                    titleResId = R.string.results_detail_grade_title;
                    factory.title(context.getString(titleResId));
                } else {
                    factory.title(context.getString(titleResId));
                }

                for (ClubDiscipline d : disciplineList) {
                    // Each row shows the discipline's own combined grade, so every discipline
                    // needs a ranking.
                    factory.singleLine(d.getDiscipline().getName(), d.getDiscipline().getRanking().getCombinedGrade());
                }
            }

        }

        return factory.build();
    }

    /**
     * Groups the entries by part and keeps their stored order within each group; parts 2, 1, 2
     * holding a, b, c give {1: [b], 2: [a, c]}. Only called after the list is checked to be
     * non-null.
     */
    private Map<Integer, List<ClubDiscipline>> getDisciplineMap() {
        Map<Integer, List<ClubDiscipline>> disciplineMap = new HashMap<>();
        for (ClubDiscipline discipline : realmGet$disciplines()) {
            List<ClubDiscipline> list = disciplineMap.get(discipline.getPart());
            if (list != null) {
                list.add(discipline);
            } else {
                list = new ArrayList<>();
                list.add(discipline);
                disciplineMap.put(discipline.getPart(), list);
            }
        }
        return disciplineMap;
    }

    @Override public Type getResultType() {
        return Type.CLUB;
    }

    @Override public long getId() {
        return realmGet$id();
    }

    @Override public Ranking getRanking() {
        return realmGet$ranking();
    }

    @Override public ResultViewModel createResultViewModel() {
        // The row has no title, only the club name and part as subtitle, plus the combined grade.
        return new ResultViewModel.Builder(this)
                .subtitle(realmGet$club().getName() + " " + realmGet$club().getPart())
                .grade(realmGet$ranking().getCombinedGrade())
                .build();
    }

    @Override public void setClub(Club club) {
        realmSet$club(club);
    }

    @Override public Club getClub() {
        return realmGet$club();
    }

    /**
     * The club id is the result id itself, because both come from vereinsId.
     */
    @Override public long getClubId() {
        return realmGet$id();
    }

    @Override public String getStrengthClass() {
        return realmGet$strengthClass();
    }

    @Override public List<String> getDisciplines() {
        // Lists discipline names in stored order, neither grouped nor sorted, with parts repeating
        // a name if they share it.
        return com.annimon.stream.Stream.of(realmGet$disciplines()).map(d -> d.getDiscipline().getName()).toList();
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
    public RealmList<ClubDiscipline> realmGet$disciplines() {
        return disciplines;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Ranking realmGet$ranking() {
        return ranking;
    }

    @Override
    public String realmGet$strengthClass() {
        return strengthClass;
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
    public void realmSet$disciplines(RealmList realmList) {
        this.disciplines = realmList;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$ranking(Ranking ranking) {
        this.ranking = ranking;
    }

    @Override
    public void realmSet$strengthClass(String strengthClass) {
        this.strengthClass = strengthClass;
    }

}
