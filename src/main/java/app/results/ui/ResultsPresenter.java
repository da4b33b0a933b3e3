/*
 * Loads results of one type from the default Realm, narrowed by category and strength class and
 * sorted by rank, then builds the club and discipline filter options from them. The result type,
 * category and strength class setters must be called before attach, because loading reads them.
 * Club and discipline selections narrow the results and rebuild the view models, while a text
 * search narrows those view models into a separate subset. onResultClick resolves positions
 * against the search subset when one exists, so they match the list on screen. Detach closes the
 * realm and drops the cached models.
 */
package app.results.ui;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultHelper;
import ch.stv.turnfest.data.model.result.ResultViewModel;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class ResultsPresenter extends MvpPresenter<ResultView> {
    private Realm realm;
    private Result.Type resultType;
    private String category;
    private String strengthClass;
    private List<? extends Result> results;
    private List<? extends Result> filteredResults;
    /**
     * All models after the club and discipline filters; null after detach.
     */
    private List<ResultViewModel> viewModels;
    /**
     * The search subset, or null when no search narrows the list; onResultClick uses it to decide
     * which list a position refers to.
     */
    private List<? extends ResultViewModel> filteredViewModels;
    private List<? extends FilterValue<Club>> clubFilterValues;
    private List<? extends FilterValue<String>> disciplineFilterValues;
    private FilterValue<Club> selectedClub;
    private FilterValue<String> selectedDiscipline;

    /**
     * Matches when the query appears, ignoring case, in either the title or the subtitle; null
     * fields never match. For example, the query "team" matches the title "Team A".
     */
    private static boolean matchesQuery(String newText, ResultViewModel viewModel) {
        boolean titleMatches = viewModel.getTitle() != null
                && viewModel.getTitle().toLowerCase().contains(newText.toLowerCase());
        boolean subtitleMatches = viewModel.getSubtitle() != null
                && viewModel.getSubtitle().toLowerCase().contains(newText.toLowerCase());
        return titleMatches || subtitleMatches;
    }

    private void applyFilteredViewModels(List<? extends ResultViewModel> viewModels) {
        this.filteredViewModels = viewModels;
        getView().showResults(viewModels);
    }

    private void buildFilterValues() {
        // Gives one entry per club, sorted by name.
        this.clubFilterValues = com.annimon.stream.Stream.of(results)
                .map(result -> new FilterValue<>(result.getClub(), result.getClub().getName()))
                .distinct()
                .sortBy(value -> value.getName())
                .toList();
        // Disciplines from every result are flattened into one list before duplicates are removed,
        // so each discipline appears once.
        this.disciplineFilterValues = com.annimon.stream.Stream.of(results)
                .flatMap(result -> com.annimon.stream.Stream.of(result.getDisciplines()))
                .map(discipline -> new FilterValue<>(discipline, discipline))
                .distinct()
                .sortBy(value -> value.getName())
                .toList();
        // Options come from all loaded results rather than the filtered subset, so the choices
        // don't shrink after a selection.
        getView().showFilterAvailability(!clubFilterValues.isEmpty(), !disciplineFilterValues.isEmpty());
    }

    private void buildViewModels() {
        this.viewModels = new ArrayList<>();
        // Reads filteredResults, so applyFilters must run first, as it does in attach and
        // onFilterSelected.
        for (Result result : filteredResults) {
            ResultViewModel viewModel = result.createResultViewModel();
            viewModels.add(viewModel);
        }
        getView().showResults(viewModels);
    }

    private void applyFilters() {
        // Each run starts again from all results, so changing or clearing one selection undoes its
        // earlier narrowing.
        this.filteredResults = new ArrayList<>(results);
        if (selectedClub != null) {
            // Clubs are compared by id, and both filters stack when both are selected.
            this.filteredResults = com.annimon.stream.Stream.of(filteredResults)
                    .filter(result -> result.getClub().getId() == selectedClub.getValue().getId())
                    .toList();
        }
        if (selectedDiscipline != null) {
            this.filteredResults = com.annimon.stream.Stream.of(filteredResults)
                    .filter(result -> result.getDisciplines().contains(selectedDiscipline.getValue()))
                    .toList();
        }
    }

    private void loadResults() {
        // The result type chooses the Realm model class, so resultType must already be set.
        Class resultClass = ResultHelper.INSTANCE.getResultClass(resultType);
        RealmQuery query = realm.where(resultClass);
        if (category != null) {
            query.equalTo("category", category);
        }
        if (strengthClass != null) {
            query.equalTo("strengthClass", strengthClass);
        }
        // Results are sorted ascending by the nested ranking.rank field.
        this.results = query.findAll().sort("ranking.rank");
        buildFilterValues();
    }

    /**
     * Read only when results load on attach.
     */
    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setResultType(Result.Type resultType) {
        this.resultType = resultType;
    }

    public final void setStrengthClass(String strengthClass) {
        this.strengthClass = strengthClass;
    }

    /**
     * Drops the search subset and shows the full filtered models again, so clicks index the full
     * list.
     */
    public final void clearSearch() {
        this.filteredViewModels = null;
        buildViewModels();
    }

    @Override
    public void detach() {
        super.detach();
        // The realm closes here, and what came from it goes, so the next attach queries again.
        this.realm.close();
        // Clearing the models makes the next attach query the new realm again.
        this.viewModels = null;
        this.filteredViewModels = null;
        this.selectedClub = null;
    }

    public void attach(ResultView mvpView) {
        super.attach(mvpView);
        // Each attach opens its own realm instance, and detach closes it.
        this.realm = Realm.getDefaultInstance();
        // Models are reused only while no detach has closed their realm.
        if (viewModels != null) {
            // Cached models are shown again without querying.
            mvpView.showResults(viewModels);
        } else {
            // The order is required: filter values need results, filters need results, and models
            // need the filtered results.
            loadResults();
            applyFilters();
            buildViewModels();
        }
    }

    public final void publishClubFilter() {
        String selectedName;
        if (selectedClub == null) {
            selectedName = null;
        } else {
            selectedName = selectedClub.getName();
        }
        // Names keep the order of clubFilterValues, so the index the dialog returns maps straight
        // back in onFilterSelected.
        List<String> names = new ArrayList<>(clubFilterValues.size());
        for (FilterValue<Club> value : clubFilterValues) {
            names.add(value.getName());
        }
        // Type 2 is the value onFilterSelected treats as a club selection.
        getView().showFilterDialog(2, new ArrayList<>(names), selectedName);
    }

    public final void publishDisciplineFilter() {
        String selectedName;
        if (selectedDiscipline == null) {
            selectedName = null;
        } else {
            selectedName = selectedDiscipline.getName();
        }
        List<String> names = new ArrayList<>(disciplineFilterValues.size());
        for (FilterValue<String> value : disciplineFilterValues) {
            names.add(value.getName());
        }
        // Type 3 is the value onFilterSelected treats as a discipline selection.
        getView().showFilterDialog(3, new ArrayList<>(names), selectedName);
    }

    // type 2 selects a club, type 3 a discipline; index -1 clears the selection
    public final void onFilterSelected(int type, int index) {
        // The index refers to the list last sent to the dialog; any other type leaves both
        // selections as they are but still refilters.
        if (type == 2) {
            FilterValue<Club> value = null;
            if (index != -1) {
                value = clubFilterValues.get(index);
            }
            this.selectedClub = value;
        } else if (type == 3) {
            FilterValue<String> value = null;
            if (index != -1) {
                value = disciplineFilterValues.get(index);
            }
            this.selectedDiscipline = value;
        }
        // A new selection discards any search subset, so clicks index the rebuilt full list.
        this.filteredViewModels = null;
        applyFilters();
        buildViewModels();
    }

    public final void onSearchQueryChanged(String newText) {
        if (this.viewModels == null) {
            return;
        }
        // Each query searches the full model list rather than the previous subset, so deleting
        // characters widens the results again; with no scheduler given, this runs synchronously.
        Observable.fromIterable(viewModels).filter(viewModel -> matchesQuery(newText, viewModel)).toList().subscribe(list -> applyFilteredViewModels(list));
    }

    public final void onResultClick(int position) {
        // Chooses the list that the on-screen position refers to.
        if (this.filteredViewModels != null) {
            Result result = this.filteredViewModels.get(position).getResult();
            getView().showResultDetails(this.resultType, result.getId(), result.getCategory());
        } else {
            Result result = this.viewModels.get(position).getResult();
            getView().showResultDetails(this.resultType, result.getId(), result.getCategory());
        }

    }
}
