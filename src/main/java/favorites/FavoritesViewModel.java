package favorites;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventHelper;
import ch.stv.turnfest.data.model.event.EventViewModel;

import io.realm.Realm;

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

    @Override
    public void attach(FavoritesView view) {
        super.attach(view);
        realm = Realm.getDefaultInstance();
        loadFavorites();
    }

    @Override
    public void detach() {
        super.detach();
        realm.close();
    }

    private void loadFavorites() {
        favorites = new ArrayList<>();
        for (Event.Type type : Event.Type.values()) {
            favorites.addAll(realm.where(EventHelper.INSTANCE.getEventClass(type)).equalTo("favorite", true).findAll());
        }
        Collections.sort(favorites, Comparator.comparingLong(Event::getStartTimeEpoch));
        if (favorites.isEmpty()) {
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
        realm.executeTransaction(transactionRealm -> event.setFavorite(false));
        loadFavorites();
    }
}
