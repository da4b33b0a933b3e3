package ch.stv.turnfest.ui.event.favorites;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.turnfest.ui.detail.DetailActivity;
import ch.stv.wyland23.R;

import app.event.EventAdapter;

import favorites.FavoritesView;
import favorites.FavoritesViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import app.ui.widget.LinkOpener;
import app.ui.widget.SeparatorDecoration;

/**
 * Shows the favorite events.
 * Implements the EventAdapter listeners to handle clicks in the RecyclerView.
 */
public final class FavoritesActivity extends BaseActivity implements FavoritesView, EventAdapter.OnEventClickListener, EventAdapter.OnSponsorClickListener {

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {

        private Launcher() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, FavoritesActivity.class);
        }
    }

    /**
     * The view model is resolved on first access only; NONE skips locking, so it must only be
     * touched from the main thread.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLoader(this, null, null));

    /**
     * Caches views by resource id so repeated lookups skip findViewById; a missing view is never
     * cached and returns null.
     */
    public Map<Integer, View> viewById = new LinkedHashMap<>();

    /**
     * Sets up the RecyclerView.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SeparatorDecoration(this));
    }

    private final FavoritesViewModel getViewModel() {
        return (FavoritesViewModel) viewModel.getValue();
    }


    /**
     * Gets called with the EventViewModels to show.
     * Sets up the RecyclerView with the EventAdapter to show the events and hides the empty state.
     */
    @Override
    public void showEvents(List<? extends EventViewModel> viewModels) {
        // A new adapter is built on every call, so each update replaces the whole list rather than
        // diffing it.
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(new EventAdapter(viewModels, this, this));
        findCachedView(R.id.recyclerView).setVisibility(View.VISIBLE);
        findCachedView(R.id.emptyView).setVisibility(View.GONE);
    }

    /**
     * Shows the empty state instead of the RecyclerView.
     */
    @Override
    public void showEmptyState() {
        findCachedView(R.id.recyclerView).setVisibility(View.GONE);
        findCachedView(R.id.emptyView).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the website of the sponsor.
     */
    @Override
    public void onSponsorClick(Sponsor sponsor) {
        LinkOpener.instance.openUrl(this, sponsor.getWebsite());
    }

    /**
     * Logic for when an event is clicked.
     * Prepares necessary data for the DetailActivity and opens it.
     * @see ch.stv.turnfest.ui.detail.DetailActivity
     */
    @Override
    public void onEventClicked(Event.Type eventType, long eventId) {
        startActivity(DetailActivity.Companion.newEventIntent(this, eventType, eventId));
    }

    @Override
    public void onEventClick(int position) {
        getViewModel().onItemClick(position);
    }

    /**
     * Removes an event from the favorites list.
     */
    @Override
    public void onRemoveFavorite(int pos) {
        // The position comes from the adapter, so it must match the list last passed to
        // showEvents.
        getViewModel().removeFavorite(pos);
    }

    /**
     * Initialises the layout and the viewModel.
     * Sets up the RecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);
        setupRecyclerView();
        // Attach after setContentView and setupRecyclerView, since the view model may call
        // showEvents or showEmptyState right away.
        getViewModel().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach on destroy so the view model no longer calls back into a finished activity.
        getViewModel().detach();
    }

    @Override
    public String getScreenName() {
        return "Favorites";
    }

    public View findCachedView(int id) {
        View view = viewById.get(id);
        // Only non-null results are stored, so a later lookup retries findViewById for ids not yet
        // in the layout.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewById.put(id, view);
            }
        }
        return view;
    }

    /**
     * Resolves the FavoritesViewModel from the root scope when the lazy value is first requested.
     */
    public static final class ViewModelLoader extends Lambda<Object> implements Function0<Object> {
        final ComponentCallbacks callbacks;
        final Qualifier qualifier;
        final Function0 parameters;

        public ViewModelLoader(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.callbacks = componentCallbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final Object invoke() {
            // Uses the Koin instance of the given component callbacks; qualifier and parameters
            // are passed through as given, here both null.
            return ComponentCallbackExtKt.getKoin(callbacks).get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(FavoritesViewModel.class), qualifier, parameters);
        }
    }
}
