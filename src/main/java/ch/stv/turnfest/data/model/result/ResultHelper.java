/*
 * Maps each Result.Type to the concrete model class used for category, detail and result lookups,
 * and chooses the medal icon for a ranking. The three mapping methods are instance methods reached
 * through the INSTANCE singleton, while getMedalResId is static. Every method throws on a null
 * argument through the Kotlin parameter check.
 */
package ch.stv.turnfest.data.model.result;

import android.text.TextUtils;

import ch.stv.turnfest.data.model.Category;
import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;
import ch.stv.wyland23.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class that contains static and helper methods for {@code Result} objects.
 */
public final class ResultHelper {

    public static final ResultHelper INSTANCE = new ResultHelper();

    private ResultHelper() {
        // no instances
    }

    /**
     * Rank takes precedence over award: ranks 1, 2 and 3 map to the three medal drawables in that
     * order. Any other rank with a non-empty award gives the award icon, and everything else
     * returns -1, meaning no icon. For example, rank 4 with an award gives the award icon, while
     * rank 0 with a null award gives -1.
     */
    public static final int getMedalResId(Ranking ranking) {
        Intrinsics.checkNotNullParameter(ranking, "ranking");
        if (ranking.getRank() == 1) return R.drawable.ic_medal_gold;
        else if (ranking.getRank() == 2) return R.drawable.ic_medal_silber;
        else if (ranking.getRank() == 3) return R.drawable.ic_medal_bronze;
        else if (!TextUtils.isEmpty(ranking.getAward())) return R.drawable.ic_award;
        else return -1;
    }

    public final Class<? extends Category> getCategoryClass(Result.Type resultType) {
        Intrinsics.checkNotNullParameter(resultType, "resultType");
        // Covers all five enum constants, so the default branch runs only if Result.Type gains a
        // constant missing here, and then throws. getDetailClass and getResultClass repeat the
        // same table, so a new type must be added to all three.
        switch (resultType) {
            case CLUB:
                return ClubResult.class;
            case SINGLE:
                return SingleResult.class;
            case TEAM:
                return TeamResult.class;
            case GAME:
                return GameResult.class;
            case ATHLETICS:
                return AthleticsResult.class;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final Class<? extends Detail> getDetailClass(Result.Type resultType) {
        Intrinsics.checkNotNullParameter(resultType, "resultType");
        switch (resultType) {
            case CLUB:
                return ClubResult.class;
            case SINGLE:
                return SingleResult.class;
            case TEAM:
                return TeamResult.class;
            case GAME:
                return GameResult.class;
            case ATHLETICS:
                return AthleticsResult.class;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final Class<? extends Result> getResultClass(Result.Type resultType) {
        Intrinsics.checkNotNullParameter(resultType, "resultType");
        switch (resultType) {
            case CLUB:
                return ClubResult.class;
            case SINGLE:
                return SingleResult.class;
            case TEAM:
                return TeamResult.class;
            case GAME:
                return GameResult.class;
            case ATHLETICS:
                return AthleticsResult.class;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
