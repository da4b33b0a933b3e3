package app.ixbedor;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.turnfest.ui.detail.DetailActivity;
import ch.stv.turnfest.ui.event.custom.CustomEventActivity;
import ch.stv.wyland23.R;

import app.event.EventAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lb.j_2;

import res.ViewIds;

import ub.d_2;
import ub.i_2;

import app.ui.widget.LinkOpener;
import app.ui.widget.SeparatorDecoration;

public final class IxbeDorFragment extends BaseFragment implements IxbeDorView, EventAdapter.OnEventClickListener, EventAdapter.OnSponsorClickListener {

    /**
     * Presenter is resolved lazily on first access, without thread synchronisation.
     */
    private final lb.f_2 presenter$delegate;
    public Map<Integer, View> viewCache;

    public IxbeDorFragment() {
        // No injection parameters are passed to the presenter lookup.
        final tb.a_2 parameters = null;
        viewCache = new LinkedHashMap<>();
        presenter$delegate = lb.g_2.a(j_2.NONE, new PresenterInitializer(this, null, parameters));
    }

    private IxbeDorPresenter getPresenter() {
        return (IxbeDorPresenter) presenter$delegate.getValue();
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        androidx.fragment.app.e_2 activity = this.S();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerView);
        Context context = this.I2();
        recyclerView2.h(new SeparatorDecoration(context));
    }

    @Override
    public void showEditCustomEvent(long eventId) {
        CustomEventActivity.Companion companion = CustomEventActivity.Companion;
        androidx.fragment.app.e_2 activity = G2();
        // Request code 2 is checked in C1 to refresh after editing.
        startActivityForResult(companion.createEventIntent(activity, eventId),2);
    }

    @Override
    public void C1(int requestCode, int resultCode, Intent data) {
        // Reloads only when the custom event screen finished with RESULT_OK for request 2.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getPresenter().refresh();
        }
        super.C1(requestCode, resultCode, data);
    }

    @Override
    public void H1(Bundle savedInstanceState) {
        super.H1(savedInstanceState);
        // A missing argument becomes an empty list so the presenter never sees null.
        ArrayList<Integer> selectedClubIds = H2().getIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS");
        if (selectedClubIds == null) {
            selectedClubIds = new ArrayList<Integer>();
        }
        // Restores ids without loading; the load happens once the view is attached.
        getPresenter().restoreSelectedClubIds(selectedClubIds);
    }

    @Override
    public View L1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_event, container, false);
    }

    /**
     * Detaches the presenter when the view is destroyed so its realm closes and the sync is
     * disposed, then drops cached views that belong to the old hierarchy.
     */
    @Override
    public void O1() {
        super.O1();
        getPresenter().detach();
        clearViews();
    }


    @Override
    public void showLoading() {
        ((ProgressBar) findCachedView(ViewIds.progressBar)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setVisibility(View.GONE);
    }


    @Override
    public void openEventDetail(Event.Type eventType, long id) {
        DetailActivity.Companion companion = DetailActivity.Companion;
        androidx.fragment.app.e_2 activity = G2();
        b3(companion.newEventIntent(activity, eventType, id));
    }

    @Override
    public void showEvents(List<? extends EventViewModel> viewModels) {
        // A new adapter per call; the list fades in from transparent.
        EventAdapter adapter = new EventAdapter(viewModels, this, this);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setAdapter(adapter);
        ((ProgressBar) findCachedView(ViewIds.progressBar)).setVisibility(View.GONE);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setAlpha(0.0F);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).animate().alpha(1.0F);
    }

    @Override
    public void g2(View view, Bundle savedInstanceState) {
        super.g2(view, savedInstanceState);
        setupRecyclerView();
        // The recycler view must be set up before attaching, because attaching may show events at
        // once.
        getPresenter().attachView(this);
    }

    @Override
    public void onSponsorClick(Sponsor sponsor) {
        LinkOpener instance = LinkOpener.instance;
        Context context = this.I2();
        String website = sponsor.getWebsite();
        instance.openUrl(context, website);
    }

    @Override
    public void showNewCustomEvent(long cacheVersion) {
        CustomEventActivity.Companion companion = CustomEventActivity.Companion;
        androidx.fragment.app.e_2 activity = G2();
        // Uses the same request code 2 as editing, so a successful create also triggers a refresh.
        startActivityForResult(companion.createClubIntent(activity, cacheVersion),2);
    }

    public final void addCustomEvent() {
        getPresenter().onAddCustomEventClicked();
    }

    @Override
    public void onEventClick(int position) {
        getPresenter().onEventClicked(position);
    }

    /**
     * Replaces the selection and reloads straight away; the presenter must already have an open
     * realm.
     */
    public final void setSelectedClubIds(List<Integer> selectedClubIds) {
        getPresenter().updateSelectedClubIds(selectedClubIds);
    }


    @Override
    public void clearViews() {
        viewCache.clear();
    }


    // Looks up a view by id, remembering found views for later calls.
    public View findCachedView( int id) {
        Map<Integer, View> cache = viewCache;

        View view = cache.get(id);

        if (view == null) {
            View root = l1();

            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Resolves a IxbeDorPresenter from the dependency container of the given component.
     */
    public static final class PresenterInitializer extends ub.g_2 implements tb.a_2 {
        PresenterInitializer(ComponentCallbacks callbacks, ad.a_2 qualifier, tb.a_2 parameters) {
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final Object a() {
            ComponentCallbacks del = this.callbacks;
            ad.a_2 scopeQualifier = this.qualifier;
            tb.a_2 scopeParameters = this.parameters;
            return qc.a_2.a(del).e().i().e(i_2.a(IxbeDorPresenter.class), scopeQualifier, scopeParameters);
        }

        final ComponentCallbacks callbacks;
        final ad.a_2 qualifier;
        final tb.a_2 parameters;
    }

    public static final class Companion {
        private Companion() {
        }

        public final IxbeDorFragment newInstance(List<Integer> selectedClubIds) {
            Bundle args = new Bundle();
            // The cast requires the caller to pass an ArrayList; any other List fails here.
            args.putIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS", (ArrayList) selectedClubIds);
            IxbeDorFragment fragment = new IxbeDorFragment();
            fragment.Q2(args);
            return fragment;
        }

        public Companion(d_2 marker) {
            this();
        }
    }

    public static final IxbeDorFragment.Companion companion = new IxbeDorFragment.Companion((d_2) null);
}
