/*
 * Declares what the results screen does for its presenter: show rows, open a result's details,
 * offer a filter choice, and enable or disable the filter controls.
 */
package app.results.ui;

import base.MvpView;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;

import java.util.ArrayList;
import java.util.List;

public interface ResultView extends MvpView {
    void showResults(List<? extends ResultViewModel> results);

    void showResultDetails(Result.Type resultType, long resultId, String category);

    /**
     * The presenter passes type 2 for clubs and 3 for disciplines; selectedElement is null when
     * nothing is chosen.
     */
    void showFilterDialog(int type, ArrayList<String> elements, String selectedElement);

    void showFilterAvailability(boolean clubsAvailable, boolean disciplinesAvailable);
}
