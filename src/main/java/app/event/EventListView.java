package app.event;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;

import java.util.ArrayList;
import java.util.List;

public interface EventListView extends MvpView {

    void showEvents(List<? extends EventViewModel> events);

    /**
     * Position is a long here, while the adapter reports clicks as int with -1 for no match.
     */
    void openEvent(Event.Type type, long position);

    /**
     * Each flag selects one kind of row to include in the list.
     */
    void setFilters(boolean listTitles, boolean listSubtitles, boolean listTimes, boolean listSponsors);
    void showSelection(int position, ArrayList<String> preselectedCategories, String filterTitle);
}
