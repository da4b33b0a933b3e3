package app.event;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;

import java.util.ArrayList;
import java.util.List;

public interface EventListView extends MvpView {

    void showEvents(List<? extends EventViewModel> events);

    /**
     * Id of the event to open.
     */
    void openEvent(Event.Type type, long eventId);

    /**
     * Each flag tells whether the date, club, discipline or location filter has options.
     */
    void setFilters(boolean hasDateFilters, boolean hasClubFilters, boolean hasDisciplineFilters, boolean hasLocationFilters);
    void showSelection(int filterType, ArrayList<String> filterValues, String selectedFilter);
}
