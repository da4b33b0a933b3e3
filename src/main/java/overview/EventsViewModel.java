/*
 * Keeps two row lists: the fixed overview built on attach and, while a search is active, its
 * results. onItemClick reads whichever is in force, and a non-null searchResults means the search
 * list is the one shown. A Realm is opened in attach and closed in detach, so onItemClick and
 * search must run between the two.
 */
package overview;

import android.content.Context;

import app.event.EventListPresenter;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventHelper;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.wyland23.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The events overview: one row per event kind and a favorites row. A kind with stored events opens
 * its categories (or, for general events, its list); a kind without shows "coming soon". A search
 * lists the stored events whose title or subtitle contains the text.
 */
public final class EventsViewModel extends MvpPresenter<EventView> {

    /**
     * TYPES and TITLES are parallel: overview row i names TYPES[i], so both must keep the same
     * order and length (six), and the favorites row then sits at index TYPES.length, which is 6.
     */
    private static final Event.Type[] TYPES = {
            Event.Type.GENERAL, Event.Type.SINGLE, Event.Type.TEAM, Event.Type.CLUB, Event.Type.GAME, Event.Type.ATHLETICS
    };
    private static final int[] TITLES = {
            R.string.events_general, R.string.events_single, R.string.events_team, R.string.events_club, R.string.events_game, R.string.events_athletics
    };

    private final Context context;
    private Realm realm;
    private List<EventViewModel> overview;
    private List<EventViewModel> searchResults;

    public EventsViewModel(Context context) {
        this.context = context;
    }

    @Override
    public void attach(EventView view) {
        super.attach(view);
        realm = Realm.getDefaultInstance();
        overview = new ArrayList<>();
        for (int title : TITLES) {
            // Overview rows carry only a title and no event. The favorites row is appended after
            // them, so its position equals TYPES.length.
            overview.add(new EventViewModel.Builder((Event) null).title(context.getString(title)).build());
        }
        overview.add(new EventViewModel.Builder((Event) null).title(context.getString(R.string.events_favorites)).build());
        view.showEvents(overview);
    }

    @Override
    public void detach() {
        super.detach();
        realm.close();
    }

    /** position counts the rows shown, sponsor rows left out (EventAdapter). */
    public final void onItemClick(int position) {
        // While a search is active, position indexes the result rows; for example, position 0
        // opens the detail of the first match.
        if (searchResults != null) {
            Event event = searchResults.get(position).getEvent();
            getView().openDetail(event.getType(), event.getId());
        } else if (position == TYPES.length) {
            getView().openFavorites();
        } else {
            Event.Type type = TYPES[position];
            // Counts the stored events of the kind's class. For example, a tap on row 2 (TEAM)
            // with no team events stored shows the coming-soon message.
            if (realm.where(EventHelper.INSTANCE.getEventClass(type)).count() == 0) {
                getView().showComingSoonMessage();
            } else if (type == Event.Type.GENERAL) {
                // General events skip the category step and open their list under the row's title.
                getView().openEventList(type, overview.get(position).getTitle());
            } else {
                getView().openCategory(type);
            }
        }
    }

    public final void search(String text) {
        // Blank or whitespace-only text ends the search and restores the overview instead of
        // matching every event.
        if (text.trim().isEmpty()) {
            clearSearch();
            return;
        }
        String query = text.trim();
        searchResults = new ArrayList<>();
        for (Event.Type type : TYPES) {
            // Walks the kinds in overview order and each kind's events in that kind's sort order,
            // so results come grouped by kind.
            for (Event event : realm.where(EventHelper.INSTANCE.getEventClass(type)).sort(EventHelper.INSTANCE.getSortField(type)).findAll()) {
                EventViewModel viewModel = event.createEventViewModel();
                if (EventListPresenter.matchesText(query, viewModel)) {
                    searchResults.add(viewModel);
                }
            }
        }
        // With no match the list is hidden rather than shown empty; searchResults stays set, so
        // the search is still active.
        if (searchResults.isEmpty()) {
            getView().hideEvents();
        } else {
            getView().showEvents(searchResults);
        }
    }

    public final void clearSearch() {
        // Nulling the results switches onItemClick back to overview positions.
        searchResults = null;
        getView().showEvents(overview);
    }
}
