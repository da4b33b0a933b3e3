/*
 * Drives the results screen. On attach it opens a Realm, then fetches config and syncs all data in
 * the background, telling the view when loading starts, finishes or fails. The open methods check
 * the local store for rows of one result type before asking the view to show that type. Text
 * queries of three or more characters search club, single and game results and build a flat list
 * of category headers and results, which onResultClicked indexes into. attachView must come first,
 * because every query uses the Realm it opens. detach cancels the pending load and closes that
 * Realm.
 */
package ui.result;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import app.sync.TurnfestSyncRepository;

import io.reactivex.schedulers.Schedulers;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;

import timber.log.Timber;

import kotlin.collections.CollectionsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public final class ResultPresenter extends MvpPresenter<ResultView> {

    /**
     * Opened in attachView and closed in detach, so hasResults and searchResults work only between
     * those two calls.
     */
    private Realm realm;
    private final TurnfestSyncRepository dataManager;
    private Disposable disposable ;
    /**
     * The list last passed to showSearchResults. Click positions index into it, header rows
     * included.
     */
    private List<? extends ResultViewModel> currentResults;

    public ResultPresenter(TurnfestSyncRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(ResultView mvpView) {
        super.attach(mvpView);
        // The Realm is opened before loadResults so it is ready for the open and search calls that
        // follow.
        realm = Realm.getDefaultInstance();

        loadResults();
    }

    @Override
    public void detach() {
        super.detach();
        if (disposable != null) {
            disposable.dispose();
        }
        realm.close();
    }

    public final void openClub() {
    	// At least one stored row of the type is needed, otherwise the view shows its empty state
    	// instead.
    	if (hasResults(ClubResult.class)) {
    		getView().showTypedResults(Result.Type.CLUB);
    	} else {
    		getView().showNoResults();
    	}
    }

    public final void openAthletics() {
    	if (hasResults(AthleticsResult.class)) {
    		getView().showTypedResults(Result.Type.ATHLETICS);
    	} else {
    		getView().showNoResults();
    	}
    }

    public final void openGame() {
    	if (hasResults(GameResult.class)) {
    		getView().showTypedResults(Result.Type.GAME);
    	} else {
    		getView().showNoResults();
    	}
    }

    public final void openSingle() {
    	if (hasResults(SingleResult.class)) {
    		getView().showTypedResults(Result.Type.SINGLE);
    	} else {
    		getView().showNoResults();
    	}
    }

    public final void openTeam() {
    	if (hasResults(TeamResult.class)) {
    		getView().showTypedResults(Result.Type.TEAM);
    	} else {
    		getView().showNoResults();
    	}
    }

    public final void refresh() {
        loadResults();
    }

    public final void clearResults() {
        getView().clearSearchResults();
    }

    public final void onQueryChanged(String newText) {
        // Queries shorter than three characters only clear the list. For example, "ab" clears and
        // "abc" searches.
        if (newText.length() < 3) {
            getView().clearSearchResults();
        } else {
            currentResults = searchResults(newText);
            getView().showSearchResults(currentResults);
        }
    }

    public final void onResultClicked(int position) {
    	// The position is taken from the list currently shown, so it must come from the latest
    	// showSearchResults.
    	Result result = currentResults.get(position).getResult();

        getView().openResult(result.getResultType(), result.getId(), result.getCategory());
    }

    private boolean hasResults(Class<? extends RealmModel> clazz) {
        return realm.where(clazz).count() > 0;
    }

    private List<ResultViewModel> searchResults(String searchString) {
        // Clubs match on name or part, case-insensitively, and are ordered by rank.
        RealmResults<ClubResult> clubResults = realm.where(ClubResult.class)
                .contains("club.name", searchString, Case.INSENSITIVE)
                .or()
                .contains("club.part", searchString, Case.INSENSITIVE)
                .sort("ranking.rank")
                .findAll();

        // Single results also match the person's first or last name.
        RealmResults<SingleResult> singleResults = realm.where(SingleResult.class)
        		.contains("firstName", searchString, Case.INSENSITIVE)
        		.or()
        		.contains("lastName", searchString, Case.INSENSITIVE)
        		.or()
        		.contains("club.name", searchString, Case.INSENSITIVE)
        		.or()
        		.contains("club.part", searchString, Case.INSENSITIVE)
        		.sort("ranking.rank")
        		.findAll();

        // Game results also match on their category text.
        RealmResults<GameResult> gameResults = realm.where(GameResult.class)
        		.contains("club.name", searchString, Case.INSENSITIVE)
        		.or()
        		.contains("club.part", searchString, Case.INSENSITIVE)
        		.or()
        		.contains("category", searchString, Case.INSENSITIVE)
        		.sort("ranking.rank")
        		.findAll();

        // Merge results
        List<Result> searchResults = new ArrayList<>();
        // Appending clubs, then singles, then games sets the order inside each category group,
        // each block still in rank order.
        searchResults.addAll(clubResults);
        searchResults.addAll(singleResults);
        searchResults.addAll(gameResults);

        // Group results by category
        Map<String, List<Result>> resultsByCategory = new HashMap<>();
        // Results sharing a category go into one list, in the order they were merged.
        for (Result searchResult : searchResults) {
            String searchKey = searchResult.getCategory();
            if(!resultsByCategory.containsKey(searchKey)){
                List<Result> searchList = new ArrayList<>();
                searchList.add(searchResult);
                resultsByCategory.put(searchKey, searchList);
            } else {
                resultsByCategory.get(searchKey).add(searchResult);
            }
        }

        List<String> keys = new ArrayList<>(resultsByCategory.keySet());
        // The category headers appear in the sorted order of the keys. A HashMap alone has
        // no stable order.
        CollectionsKt.sort(keys);

        List<ResultViewModel> viewModels = new ArrayList<>();

        for (String key : keys) {
            // Each category gets a header row built from its key alone, followed by its results.
            // For example, keys "B" and "A" yield header A, A's results, header B, B's results.
            ResultViewModel categoryViewModel = new ResultViewModel.Builder(key)
            	.build();
            viewModels.add(categoryViewModel);

            for (Result result : resultsByCategory.get(key)){
                ResultViewModel viewModel = result.createResultViewModel();
                viewModels.add(viewModel);
            }
        }

        return viewModels;
    }

    private void loadResults() {
        getView().showLoading();

        // Disposing the earlier load means a refresh cancels one still running, so only the newest
        // load reports to the view.
        if (disposable != null) {
            disposable.dispose();
        }

        // concatArray runs the config fetch, then the sync. If either fails, the error callback
        // runs once and what is left does not run.
        disposable = Completable.concatArray(dataManager.fetchConfig(), dataManager.syncAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getView().onLoadComplete();
                } , throwable -> {
                    Timber.e(throwable, "Failed to load results");
                    getView().showError();
                });
    }
}
