/*
 * Callbacks a club-results presenter uses to drive its screen: show loading, show grouped rows, or
 * open one result's detail.
 */
package app.clubresults;

import base.MvpView;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;

import java.util.List;

public interface ClubResultsView extends MvpView {
    void showLoading();
    void showResults(List<? extends ResultViewModel> viewModels);
    void openResultDetail(Result.Type resultType, long resultId, String category);
}
