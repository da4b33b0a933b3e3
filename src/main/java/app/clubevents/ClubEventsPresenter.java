/*
 * Loads the events of the selected clubs from Realm, groups them by day and pushes a flat list of
 * date headings and event rows to the view. On the first attach it starts a background sync of
 * general events, then loads local data whether the sync succeeds or fails. Later attaches reuse
 * the list already built. Realm is opened in attachView and closed in detach. Click positions
 * index into the same list that was last shown.
 */
package app.clubevents;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEvent;
import ch.stv.turnfest.data.model.event.club.ClubEvent;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.joda.time.LocalDate;

import app.sync.TurnfestSyncRepository;

public final class ClubEventsPresenter extends MvpPresenter<ClubEventsView> {

    private final TurnfestSyncRepository dataManager;
    /**
     * Holds the sync subscription so detach can dispose it and its callbacks no longer reach the
     * view.
     */
    private io.reactivex.disposables.Disposable disposable;
    private List<Integer> selectedClubIds;
    /**
     * Null until the first build; attachView uses that to choose between reshowing and loading.
     */
    private List<EventViewModel> viewModels;
    private List<Event> events;
    private Realm realm;

    public ClubEventsPresenter(TurnfestSyncRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void updateSelectedClubIds(List<Integer> selectedClubIds) {
        this.selectedClubIds = selectedClubIds;
        loadData();
    }

    public void restoreSelectedClubIds(List<Integer> selectedClubIds) {
        this.selectedClubIds = selectedClubIds;
    }

    // Matches events whose field equals any of the selected club ids (OR-joined).
    private RealmResults<? extends Event> queryEvents(Class<? extends Event> clazz, String clubIdField) {
        // With no club selected no event matches.
        if (selectedClubIds.isEmpty()) {
            return null;
        }
        // realm is null before the first attachView, and then no query is built and null is
        // returned.
        RealmQuery<? extends Event> realmQuery = null;
        if (realm != null) {
            realmQuery = realm.where(clazz);
        }

        // Builds one equalTo per id and puts or() only between them, so ids 3 and 7 give club.id
        // == 3 OR club.id == 7 with no trailing or().
        for (Iterator<Integer> iterator = selectedClubIds.iterator(); iterator.hasNext();) {
            int clubId = iterator.next();
            if (realmQuery != null) {
                realmQuery.equalTo(clubIdField, clubId);
            }

            if(iterator.hasNext()) {
                if (realmQuery != null) {
                    realmQuery.or();
                }
            }
        }

        RealmResults<? extends Event> results = null;
        if (realmQuery != null) {
            results = realmQuery.findAll();
        }
        return results;
    }

    public void refresh() {
        loadData();
    }

    public void onAddCustomEventClicked() {
        // Custom events can only be created once a club login id exists.
        if (dataManager.hasClubLoginId()) {
            // The logged-in club becomes the owner of the new event.
            int clubId = dataManager.getClubLoginId();
            getView().showNewCustomEvent(clubId);
        }
    }

    public void onEventClicked(int position) {
        boolean isSignedUp = dataManager.hasClubLoginId();

        // position must be a valid index into the list last built by buildViewModels.
        Event event = viewModels.get(position).getEvent();

        // Only custom events can be edited, and only when a club login id exists; all others open
        // the read-only detail.
        if (isSignedUp && event.isCustomEvent()) {
            getView().showEditCustomEvent(event.getId());
        } else {
            getView().openEventDetail(event.getType(), event.getId());
        }
    }

    public void attachView(ClubEventsView mvpView) {
        super.attach(mvpView);

        // A fresh instance on each attach, matched by the close in detach.
        realm = Realm.getDefaultInstance();

        // A recreated view gets the existing rows back without a new sync.
        if (viewModels != null) {
            mvpView.showEvents(viewModels);
        } else {
            loadEventsAsync();
        }
    }

    @Override
    public void detach() {
        super.detach();

        if (this.disposable != null) {
            this.disposable.dispose();
        }

        realm.close();
    }

    private void loadEventsAsync() {
        getView().showLoading();
        // The sync runs on the io scheduler and its result is handled on the main thread, where
        // the view is updated.
        disposable = dataManager.syncGeneralEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> loadData(), throwable -> {
                    timber.log.Timber.e(throwable, "Failed to update general events");
                    loadData();
                });
    }

    private void loadData() {
        fetchEvents();
        buildViewModels();
    }

    private void fetchEvents() {
        // Starts from an empty list on each load and collects the six event classes in a fixed
        // order, each matched on club.id.
        events = new ArrayList<>();

        RealmResults<? extends Event> result = queryEvents(GeneralEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }

        result = queryEvents(ClubEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }

        result = queryEvents(SingleEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }

        result = queryEvents(TeamEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }

        result = queryEvents(GameEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }

        result = queryEvents(AthleticsEvent.class, "club.id");
        if (result != null) {
            events.addAll(result);
        }
    }

    private void buildViewModels() {
        Map<LocalDate, List<Event>> dayEventsMap = new HashMap<>();

        for (Event event : events) {
            // Events with no start time cannot be placed on a day and are left out.
            if (event.getStartTime() == null) continue;
            LocalDate eventDate = event.getStartTime().toLocalDate();
            if (!dayEventsMap.containsKey(eventDate)) {
                List<Event> dateEvents = new ArrayList<>();
                dateEvents.add(event);
                dayEventsMap.put(eventDate, dateEvents);
            } else {
                List<Event> dayEvents = dayEventsMap.get(eventDate);
                dayEvents.add(event);
            }
        }

        ArrayList<LocalDate> dates = new ArrayList<>(dayEventsMap.keySet());
        // Days come out in ascending order; the HashMap itself keeps none.
        CollectionsKt.sortWith(dates, (t1, t2) -> t1.compareTo(t2));

        viewModels = new ArrayList<>();

        for (LocalDate eventDate : dates) {
            // A heading row carries only the formatted date: weekday, day, month name and year.
            EventViewModel heading = new EventViewModel.Builder(eventDate.toString("EEEE, dd. MMMM yyyy")).build();
            viewModels.add(heading);

            List<Event> dayEvents = dayEventsMap.get(eventDate);

            // Within a day, rows follow the local start date-time; a day with events at 14:00 and
            // 09:30 gives the heading, then 09:30, then 14:00.
            CollectionsKt.sortWith(dayEvents, (t1, t2) -> t1.getStartTime().toLocalDateTime().compareTo(t2.getStartTime().toLocalDateTime()));

            for (Event event : dayEvents) {
                EventViewModel viewModel = event.createEventViewModel();
                viewModels.add(viewModel);
            }
        }

        // The view receives the same list that onEventClicked later indexes into.
        getView().showEvents(viewModels);
    }
}
