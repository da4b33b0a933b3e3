package app.talvotia;

import android.content.Context;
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

import lb.j_2;

import ub.d_2;
import ub.f_2;
import ub.i_2;

import resources.ResourceIds;

public final class TalvoTiaFragment extends BaseFragment implements TalvoTiaView, ResultListAdapter.OnResultClickListener {
    /**
     * Created lazily on first use, with no synchronization, and reused for the life of the
     * fragment, so the presenter and its cached view models outlive the view.
     */
    private final lb.f_2 viewModel$delegate = lb.g_2.a(j_2.NONE, new tb.a_2<TalvoTiaPresenter>() {
        @Override
        public final TalvoTiaPresenter a() {
            return (TalvoTiaPresenter) qc.a_2.a(TalvoTiaFragment.this).e().i().e(i_2.a(TalvoTiaPresenter.class), null, null);
        }
    });

    private final TalvoTiaPresenter getViewModel() {
        return (TalvoTiaPresenter) viewModel$delegate.getValue();
    }

    /**
     * Called before bindView so the list has a layout manager when results arrive.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).addItemDecoration(new SeparatorDecoration(requireContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must exist; the fragment is meant to be made through newInstance.
        f_2.c(bundle);
        ArrayList selectedClubIds = bundle.getIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS");
        // A missing list becomes empty, which makes every query match nothing.
        if (selectedClubIds == null) {
            selectedClubIds = new ArrayList();
        }
        getViewModel().restoreSelectedClubIds(selectedClubIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_2.e(inflater, "inflater");
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_result, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter closes its Realm here; bindView opens a fresh one when the view returns.
        getViewModel().detach();
        // Cached views belong to the destroyed view tree and must not be reused.
        clearViews();
    }

    @Override
    public void showLoading() {
        ((ProgressBar) findCachedView(ResourceIds.progressBar)).setVisibility(0);
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).setVisibility(8);
    }

    @Override
    public void openResultDetail(Result.Type resultType, long resultId, String category) {
        f_2.e(resultType, "resultType");
        f_2.e(category, "category");
        DetailActivity.Companion companion = DetailActivity.Companion;
        Context requireContext = requireContext();
        f_2.d(requireContext, "requireContext()");
        startActivity(companion.newResultIntent(requireContext, resultType, resultId, category));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        f_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // Binding last ensures the list is set up before the presenter may call showResults.
        getViewModel().bindView(this);
    }

    @Override
    public void showResults(List<? extends ResultViewModel> viewModels) {
        f_2.e(viewModels, "viewModels");
        // A new adapter per call replaces the whole list instead of diffing.
        ResultListAdapter adapterClubResults = new ResultListAdapter(viewModels);
        adapterClubResults.setOnResultClickListener(this);
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).setAdapter(adapterClubResults);
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).setVisibility(0);
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).setAlpha(0.0f);
        ((RecyclerView) findCachedView(ResourceIds.recyclerView)).animate().alpha(1.0f);
        ((ProgressBar) findCachedView(ResourceIds.progressBar)).setVisibility(8);
    }

    /**
     * Reloads at once, so the presenter must already be bound and its Realm open.
     */
    public final void setSelectedClubIds(List<Integer> selectedClubIds) {
        f_2.e(selectedClubIds, "selectedClubIds");
        getViewModel().updateSelectedClubIds(selectedClubIds);
    }

    @Override
    public void onResultClick(int position) {
        getViewModel().onResultClicked(position);
    }

    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(d_2 $constructor_marker) {
            this();
        }

        public final TalvoTiaFragment newInstance(List<Integer> selectedClubIds) {
            f_2.e(selectedClubIds, "selectedClubIds");
            Bundle arguments = new Bundle();
            // The cast fails unless the caller passes an ArrayList.
            arguments.putIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS", (java.util.ArrayList) selectedClubIds);
            TalvoTiaFragment fragment = new TalvoTiaFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Looks views up once per id and caches hits; returns null if there is no view yet or the id
     * is absent, and misses are never cached.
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
                } else {
                    result = null;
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

    public Map<Integer, View> viewCache = new LinkedHashMap();
}
