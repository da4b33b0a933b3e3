/*
 * Screen side of the events overview: shows or hides the rows, shows the coming-soon message, and
 * opens the list, category, detail or favorites screens.
 */
package overview;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;

import java.util.List;

public interface EventView extends MvpView {
    void showEvents(List<EventViewModel> viewModels);

    void hideEvents();

    void showComingSoonMessage();

    void openEventList(Event.Type eventType, String title);

    void openCategory(Event.Type type);

    void openDetail(Event.Type eventType, long id);

    void openFavorites();
}
