/*
 * Methods through which the favourites presenter shows events or the empty state, and forwards
 * taps on rows and removals.
 */
package favorites;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;

import java.util.List;

public interface FavoritesView extends MvpView {
    void showEvents(List<? extends EventViewModel> viewModels);

    void showEmptyState();

    void onEventClicked(Event.Type eventType, long eventId);

    void onRemoveFavorite(int pos);
}
