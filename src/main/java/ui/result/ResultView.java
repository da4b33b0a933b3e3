/*
 * Callbacks the results presenter uses to drive the screen: loading state, listings per type,
 * empty and error states, search results and opening a single result.
 */
package ui.result;

import base.MvpView;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;

import java.util.List;

public interface ResultView extends MvpView {

    void openResult(Result.Type type, long id, String category);

    void showSearchResults(List<? extends ResultViewModel> results);

    void showNoResults();

    void clearSearchResults();

    void showLoading();

    void onLoadComplete();

    void showError();

    void showTypedResults(Result.Type type);
}
