/*
 * Immutable row model for the result list: either a title row carrying only text or a result row
 * carrying a Result with its rank, subtitle, grade and award flag. Instances come only from the
 * nested Builder, and the Builder constructor chosen fixes the row type. build copies the
 * builder's current values, so later builder calls do not change a model that is already built.
 */
package ch.stv.turnfest.data.model.result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResultViewModel {

    /**
     * Possible values of type, set by whichever Builder constructor was used.
     */
    public static final int TITLE = 0;
    public static final int RESULT = 1;

    private final int type;
    private final Result result;
    private final int rank;
    private final String title;
    private final String subtitle;
    private final String grade;
    private final boolean awarded;

    public String getGrade() {
        return grade;
    }

    public int getRank() {
        return rank;
    }

    public Result getResult() {
        return result;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAwarded() {
        return awarded;
    }

    private ResultViewModel(Builder builder) {
        type = builder.type;
        result = builder.result;
        rank = builder.rank;
        title = builder.title;
        subtitle = builder.subtitle;
        grade = builder.grade;
        awarded = builder.awarded;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Builder class for result list view models.
     */
    public static class Builder {
        private boolean awarded;

        private String grade;

        private String subtitle;

        private String title;

        private int type;

        private Result result;

        private int rank;

        /**
         * Instantiates a new builder for a {@code ResultViewModel} that will be defined as a title view.
         *
         * @param title The title.
         */
        public Builder(String title) {
            // Title rows leave result null and rank 0. Subtitle, grade and awarded stay unset
            // unless their setters are called.
            super();
            title(title);
            type = TITLE;
        }

        /**
         * Instantiates a new builder for a {@code ResultViewModel} that will be defined as a result view.
         *
         * @param result The result.
         */
        public Builder(Result result) {
            // Requires a non-null result. The rank is copied once from its ranking and stays 0
            // when there is none, so a later change to the ranking is not reflected.
            super();
            type = RESULT;
            this.result = result;
            if (result.getRanking() != null) {
                rank = result.getRanking().getRank();
            }
        }

        /**
         * Optional setters. Any left unset stay null or false in the built model.
         */
        public Builder awarded(boolean awarded) {
            this.awarded = awarded;
            return this;
        }

        public ResultViewModel build() {
            return new ResultViewModel(this);
        }

        public Builder grade(String grade) {
            this.grade = grade;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

    }

}
