package app.talvotia;

import app.sync.TurnfestSyncRepository;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.TalvoTia;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import io.realm.e0_2;
import io.realm.f0_2;
import io.realm.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mb.h_2;

import ub.f_2;

public final class TalvoTiaPresenter extends MvpPresenter<TalvoTiaView> {
    private final TurnfestSyncRepository dataManager;
    private t_2 realm;
    private List<Integer> selectedClubIds;
    private List<Result> results;
    private List<ResultViewModel> viewModels;
    private pa.b_2 disposable;

    public TalvoTiaPresenter(TurnfestSyncRepository dataManager) {
        f_2.e(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    /**
     * Builds an OR across the selected ids on the given field, sorted by ranking rank; with ids 4
     * and 7 it reads id==4 OR id==7. An empty list adds no condition at all.
     */
    private final f0_2<? extends Result> queryResults(Class<? extends Result> resultClass, String clubIdField) {
        t_2 realm = this.realm;
        f_2.c(realm);
        e0_2 query = realm.L0(resultClass);
        List<Integer> list = this.selectedClubIds;
        f_2.c(list);
        for (Iterator<Integer> iterator = list.iterator(); iterator.hasNext(); ) {
            query.h(clubIdField, iterator.next().intValue());
            // OR only between terms, so no trailing operator is left dangling.
            if (iterator.hasNext()) {
                query.v();
            }
        }
        f0_2 all = query.x("ranking.rank").p();
        f_2.d(all, "query.sort(\"ranking.rank\").findAll()");
        return all;
    }

    private final void loadResults() {
        this.results = new ArrayList<>();
        List<Result> list = this.results;
        f_2.c(list);
        // Club results key on their own id; the other types carry the club in clubId.
        list.addAll(queryResults(TalvoTia.class, "id"));
        list.addAll(queryResults(SingleResult.class, "clubId"));
        list.addAll(queryResults(TeamResult.class, "clubId"));
        list.addAll(queryResults(GameResult.class, "clubId"));
        list.addAll(queryResults(AthleticsResult.class, "clubId"));
    }

    /**
     * Groups results by category, sorts categories, then emits a header entry per category
     * followed by its results, so positions in viewModels match adapter positions.
     */
    private final void buildViewModels() {
        Map<String, List<Result>> categoryMap = new HashMap<>();
        List<Result> list = this.results;
        f_2.c(list);
        for (Result result : list) {
            String category = result.getCategory();
            if (!categoryMap.containsKey(category)) {
                java.util.ArrayList arrayList = new java.util.ArrayList();
                arrayList.add(result);
                f_2.d(category, "category");
                categoryMap.put(category, arrayList);
            } else {
                List list2 = categoryMap.get(category);
                f_2.c(list2);
                list2.add(result);
            }
        }
        java.util.ArrayList<String> arrayList2 = new java.util.ArrayList<>(categoryMap.keySet());
        // Sorted so category order is stable, since HashMap key order is not.
        h_2.g(arrayList2);
        this.viewModels = new java.util.ArrayList();
        for (String str : arrayList2) {
            List list3 = this.viewModels;
            f_2.c(list3);
            ResultViewModel resultViewModelBuild = new ResultViewModel.Builder(str).build();
            f_2.d(resultViewModelBuild, "Builder(category).build()");
            list3.add(resultViewModelBuild);
            List<Result> list4 = categoryMap.get(str);
            f_2.c(list4);
            for (Result result2 : list4) {
                List list5 = this.viewModels;
                f_2.c(list5);
                ResultViewModel resultViewModelCreateResultViewModel = result2.createResultViewModel();
                f_2.d(resultViewModelCreateResultViewModel, "result.createResultViewModel()");
                list5.add(resultViewModelCreateResultViewModel);
            }
        }
        // Requires an attached view; calling this after detach fails.
        TalvoTiaView view = (TalvoTiaView) getView();
        f_2.c(view);
        List<ResultViewModel> list6 = this.viewModels;
        f_2.c(list6);
        view.showResults(list6);
    }

    private final void loadData() {
        loadResults();
        buildViewModels();
    }

    private final void fetchResults() {
        TalvoTiaView view = (TalvoTiaView) getView();
        f_2.c(view);
        view.showLoading();
        TalvoTiaPresenter presenter = this;
        // Config and sync run together off the main thread; results are loaded only on main after
        // both complete. Errors are only logged, so the loading indicator stays.
        this.disposable = la.b_2.d(this.dataManager.fetchConfig(), this.dataManager.syncAll()).j(eb.a_2.b()).g(oa.a_2.a()).h(() -> presenter.loadData(), e1 -> handleError(e1));
    }

    private static final void handleError(Throwable it) {
        ld.a_2.b(it, "Failed to update results");
    }

    /**
     * Closing requires bindView to have opened the Realm first. Disposing stops a pending sync
     * from calling loadData on a closed Realm.
     */
    @Override
    public void detach() {
        super.detach();
        t_2 realm = this.realm;
        f_2.c(realm);
        realm.close();
        pa.b_2 subscription = this.disposable;
        if (subscription != null) {
            f_2.c(subscription);
            subscription.d();
        }
    }

    public void bindView(TalvoTiaView mvpView) {
        f_2.e(mvpView, "mvpView");
        super.attach(mvpView);
        this.realm = t_2.q0();
        // Cached view models from an earlier binding are shown directly without syncing again.
        if (this.viewModels != null) {
            List<ResultViewModel> list = this.viewModels;
            f_2.c(list);
            mvpView.showResults(list);
            return;
        }
        fetchResults();
    }

    /**
     * Header entries are in the same list; clicking one depends on getResult for a header entry.
     */
    public final void onResultClicked(int position) {
        List<ResultViewModel> list = this.viewModels;
        f_2.c(list);
        Result result = list.get(position).getResult();
        TalvoTiaView view = (TalvoTiaView) getView();
        f_2.c(view);
        Result.Type resultType = result.getResultType();
        f_2.d(resultType, "result.resultType");
        long id = result.getId();
        String category = result.getCategory();
        f_2.d(category, "result.category");
        view.openResultDetail(resultType, id, category);
    }

    /**
     * Only stores the ids; loading waits until bindView.
     */
    public final void restoreSelectedClubIds(List<Integer> selectedClubIds) {
        f_2.e(selectedClubIds, "selectedClubIds");
        this.selectedClubIds = selectedClubIds;
    }

    public final void updateSelectedClubIds(List<Integer> selectedClubIds) {
        f_2.e(selectedClubIds, "selectedClubIds");
        this.selectedClubIds = selectedClubIds;
        loadData();
    }
}
