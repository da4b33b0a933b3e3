/*
 * Shows the events of a set of selected clubs as a list, and acts as the passive view for
 * ClubEventsPresenter. The presenter is resolved lazily from the Koin root scope on first use.
 * onCreate hands it the club ids from the arguments without loading. onViewCreated prepares the
 * list and attaches the view, and onDestroyView detaches it and drops cached views. Screens for
 * creating or editing custom events open with request code 2, and an OK result makes the presenter
 * reload.
 */
package app.clubevents;

import android.app.Activity;
import android.content.ComponentCallbacks;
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

import kotlin.LazyThreadSafetyMode;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.ui.widget.LinkOpener;
import app.ui.widget.SeparatorDecoration;

public final class ClubEventsFragment extends BaseFragment implements ClubEventsView, EventAdapter.OnEventClickListener, EventAdapter.OnSponsorClickListener {

    /**
     * Resolved on the first getPresenter() call, which returns that same instance afterwards; NONE
     * mode puts no locking around the first resolution.
     */
    private final kotlin.Lazy presenterLazy;
    /**
     * Maps view ids to views found in the current hierarchy; it is cleared in onDestroyView so a
     * recreated hierarchy is looked up afresh rather than served stale views.
     */
    public Map<Integer, View> viewCache;

    public ClubEventsFragment() {
        viewCache = new LinkedHashMap<>();
        // The initializer gets this fragment as its ComponentCallbacks, with no qualifier and no
        // parameters.
        presenterLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new PresenterInitializer(this, null, null));
    }

    private ClubEventsPresenter getPresenter() {
        return (ClubEventsPresenter) presenterLazy.getValue();
    }

    private final void setupRecyclerView() {
        // findCachedView returns null until the fragment has a view, so this runs only from
        // onViewCreated.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.addItemDecoration(new SeparatorDecoration(this.requireContext()));
    }

    @Override
    public void showEditCustomEvent(long eventId) {
        // Request code 2 is checked in onActivityResult to refresh after editing.
        startActivityForResult(CustomEventActivity.Companion.createEventIntent(requireActivity(), eventId),2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the custom event screens use request code 2; a cancelled create or edit leaves the
        // list as it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getPresenter().refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, as newInstance does; a missing list
        // becomes empty, which the presenter turns into no events at all.
        ArrayList<Integer> selectedClubIds = requireArguments().getIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS");
        if (selectedClubIds == null) {
            selectedClubIds = new ArrayList<Integer>();
        }
        // Only stores the ids; loading waits until attachView in onViewCreated.
        getPresenter().restoreSelectedClubIds(selectedClubIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_event, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach disposes a pending sync and closes Realm before the cached views of the destroyed
        // hierarchy are dropped.
        getPresenter().detach();
        clearViews();
    }


    /**
     * The progress bar replaces the list until showEvents swaps them back.
     */
    @Override
    public void showLoading() {
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
    }


    @Override
    public void openEventDetail(Event.Type eventType, long id) {
        startActivity(DetailActivity.Companion.newEventIntent(requireActivity(), eventType, id));
    }

    @Override
    public void showEvents(List<? extends EventViewModel> viewModels) {
        // A new adapter is built on each call, with this fragment as both the event and the
        // sponsor click listener.
        EventAdapter adapter = new EventAdapter(viewModels, this, this);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(adapter);
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.GONE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAlpha(0.0F);
        ((RecyclerView) findCachedView(R.id.recyclerView)).animate().alpha(1.0F);
    }

    /**
     * The RecyclerView must have its layout manager before attachView, because attach can call
     * showEvents or showLoading straight away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        getPresenter().attachView(this);
    }

    @Override
    public void onSponsorClick(Sponsor sponsor) {
        LinkOpener.instance.openUrl(this.requireContext(), sponsor.getWebsite());
    }

    @Override
    public void showNewCustomEvent(long clubId) {
        startActivityForResult(CustomEventActivity.Companion.createClubIntent(requireActivity(), clubId),2);
    }

    /**
     * The presenter decides whether a create screen opens; without a club login id nothing
     * happens.
     */
    public final void addCustomEvent() {
        getPresenter().onAddCustomEventClicked();
    }

    @Override
    public void onEventClick(int position) {
        getPresenter().onEventClicked(position);
    }

    /**
     * Unlike the restore in onCreate, this replaces the ids and reloads at once.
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
        View view = viewCache.get(id);

        // A cache miss searches the current root view; ids not found are not cached, so a later
        // call searches again, and null comes back before the view exists.
        if (view == null) {
            View root = getView();

            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
        }
        return view;
    }

    /**
     * Resolves a ClubEventsPresenter from the dependency container of the given component.
     */
    public static final class PresenterInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PresenterInitializer(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final Object invoke() {
            // Looks up ClubEventsPresenter by its Kotlin class in the Koin root scope, passing the
            // stored qualifier and parameters; the Lazy in the fragment calls this once.
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.callbacks).get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ClubEventsPresenter.class), this.qualifier, this.parameters);
        }

        final ComponentCallbacks callbacks;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the ids under the key onCreate reads back; the list must be an ArrayList for the
         * cast to succeed.
         */
        public final ClubEventsFragment newInstance(List<Integer> selectedClubIds) {
            Bundle args = new Bundle();
            args.putIntegerArrayList("ARGUMENT_SELECTED_CLUB_IDS", (ArrayList) selectedClubIds);
            ClubEventsFragment fragment = new ClubEventsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static holder through which callers reach newInstance.
     */
    public static final ClubEventsFragment.Companion companion = new ClubEventsFragment.Companion((DefaultConstructorMarker) null);
}
