/*
 * Presents favourite events from Realm while a view is attached. attach opens the default Realm,
 * watches one query for favourite events per event type, and loads. Each change to a watched query
 * reloads the merged and sorted list. detach removes the listeners and closes the Realm.
 * onItemClick and removeFavorite index the list built by the last load, so their positions must
 * match the list shown.
 */
package favorites;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventHelper;
import ch.stv.turnfest.data.model.event.EventViewModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the events marked as favorite, of every kind, by start time; the empty state when there
 * are none.
 */
public final class FavoritesViewModel extends MvpPresenter<FavoritesView> {

    private Realm realm;
    private List<Event> favorites;
    private final List<RealmResults<? extends Event>> watched = new ArrayList<>();

    @Override
    public void attach(FavoritesView view) {
        super.attach(view);
        realm = Realm.getDefaultInstance();
        for (Event.Type type : Event.Type.values()) {
            watch(EventHelper.INSTANCE.getEventClass(type));
        }
        loadFavorites();
    }

    /** A favourite marked or unmarked elsewhere (the detail screen) shows when the user comes back. */
    private <E extends Event> void watch(Class<E> eventClass) {
        RealmResults<E> results = realm.where(eventClass).equalTo("favorite", true).findAll();
        results.addChangeListener(changed -> loadFavorites());
        watched.add(results);
    }

    @Override
    public void detach() {
        super.detach();
        for (RealmResults<? extends Event> results : watched) {
            // The listeners are removed and the list is cleared before the Realm closes, so a
            // later attach starts with only its own queries.
            results.removeAllChangeListeners();
        }
        watched.clear();
        realm.close();
    }

    private void loadFavorites() {
        favorites = new ArrayList<>();
        for (RealmResults<? extends Event> results : watched) {
            favorites.addAll(results);
        }
        // Sorting by start epoch runs across all types: starts of 600 and 900 from different types
        // come out as 600, then 900.
        Collections.sort(favorites, Comparator.comparingLong(Event::getStartTimeEpoch));
        if (favorites.isEmpty()) {
            // With no favourites, the method returns before any view models are built.
            getView().showEmptyState();
            return;
        }
        List<EventViewModel> viewModels = new ArrayList<>();
        for (Event event : favorites) {
            viewModels.add(event.createEventViewModel());
        }
        getView().showEvents(viewModels);
    }

    /** position counts the rows shown, sponsor rows left out (EventAdapter). */
    public final void onItemClick(int position) {
        Event event = favorites.get(position);
        getView().onEventClicked(event.getType(), event.getId());
    }

    public final void removeFavorite(int position) {
        Event event = favorites.get(position);
        // The flag changes inside a write transaction, which Realm requires for changes to managed
        // objects, and the reload then drops the event from the list.
        realm.executeTransaction(transactionRealm -> event.setFavorite(false));
        loadFavorites();
    }
}
