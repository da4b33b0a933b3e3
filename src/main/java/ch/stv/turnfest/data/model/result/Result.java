package ch.stv.turnfest.data.model.result;

import ch.stv.turnfest.data.model.Club;

import io.realm.RealmModel;

import java.util.List;

/**
 * Base interface for all kinds of results.
 */
public interface Result extends RealmModel {
    /**
     * Builds a new {@code ResultViewModel} which may be displayed in the result list view.
     * @return the instantiated result view model.
     */
    ResultViewModel createResultViewModel();

    /**
     * The implementation classes are chosen per Type through ResultHelper.
     */
    String getCategory();

    Club getClub();

    /**
     * This is a long here, while TeamEvent's getClubId returns an int.
     */
    long getClubId();

    List<String> getDisciplines();

    long getId();

    Ranking getRanking();

    Type getResultType();

    /**
     * Returns the strength class of the result.
     *
     * @return the strength class or null.
     */
    String getStrengthClass();

    void setClub(Club club);

    /**
     * Adding a constant requires a matching case in every ResultHelper switch, or those methods
     * throw.
     */
    enum Type {
        CLUB, SINGLE, TEAM, GAME, ATHLETICS
    }
}
