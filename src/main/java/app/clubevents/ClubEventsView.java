package app.clubevents;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;

import java.util.List;

/**
 * Screen showing events of the selected clubs grouped by day.
 */
public interface ClubEventsView extends MvpView {

    void openEventDetail(Event.Type eventType, long id);

    /**
     * Replaces the whole list, which contains day heading rows mixed with event rows.
     */
    void showEvents(final List<? extends EventViewModel> viewModel);

    void showLoading();

    /**
     * Opens creation of a new custom event for the given club.
     */
    void showNewCustomEvent(long clubId);

    /**
     * Opens editing of the existing custom event with this id.
     */
    void showEditCustomEvent(long eventId);

}
