/*
 * Loads published locations from Realm, sorted by title, and turns them into the heading-and-row
 * list shown by a LocationsView. Every rebuild follows the same path: an optional case-insensitive
 * title search in filterLocations, a split into user and event locations in partitionLocations,
 * then buildItems, which adds a heading per non-empty group, applies the id filter and pushes the
 * list to the view. A Realm change listener reruns this path whenever the query results change.
 * setAvailableLocationIds and setShowUserLocations do not rebuild by themselves, so values set
 * after attachView show only at the next rebuild.
 */
package app.locations;

import android.content.Context;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Location;
import ch.stv.wyland23.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

/**
 * Keeps a Realm open only between attachView and detach; detach drops items, so each attach
 * queries its own Realm.
 */
public final class LocationsPresenter
  extends MvpPresenter<LocationsView>
{
  /**
   * Ids a location must have to be listed; an empty list lists every location. buildItems asserts
   * it is non-null once any group has locations.
   */
  private List<Integer> availableLocationIds;
  private final Context context;
  /**
   * Latest split of the current, possibly searched, results; null until the first partition.
   */
  private List<? extends Location> eventLocations;
  /**
   * Last list pushed to the view; null before the first build and after detach.
   */
  private List<LocationItem> items;
  private Realm realm;
  /**
   * Live query kept so detach can remove its listener and clearSearch can repartition the full
   * set.
   */
  private RealmResults<Location> results;
  /**
   * Null means no search is active.
   */
  private String searchQuery;
  /**
   * Starts false, so user locations are left out until this is enabled.
   */
  private boolean showUserLocations;
  private List<? extends Location> userLocations;

  public LocationsPresenter(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  /**
   * The user heading and rows come first, only when enabled and non-empty; the event heading and
   * rows follow. A heading is added even if the id filter then drops all of its rows. Example:
   * event locations with ids 1, 2 and 3 and available ids [2] give the event heading plus the row
   * for id 2.
   */
  private final void buildItems() {
    items = new ArrayList<>();
    
    if (showUserLocations) {
        if (userLocations != null) {
          Intrinsics.checkNotNull(userLocations);

          if (!userLocations.isEmpty()) {
            LocationItem.Factory factory = LocationItem.FACTORY;
            String title = context.getString(R.string.locations_user);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.locations_user)");
            items.add(factory.fromTitle(title));

            List<? extends Location> userLocationList = userLocations;
            Intrinsics.checkNotNull(userLocationList);
            
            for (Location location : userLocationList) {
              Intrinsics.checkNotNull(availableLocationIds);

              if (availableLocationIds.isEmpty()) {
                items.add(factory.fromLocation(location));
              } else {
                if (availableLocationIds.contains(location.getId())) {
                    items.add(factory.fromLocation(location));
                }
              }
            }
          }
      }
    }

    if (eventLocations != null) {
      Intrinsics.checkNotNull(eventLocations);

      if (!eventLocations.isEmpty()) {
        LocationItem.Factory factory = LocationItem.FACTORY;
        String title = context.getString(R.string.locations_event);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.locations_event)");

        items.add(factory.fromTitle(title));
        List<? extends Location> eventLocationList = eventLocations;

        Intrinsics.checkNotNull(eventLocationList);

        for (Location location : eventLocationList) {
          Intrinsics.checkNotNull(availableLocationIds);

          if (availableLocationIds.isEmpty()) {
            items.add(factory.fromLocation(location));
          } else {
            if (availableLocationIds.contains(location.getId())) {
                items.add(factory.fromLocation(location));
            }
          }
        }
      }
    }

    // A view must be attached, since getView is asserted non-null.
    LocationsView view = getView();
    Intrinsics.checkNotNull(view);

    List<LocationItem> items = this.items;
    Intrinsics.checkNotNull(items);

    view.showLocations(items);
  }

  private final void filterLocations() {
    RealmResults<Location> results = this.results;

    Intrinsics.checkNotNull(results);
    // Filters the full results rather than the last filtered list, so each new query starts from
    // every published location.
    Observable.fromIterable(results).filter(location -> matchesSearch(LocationsPresenter.this, location)).toList().subscribe(list -> partitionLocations(list));
  }

  private static final boolean matchesSearch(LocationsPresenter presenter, Location location) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    Intrinsics.checkNotNullParameter(location, "location");

    String title = location.getTitle();
    Intrinsics.checkNotNull(title);
    String titleLower = title.toLowerCase();
    Intrinsics.checkNotNullExpressionValue(titleLower, "this as java.lang.String).toLowerCase()");

    String searchQuery = presenter.searchQuery;
    Intrinsics.checkNotNull(searchQuery);
    String searchLower = searchQuery.toLowerCase();
    Intrinsics.checkNotNullExpressionValue(searchLower, "this as java.lang.String).toLowerCase()");

    // Both sides are lowercased first, so the match ignores case, and an empty query matches every
    // title. Example: the query Stage finds the title Main stage.
    return kotlin.text.StringsKt.contains(titleLower, searchLower, false);
  }

  private final void loadLocations() {
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    
    // Keeps only locations whose published field equals 1, ordered by title.
    RealmResults loadedResults = realm.where(Location.class).equalTo("published", 1).sort("title").findAll();
    results = loadedResults;
    Intrinsics.checkNotNull(loadedResults);

    loadedResults.addChangeListener((RealmChangeListener<RealmResults>)(changedResults -> {
        LocationsPresenter.onResultsChanged(LocationsPresenter.this, changedResults);
    }));
    // Initial build; later builds come from the change listener.
    partitionLocations(results);
  }

  /**
   * Keeps an active search applied when the data changes; otherwise it rebuilds from all results.
   */
  private static final void onResultsChanged(LocationsPresenter presenter, RealmResults it) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");

    if (presenter.searchQuery != null) {
      presenter.filterLocations();
    } else {
      presenter.partitionLocations(presenter.results);
    }
  }

  private final void partitionLocations(List<? extends Location> locations) {
    Intrinsics.checkNotNull(locations);
    // These streams use no scheduler, so both lists are set on this thread before buildItems reads
    // them. Every location lands in exactly one group, since isEventLocation is the negation of
    // isUserLocation.
    Observable.fromIterable(locations).filter(location -> isUserLocation(location)).toList().subscribe(userList -> setUserLocations(LocationsPresenter.this, userList));

    Observable.fromIterable(locations).filter(location -> isEventLocation(location)).toList().subscribe(eventList -> setEventLocations(LocationsPresenter.this, eventList));
    buildItems();
  }

  private static final boolean isUserLocation(Location it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.isUserLocation();
  }

  private static final void setEventLocations(LocationsPresenter presenter, List eventLocations) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    presenter.eventLocations = eventLocations;
  }

  private static final void setUserLocations(LocationsPresenter presenter, List userLocations) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    presenter.userLocations = userLocations;
  }

  private static final boolean isEventLocation(Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    return !location.isUserLocation();
  }

  @Override
  public void detach() {
    super.detach();
    if (results != null) {
      Intrinsics.checkNotNull(results);
      results.removeAllChangeListeners();
    }
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    // Requires an earlier attachView, which opened this Realm.
    realm.close();
    items = null;
  }

  public void attachView(LocationsView mvpView) {
    Intrinsics.checkNotNullParameter(mvpView, "mvpView");
    super.attach(mvpView);
    realm = Realm.getDefaultInstance();
    if (items == null)
    {
      // Queries and registers the listener on this attach's Realm.
      loadLocations();
    }
    else
    {
      List<LocationItem> items = this.items;
      
      Intrinsics.checkNotNull(items);
      mvpView.showLocations(items);
    }
  }

  public final void deleteLocation(int position) {
    List<LocationItem> items = this.items;
    
    Intrinsics.checkNotNull(items);

    LocationItem item = items.get(position);
    // Only location rows holding a user location are deleted; headings and event locations are
    // ignored. The position indexes the last built list.
    if (item.getType() == 1) {
      Location location = item.getLocation();
      Intrinsics.checkNotNull(location);

      if (location.isUserLocation()) {
        Realm realm = this.realm;
        Intrinsics.checkNotNull(realm);
        // Realm writes need a transaction. The commit changes the live results, and the change
        // listener from loadLocations picks that up to rebuild the list.
        realm.beginTransaction();
        location.deleteFromRealm();

        realm.commitTransaction();
      }
    }
  }

  public final void clearSearch() {
    searchQuery = null;
    // Rebuilds from the unfiltered results without running any search.
    partitionLocations(results);
  }

  public final void setSearchQuery(String searchQuery) {
    Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
    this.searchQuery = searchQuery;
    filterLocations();
  }

  public final void setAvailableLocationIds(int[] availableLocationIds) {
    Intrinsics.checkNotNullParameter(availableLocationIds, "availableLocationIds");

    // Copies the ids into a boxed list so buildItems can use contains; an empty array turns the id
    // filter off.
    this.availableLocationIds = new ArrayList<>();
    int length = availableLocationIds.length;
    int index = 0;

    while (index < length) {
      int locationId = availableLocationIds[index];
      ++index;
      this.availableLocationIds.add(locationId);
    }
  }

  public final void setShowUserLocations(boolean showUserLocations) {
    // Does not rebuild; the next rebuild picks this value up.
    this.showUserLocations = showUserLocations;
  }
}
