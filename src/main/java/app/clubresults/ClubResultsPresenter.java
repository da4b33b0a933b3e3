/*
 * Loads the results of the selected clubs from Realm, groups them by category, and pushes a flat
 * list of header and row view models to a ClubResultsView. On the first binding, bindView opens
 * the default Realm, shows loading, and fetches config then runs a full sync on the io scheduler;
 * the load runs on the main thread once both finish. Later bindings reload straight from Realm.
 * The selection, the results and the view models survive between bindings, and onResultClicked
 * indexes into the same view-model list the view shows. detach closes the Realm and disposes the
 * sync, so every load must fall between bindView and detach.
 */
package app.clubresults;

import app.sync.TurnfestSyncRepository;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ClubResultsPresenter extends MvpPresenter<ClubResultsView> {
    private final TurnfestSyncRepository dataManager;
    /**
     * This is opened in bindView and closed in detach, and it is null before the first binding.
     * queryResults reads from it.
     */
    private Realm realm;
    private List<Integer> selectedClubIds;
    private List<Result> results;
    /**
     * This is null until buildViewModels first runs, and bindView treats a non-null value as proof
     * that an earlier load happened.
     */
    private List<ResultViewModel> viewModels;
    private io.reactivex.disposables.Disposable disposable;

    public ClubResultsPresenter(TurnfestSyncRepository dataManager) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    /**
     * Builds an OR of equality tests on clubIdField, one per selected ID, then sorts by
     * ranking.rank. For example, IDs [3, 7] give clubIdField == 3 OR clubIdField == 7. The or()
     * only goes between terms, so there is never a trailing or(). An empty list would add no
     * condition and match every row, which is why loadResults returns early in that case.
     */
    private final RealmResults<? extends Result> queryResults(Class<? extends Result> resultClass, String clubIdField) {
        Realm realm = this.realm;
        Intrinsics.checkNotNull(realm);
        RealmQuery query = realm.where(resultClass);
        List<Integer> list = this.selectedClubIds;
        Intrinsics.checkNotNull(list);
        for (Iterator<Integer> iterator = list.iterator(); iterator.hasNext(); ) {
            query.equalTo(clubIdField, iterator.next().intValue());
            if (iterator.hasNext()) {
                query.or();
            }
        }
        RealmResults results = query.sort("ranking.rank").findAll();
        Intrinsics.checkNotNullExpressionValue(results, "query.sort(\"ranking.rank\").findAll()");
        return results;
    }

    private final void loadResults() {
        this.results = new ArrayList<>();
        List<Result> list = this.results;
        Intrinsics.checkNotNull(list);
        // With no club selected no result matches.
        if (this.selectedClubIds.isEmpty()) {
            return;
        }
        // Results of the five types are concatenated, so each type is sorted by rank only within
        // itself. Because grouping keeps insertion order, within a category club results come
        // first, then single, team, game and athletics results.
        list.addAll(queryResults(ClubResult.class, "id"));
        list.addAll(queryResults(SingleResult.class, "clubId"));
        list.addAll(queryResults(TeamResult.class, "clubId"));
        list.addAll(queryResults(GameResult.class, "clubId"));
        list.addAll(queryResults(AthleticsResult.class, "clubId"));
    }

    /**
     * Groups results by category into per-key lists in insertion order, then sorts the category
     * names in natural string order. Each category emits a header model followed by its rows. For
     * example, categories B, A, B give [header A, A row, header B, B row, B row]. The list is then
     * sent to the view, which must be attached.
     */
    private final void buildViewModels() {
        Map<String, List<Result>> categoryMap = new HashMap<>();
        List<Result> list = this.results;
        Intrinsics.checkNotNull(list);
        for (Result result : list) {
            String category = result.getCategory();
            if (!categoryMap.containsKey(category)) {
                ArrayList categoryResults = new ArrayList();
                categoryResults.add(result);
                Intrinsics.checkNotNullExpressionValue(category, "category");
                categoryMap.put(category, categoryResults);
            } else {
                List categoryResults = categoryMap.get(category);
                Intrinsics.checkNotNull(categoryResults);
                categoryResults.add(result);
            }
        }
        // HashMap key order is unspecified, so only this explicit sort puts the headers in order.
        ArrayList<String> categories = new ArrayList<>(categoryMap.keySet());
        CollectionsKt.sort(categories);
        this.viewModels = new ArrayList();
        for (String category : categories) {
            ResultViewModel header = new ResultViewModel.Builder(category).build();
            Intrinsics.checkNotNullExpressionValue(header, "Builder(category).build()");
            this.viewModels.add(header);
            List<Result> categoryResults = categoryMap.get(category);
            Intrinsics.checkNotNull(categoryResults);
            for (Result result : categoryResults) {
                ResultViewModel viewModel = result.createResultViewModel();
                Intrinsics.checkNotNullExpressionValue(viewModel, "result.createResultViewModel()");
                this.viewModels.add(viewModel);
            }
        }
        ClubResultsView view = getView();
        Intrinsics.checkNotNull(view);
        view.showResults(this.viewModels);
    }

    private final void loadData() {
        loadResults();
        buildViewModels();
    }

    private final void fetchResults() {
        ClubResultsView view = getView();
        Intrinsics.checkNotNull(view);
        view.showLoading();
        // Config, then sync, run off the main thread; results are loaded only on main after
        // both complete. Errors are only logged, so the loading indicator stays.
        this.disposable = io.reactivex.Completable.concatArray(this.dataManager.fetchConfig(), this.dataManager.syncAll()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> loadData(), throwable -> handleError(throwable));
    }

    /**
     * This is static because it uses no presenter state.
     */
    private static final void handleError(Throwable it) {
        timber.log.Timber.e(it, "Failed to update results");
    }

    /**
     * The Realm null check makes detach fail if it is called before any bindView. The disposable
     * is kept from the first sync across later bindings, and disposing a finished RxJava
     * subscription again does nothing.
     */
    @Override
    public void detach() {
        super.detach();
        Realm realm = this.realm;
        Intrinsics.checkNotNull(realm);
        realm.close();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    /**
     * Each binding opens a new Realm instance, because the previous one was closed in detach.
     */
    public void bindView(ClubResultsView mvpView) {
        Intrinsics.checkNotNullParameter(mvpView, "mvpView");
        super.attach(mvpView);
        this.realm = Realm.getDefaultInstance();
        // After an earlier binding the results are read again from this Realm, without syncing.
        if (this.viewModels != null) {
            loadData();
            return;
        }
        fetchResults();
    }

    /**
     * The position is the adapter position. It matches viewModels indices because showResults
     * handed this list to the adapter.
     */
    public final void onResultClicked(int position) {
        List<ResultViewModel> list = this.viewModels;
        Intrinsics.checkNotNull(list);
        Result result = list.get(position).getResult();
        ClubResultsView view = getView();
        Intrinsics.checkNotNull(view);
        Result.Type resultType = result.getResultType();
        Intrinsics.checkNotNullExpressionValue(resultType, "result.resultType");
        long id = result.getId();
        String category = result.getCategory();
        Intrinsics.checkNotNullExpressionValue(category, "result.category");
        view.openResultDetail(resultType, id, category);
    }

    /**
     * Stores the list by reference without loading, since the view and Realm are not yet available
     * in onCreate.
     */
    public final void restoreSelectedClubIds(List<Integer> selectedClubIds) {
        Intrinsics.checkNotNullParameter(selectedClubIds, "selectedClubIds");
        this.selectedClubIds = selectedClubIds;
    }

    /**
     * Replaces the selection and rebuilds from Realm at once, without syncing.
     */
    public final void updateSelectedClubIds(List<Integer> selectedClubIds) {
        Intrinsics.checkNotNullParameter(selectedClubIds, "selectedClubIds");
        this.selectedClubIds = selectedClubIds;
        loadData();
    }
}
