/*
 * Queries events of one type from the default Realm, derives four filter option lists from them,
 * narrows them by the selected options and turns the result into a flat row list: undated events
 * first, then date headers each followed by their events. The type, category and strength class
 * setters must run before attachView, which calls queryEvents, applyFilters and buildViewModels in
 * that order. setFilter reruns the last two steps. filterByText only narrows the built rows into
 * filteredViewModels, which onItemClick then indexes instead of viewModels.
 */
package app.event;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventHelper;
import ch.stv.turnfest.data.model.event.EventViewModel;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;

import org.joda.time.LocalDate;

import kotlin.sequences.SequencesKt;

/**
 * Lists the events of one type grouped by date and lets the user filter them by date, club,
 * discipline, location or free text.
 */
public final class EventListPresenter
    extends MvpPresenter<EventListView> {

  /**
   * Chooses the Realm class and sort field in queryEvents, and is passed back to the view when an
   * event is opened.
   */
  private Event.Type eventType;
  /**
   * Null means no category condition; if strengthClass is also set, both conditions must hold.
   */
  private String category;
  private String strengthClass;

  /**
   * Opened fresh in each attachView and closed in detach; events are queried through it.
   */
  private Realm realm;
  private List<? extends Event> events;
  /**
   * The subset of events left after applyFilters; buildViewModels reads it, so applyFilters must
   * have run first.
   */
  private List<? extends Event> filteredEvents;
  /**
   * Rows as shown without a text filter; null before the first build and after detach, which makes
   * attachView query again.
   */
  private List<EventViewModel> viewModels;
  /**
   * Non-null only while a text filter result is shown; setFilter and resetFilter clear it because
   * they rebuild the full list.
   */
  private List<? extends EventViewModel> filteredViewModels;

  /**
   * The currently selected option for each filter kind; null means that filter is off.
   */
  private FilterValue<LocalDate> dateFilter;
  private FilterValue<Club> clubFilter;
  private FilterValue<String> disciplineFilter;
  private FilterValue<Location> locationFilter;

  /**
   * Options in display order; the index passed to setFilter points into these lists, so they must
   * not change between showing a selection and receiving the choice.
   */
  private List<? extends FilterValue<LocalDate>> dateFilters;
  private List<? extends FilterValue<Club>> clubFilters;
  private List<? extends FilterValue<String>> disciplineFilters;
  private List<? extends FilterValue<Location>> locationFilters;

  /**
   * Builds a query on the event type's Realm class, adds the optional equality conditions, sorts,
   * and then refreshes the filter options from the result.
   */
  private void queryEvents() {
    Class eventClass = EventHelper.INSTANCE.getEventClass(eventType);
    RealmQuery eventQuery = realm.where(eventClass);

    if (category != null) {
      eventQuery.equalTo("category", category);
    }
    if (strengthClass != null) {
      eventQuery.equalTo("strengthClass", strengthClass);
    }

    // This sort order is the order events keep inside each date group, because later steps only
    // filter and append in iteration order.
    events = eventQuery.sort(EventHelper.INSTANCE.getSortField(eventType)).findAll();
    updateFilterOptions();
  }

  private void updateFilterOptions() {
    // Date options come from non-custom events that have a start time, sorted by time, reduced to
    // days, wrapped and deduplicated. Sorting first keeps the days in chronological order. For
    // example, events at 09:00 and 14:00 on one day yield a single option.
    dateFilters = SequencesKt.toList(
        SequencesKt.distinct(
            SequencesKt.map(
                SequencesKt.map(
                    SequencesKt.sortedWith(
                        SequencesKt.mapNotNull(
                            SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(events), NotCustomEventPredicate.INSTANCE),
                            StartTimeMapper.INSTANCE
                        ),
                        new DateTimeComparator<>()
                    ),
                    LocalDateMapper.INSTANCE
                ),
                DateFilterValueMapper.INSTANCE
            )
        )
    );
    // Club options come from events with a known club id and a non-null club, wrapped with the
    // club name, deduplicated and then sorted by name.
    clubFilters = SequencesKt.toList(
        SequencesKt.sortedWith(
            SequencesKt.distinct(
                SequencesKt.map(
                    SequencesKt.mapNotNull(
                        SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(events), HasClubPredicate.INSTANCE),
                        ClubMapper.INSTANCE
                    ),
                    ClubFilterValueMapper.INSTANCE
                )
            ),
            new ClubComparator<>()
        )
    );

    // Disciplines are gathered from every event, custom ones included, and each becomes an option
    // whose value and label are the same string.
    List<String> disciplines = new ArrayList<>();
    for (Event event : events) {
      kotlin.collections.CollectionsKt.addAll(disciplines, event.getDisciplines());
    }
    List<FilterValue<String>> disciplineValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(disciplines, 10));
    for (String discipline : disciplines) {
      disciplineValues.add(new FilterValue<>(discipline, discipline));
    }
    // Deduplicated before sorting, so a discipline shared by many events appears once.
    disciplineFilters = kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.CollectionsKt.distinct(disciplineValues), new DisciplineComparator<>());

    // Events without a location add no option; the others are labelled with the location title and
    // sorted by it.
    List<Location> locations = new ArrayList<>();
    for (Event event : events) {
      Location location = event.getLocation();
      if (location == null) {
        continue;
      }
      locations.add(location);
    }
    List<FilterValue<Location>> locationValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locations, 10));
    for (Location location : locations) {
      locationValues.add(new FilterValue<>(location, location.getTitle()));
    }
    locationFilters = kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.CollectionsKt.distinct(locationValues), new LocationComparator<>());

    // Each flag is true when that filter kind has at least one option.
    getView().setFilters(
        !dateFilters.isEmpty(),
        !clubFilters.isEmpty(),
        !disciplineFilters.isEmpty(),
        !locationFilters.isEmpty()
    );
  }

  /**
   * Groups filteredEvents into rows for the view. For example, one undated event and two events on
   * each of two days give 1 + (1 + 2) + (1 + 2) = 7 rows.
   */
  private void buildViewModels() {
    List<Event> eventsWithoutDate = new ArrayList<>();
    // A HashMap keeps no key order, which is why the dates are sorted separately below.
    Map<LocalDate, List<Event>> eventsByDate = new HashMap<>();
    for (Event event : filteredEvents) {
      if (event.isCustomEvent()) {
        // custom events are not listed
      } else if (event.getStartTime() == null) {
        eventsWithoutDate.add(event);
      } else {
        LocalDate eventDate = event.getStartTime().toLocalDate();
        if (!eventsByDate.containsKey(eventDate)) {
          List<Event> dateEvents = new ArrayList<>();
          dateEvents.add(event);
          eventsByDate.put(eventDate, dateEvents);
        } else {
          List<Event> dateEvents = eventsByDate.get(eventDate);
          dateEvents.add(event);
        }
      }
    }

    // Undated events are ordered by club name; those without a club come first.
    List<Event> sortedEventsWithoutDate = com.annimon.stream.Stream
        .of(eventsWithoutDate)
        .sortBy(event -> event.getClub() == null ? "" : event.getClub().getName())
        .toList();
    List<LocalDate> dates = new ArrayList<>(eventsByDate.keySet());
    kotlin.collections.CollectionsKt.sortWith(dates, (a, b) -> a.compareTo(b));

    viewModels = new ArrayList<>();
    for (Event event : sortedEventsWithoutDate) {
      EventViewModel viewModel = event.createEventViewModel();
      viewModels.add(viewModel);
    }
    for (LocalDate date : dates) {
      // A header row carries only the formatted day as its title, using the same pattern as the
      // date option labels.
      EventViewModel dateHeaderModel = new EventViewModel.Builder(
          date.toString("EEEE, dd. MMMM yyyy")
      ).build();
      viewModels.add(dateHeaderModel);

      List<Event> dateEventList = eventsByDate.get(date);
      for (Event event : dateEventList) {
        EventViewModel viewModel = event.createEventViewModel();
        viewModels.add(viewModel);
      }
    }

    // filteredViewModels is not touched here; callers that rebuild clear it first, so that
    // onItemClick indexes this list.
    getView().showEvents(viewModels);
  }

  /**
   * Starts from all queried events and narrows the list by each active filter in turn, so an event
   * must match every selected filter; with none selected the result is a copy of events.
   */
  private void applyFilters() {
    filteredEvents = new ArrayList<>(events);
    if (dateFilter != null) {
      filteredEvents = com.annimon.stream.Stream.of(filteredEvents)
          .filter(event -> {
            if (event.getStartTime() == null) {
              return false;
            }
            // Only the day is compared, so any start time on the selected day matches.
            LocalDate eventDate = event.getStartTime().toLocalDate();
            return Objects.equals(eventDate, dateFilter.getValue());
          })
          .toList();
    }
    if (clubFilter != null) {
      filteredEvents = com.annimon.stream.Stream.of(filteredEvents).filter(event -> {
        // With a club filter set, events without a club never match.
        if (event.getClub() == null) {
          return false;
        }
        int clubId = event.getClub().getId();
        // Clubs are matched by id, so any club object carrying the selected club's id counts.
        return clubId == clubFilter.getValue().getId();
      })
          .toList();
    }
    if (disciplineFilter != null) {
      filteredEvents = com.annimon.stream.Stream.of(filteredEvents).filter(event -> {
        List<String> disciplines = event.getDisciplines();
        // An exact, case-sensitive match against the event's discipline strings.
        return disciplines.contains(disciplineFilter.getValue());
      })
          .toList();
    }
    if (locationFilter != null) {
      filteredEvents = com.annimon.stream.Stream.of(filteredEvents).filter(event -> {
        Location location = event.getLocation();
        if (location == null) {
          return false;
        }
        int locationId = location.getId();
        return locationId == locationFilter.getValue().getId();
      })
          .toList();
    }
  }

  /**
   * A case-insensitive substring test on title and subtitle. A null field never matches. An empty
   * text matches every row with a non-null title or subtitle, date headers included.
   */
  public static boolean matchesText(String newText, EventViewModel viewModel) {
    boolean titleMatches = viewModel.getTitle() != null
        && viewModel.getTitle().toLowerCase().contains(newText.toLowerCase());
    boolean subtitleMatches = viewModel.getSubtitle() != null
        && viewModel.getSubtitle().toLowerCase().contains(newText.toLowerCase());
    return titleMatches || subtitleMatches;
  }

  /**
   * Drops the text filter and rebuilds from filteredEvents, so the selected option filters stay in
   * force.
   */
  public final void resetFilter() {
    filteredViewModels = null;
    buildViewModels();
  }

  /**
   * Before the first build there is nothing to filter, so the call is ignored.
   */
  public final void filterByText(String newText) {
    if (viewModels == null) {
      return;
    }

    // Each call filters the full viewModels rather than the last text result, so the text can
    // widen as well as narrow; with no scheduler set, the subscription runs at once on the calling
    // thread.
    Observable.fromIterable(viewModels)
        .filter(viewModel -> matchesText(newText, viewModel))
        .toList()
        .subscribe(viewModels -> {
          EventListPresenter.this.filteredViewModels = viewModels;
          getView().showEvents(viewModels);
        });
  }

  /**
   * filterType 1 to 4 selects date, club, discipline or location, the same codes the show methods
   * pass to the view. Index -1 clears that filter, and any other index picks from the matching
   * option list. An unknown type changes no filter but still rebuilds.
   */
  public final void setFilter(int filterType, int index) {
    switch (filterType) {
      case 1: // date
        dateFilter = index == -1 ? null : dateFilters.get(index);
        break;
      case 2: // club
        clubFilter = index == -1 ? null : clubFilters.get(index);
        break;
      case 3: // discipline
        disciplineFilter = index == -1 ? null : disciplineFilters.get(index);
        break;
      case 4: // location
        locationFilter = index == -1 ? null : locationFilters.get(index);
        break;
    }

    // The text filter is dropped because the rows it was taken from are about to be replaced.
    filteredViewModels = null;
    applyFilters();
    buildViewModels();
  }

  /**
   * Sends the date labels in option order with type code 1, plus the selected label or null when
   * none is selected; the user's pick comes back through setFilter(1, index).
   */
  public final void showDateFilterOptions() {
    String selectedName = dateFilter == null ? null : dateFilter.getName();
    List<String> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(dateFilters, 10));
    for (FilterValue<LocalDate> filterValue : dateFilters) {
      items.add(filterValue.getName());
    }
    getView().showSelection(1, new ArrayList<>(items), selectedName);
  }

  /**
   * Works like the date variant, with code 2 and the club labels.
   */
  public final void showClubFilterOptions() {
    String selectedName = clubFilter == null ? null : clubFilter.getName();
    List<String> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(clubFilters, 10));
    for (FilterValue<Club> filterValue : clubFilters) {
      items.add(filterValue.getName());
    }
    getView().showSelection(2, new ArrayList<>(items), selectedName);
  }

  /**
   * Uses code 3 and the discipline labels.
   */
  public final void showDisciplineFilterOptions() {
    String selectedName = disciplineFilter == null ? null : disciplineFilter.getName();
    List<String> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(disciplineFilters, 10));
    for (FilterValue<String> filterValue : disciplineFilters) {
      items.add(filterValue.getName());
    }
    getView().showSelection(3, new ArrayList<>(items), selectedName);
  }

  /**
   * Uses code 4 and the location titles.
   */
  public final void showLocationFilterOptions() {
    String selectedName = locationFilter == null ? null : locationFilter.getName();
    List<String> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locationFilters, 10));
    for (FilterValue<Location> filterValue : locationFilters) {
      items.add(filterValue.getName());
    }
    getView().showSelection(4, new ArrayList<>(items), selectedName);
  }

  /**
   * position refers to the list currently shown: the text filter result when one is active,
   * otherwise the full rows.
   */
  public final void onItemClick(int position) {
    Event event;
    if (filteredViewModels != null) {
      event = filteredViewModels.get(position).getEvent();
      getView().openEvent(eventType, event.getId());
    } else {
      event = viewModels.get(position).getEvent();
      getView().openEvent(eventType, event.getId());
    }
  }

  /**
   * Read only by queryEvents, so it must be set before attachView; a later change takes effect
   * only on a reattach after detach.
   */
  public final void setEventType(Event.Type eventType) {
    this.eventType = eventType;
  }

  public final void setCategory(String category) {
    this.category = category;
  }

  public final void setStrengthClass(String strengthClass) {
    this.strengthClass = strengthClass;
  }

  /**
   * Each attach opens its own Realm instance, which detach closes.
   */
  public void attachView(EventListView mvpView) {
    super.attach(mvpView);
    realm = Realm.getDefaultInstance();

    // Detach drops what came from its Realm, so a reattach queries this one again.
    if (viewModels != null) {
      mvpView.showEvents(viewModels);
    } else {
      // Order matters: applyFilters reads the events that queryEvents fills, and buildViewModels
      // reads the filteredEvents that applyFilters fills.
      queryEvents();
      applyFilters();
      buildViewModels();
    }
  }

  @Override
  public void detach() {
    super.detach();
    realm.close();
    viewModels = null;
    filteredViewModels = null;
    clubFilter = null;
    locationFilter = null;
  }
}
