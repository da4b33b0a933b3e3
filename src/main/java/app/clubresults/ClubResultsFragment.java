/*
 * Shows the results for a set of selected clubs as a list, leaving loading, grouping and click
 * handling to a presenter taken lazily from the Koin root scope. The selected club IDs arrive in
 * the arguments bundle and reach the presenter in onCreate, before any view exists. onViewCreated
 * then sets up the list and binds the view, which starts the load. The presenter calls back
 * through showLoading, showResults and openResultDetail, and row clicks go back to it by position.
 * View lookups go through a per-fragment cache, which onDestroyView empties after detaching the
 * presenter.
 */
package app.clubresults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.results.ui.ResultListAdapter;
import app.ui.widget.SeparatorDecoration;

import base.BaseFragment;

import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.turnfest.ui.detail.DetailActivity;
import ch.stv.wyland23.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;


public final class ClubResultsFragment extends BaseFragment implements ClubResultsView, ResultListAdapter.OnResultClickListener {
    /**
     * Built on first access with no locking (LazyThreadSafetyMode.NONE), so it should be touched
     * from one thread only. Once built, this fragment keeps the same presenter across view
     * recreation, which lets the presenter carry its selection and view models from one binding to
     * the next.
     */
    private final kotlin.Lazy presenterLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new kotlin.jvm.functions.Function0<ClubResultsPresenter>() {
        @Override
        public final ClubResultsPresenter invoke() {
            return (ClubResultsPresenter) org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(ClubResultsFragment.this).get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ClubResultsPresenter.class), null, null);
        }
    });

    private final ClubResultsPresenter getPresenter() {
        return (ClubResultsPresenter) presenterLazy.getValue();
    }

    /**
     * This needs the inflated hierarchy, because findCachedView returns null before the fragment
     * has a view. onViewCreated calls it before bindView, so the layout manager is in place when
     * the presenter shows results.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SeparatorDecoration(requireContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle fails the null check, so the fragment must be created through
        // Companion.newInstance or with equivalent arguments. A missing ID list becomes an empty
        // selection, for which the presenter loads nothing.
        Bundle bundle = getArguments();
        Intrinsics.checkNotNull(bundle);
        ArrayList<Integer> selectedClubIds = bundle.getIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS");
        if (selectedClubIds == null) {
            selectedClubIds = new ArrayList<>();
        }
        getPresenter().restoreSelectedClubIds(selectedClubIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_result, container, false);
    }

    /**
     * Detaching first closes the presenter's Realm and disposes the pending sync, so no callback
     * reaches a dead view. The cache is then cleared because its views belong to the destroyed
     * hierarchy; the next onCreateView inflates new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().detach();
        clearViews();
    }

    @Override
    public void showLoading() {
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
    }

    @Override
    public void openResultDetail(Result.Type resultType, long resultId, String category) {
        Intrinsics.checkNotNullParameter(resultType, "resultType");
        Intrinsics.checkNotNullParameter(category, "category");
        startActivity(DetailActivity.Companion.newResultIntent(requireContext(), resultType, resultId, category));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        getPresenter().bindView(this);
    }

    /**
     * Each call builds a new adapter over the presenter's list, so adapter positions equal
     * presenter indices. The list fades in from alpha 0 to 1 while the progress bar is hidden.
     */
    @Override
    public void showResults(List<? extends ResultViewModel> viewModels) {
        Intrinsics.checkNotNullParameter(viewModels, "viewModels");
        ResultListAdapter adapterClubResults = new ResultListAdapter(viewModels);
        adapterClubResults.setOnResultClickListener(this);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(adapterClubResults);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAlpha(0.0f);
        ((RecyclerView) findCachedView(R.id.recyclerView)).animate().alpha(1.0f);
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.GONE);
    }

    /**
     * The presenter queries its Realm and pushes to its view at once. This works only while the
     * view is bound: before the first binding its Realm is null and fails its null check.
     */
    public final void setSelectedClubIds(List<Integer> selectedClubIds) {
        Intrinsics.checkNotNullParameter(selectedClubIds, "selectedClubIds");
        getPresenter().updateSelectedClubIds(selectedClubIds);
    }

    @Override
    public void onResultClick(int position) {
        getPresenter().onResultClicked(position);
    }

    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final ClubResultsFragment newInstance(List<Integer> selectedClubIds) {
            Intrinsics.checkNotNullParameter(selectedClubIds, "selectedClubIds");
            Bundle arguments = new Bundle();
            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            arguments.putIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS", (java.util.ArrayList) selectedClubIds);
            ClubResultsFragment fragment = new ClubResultsFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * A cache hit is returned directly. Otherwise the view is looked up in the current hierarchy
     * and cached only if it is found. The result is null when the fragment has no view or the ID
     * is absent, and such misses are looked up again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View result = map.get(Integer.valueOf(id));
        if (result == null) {
            View view = getView();
            if (view != null) {
                result = view.findViewById(id);
                if (result != null) {
                    map.put(Integer.valueOf(id), result);
                }
            }
        }
        return result;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ID to view; it is filled by findCachedView and emptied by clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
