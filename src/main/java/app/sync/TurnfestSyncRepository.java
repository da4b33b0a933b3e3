package app.sync;

import api.TurnfestService;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.CustomEvent;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.MediaEntry;
import ch.stv.turnfest.data.model.NewsEntry;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.athletics.AthleticsEvent;
import ch.stv.turnfest.data.model.event.club.IxbeDor;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.TalvoTia;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import eb.a_2;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import la.b_2;
import la.i_2;

import app.prefs.FileDataHandler;
import app.prefs.PreferencesStore;

/**
 * Keeps the local Realm copies of events and results in step with the service, and holds the
 * stored config, cache keys, cache version and club ids.
 */
public final class TurnfestSyncRepository {

    private final TurnfestService service;
    private final PreferencesStore preferences;
    private final FileDataHandler fileHandler;

    public TurnfestSyncRepository(
            TurnfestService turnfestService,
            PreferencesStore preferencesHelper,
            FileDataHandler fileDataHandler
    ) {
        service = turnfestService;
        preferences = preferencesHelper;
        fileHandler = fileDataHandler;
    }

    /**
     * Fetches the game results, unwraps the list and writes it to Realm. The other sync methods
     * follow the same pattern for their own type.
     */
    private b_2 syncGameResults() {
        return service
                .gameResults()
                .j(it -> gameResultsOf(it))
                .j(results -> saveGameResults(this, results))
                .i();
    }

    private b_2 syncAthleticsResults() {
        return service
                .athleticsResults()
                .j(it -> athleticResultsOf(it))
                .j(results -> saveAthleticsResults(this, results))
                .i();
    }

    public b_2 syncAthleticsEvents() {
        return service
                .athleticsEvents()
                .j(it -> athleticEventsOf(it))
                .j(events -> saveAthleticsEvents(this, events))
                .i();
    }

    public b_2 syncGeneralEvents() {
        return service
                .events()
                .j(events -> saveGeneralEvents(this, events))
                .i();
    }

    public b_2 syncSingleEvents() {
        return service
                .singleEvents()
                .j(it -> singleEventsOf(it))
                .j(events -> saveSingleEvents(this, events))
                .i();
    }

    private b_2 syncSingleResults() {
        return service
                .singleResults()
                .j(it -> singleResultsOf(it))
                .j(results -> saveSingleResults(this, results))
                .i();
    }

    public b_2 syncClubEvents() {
        return service
                .clubEvents()
                .j(it -> clubEventsOf(it))
                .j(events -> saveClubEvents(this, events))
                .i();
    }

    public b_2 syncGameEvents() {
        return service
                .gameEvents()
                .j(it -> gameEventsOf(it))
                .j(events -> saveGameEvents(this, events))
                .i();
    }

    public b_2 syncTeamEvents() {
        return service
                .teamEvents()
                .j(it -> teamEventsOf(it))
                .j(events -> saveTeamEvents(this, events))
                .i();
    }


    private b_2 syncTeamResults() {
        return service
                .teamResults()
                .j(it -> teamResultsOf(it))
                .j(results -> saveTeamResults(this, results))
                .i();
    }

    private b_2 syncClubResults() {
        return service
                .clubResults()
                .j(it -> clubResultsOf(it))
                .j(results -> saveClubResults(this, results))
                .i();
    }

    /**
     * Fetches the Turnfest config and stores it in the preferences, where syncAll reads it.
     */
    public b_2 fetchConfig() {
        return service
                .turnfestConfig()
                .j(config -> saveConfig(this, config))
                .i();
    }

    public i_2<GeneralEvent> addEvent(
            CustomEvent event
    ) {
        return service
                .addNewEvent(event)
                .s(a_2.b());
    }


    public i_2<GeneralEvent> updateEvent(
            long id,
            CustomEvent event
    ) {
        return service
                .updateEvent(id, event)
                .s(a_2.b());
    }


    public b_2 deleteEvent(
            long id
    ) {
        return service
                .deleteEvent(id)
                .j(a_2.b());
    }

    public PreferencesStore getPreferences() {
        return preferences;
    }

    public i_2<List<NewsEntry>> fetchNewsFeed() {
        return service
                .newsFeed()
                .s(a_2.b());
    }

    public i_2<List<MediaEntry>> fetchMediaFeed() {
        return service
                .mediaFeed()
                .s(a_2.b());
    }

    public int getCacheVersion() {
        return preferences.getCacheVersion();
    }

    public void setCacheVersion(int version) {
        preferences.setCacheVersion(version);
    }

    /**
     * A cache version of 0 is treated as "not set", so resetCacheVersion makes this return false.
     */
    public boolean hasCacheVersion() {
        return preferences.getCacheVersion() != 0;
    }

    public void resetCacheVersion() {
        preferences.setCacheVersion(0);
    }

    public List<Integer> getClubIds() {
        // The cast is unchecked: whatever object was last written to this file is returned as a
        // list of ids.
        return (List<Integer>) fileHandler.read("ClubIds.data");
    }

    public void setClubIds(List<Integer> clubIds) {
        fileHandler.write(clubIds, "ClubIds.data");
    }

    private static Object saveCacheKeys(TurnfestSyncRepository repository,
                                        TurnfestConfig turnfestConfig) {
        // This stores the keys of the given config, not the keys fetched by any individual sync.
        repository.preferences.setCacheKeys(turnfestConfig.getCacheKeys());
        return b_2.b();
    }

    // Refetches every result list whose stored cache key is missing or differs from the config,
    // then stores the config's cache keys.
    public b_2 syncAll() {
        TurnfestConfig turnfestConfig = preferences.getTurnfestConfig();
        // The config must already be stored, normally by fetchConfig, before this runs; otherwise
        // this throws immediately.
        Objects.requireNonNull(turnfestConfig);
        TurnfestConfig.CacheKeys currentKeys = preferences.getCacheKeys();
        List<b_2> syncs = new ArrayList<>();
        // A result list is refetched when its stored key is missing or differs from the config's
        // key, and skipped only when both are present and equal. For example, a stored EwkRang of
        // "a" against a config value of "b" refetches single results, while "a" against "a" skips
        // them. When no keys were ever stored, all five lists are refetched.
        if ((currentKeys == null ? null : currentKeys.getEwkRang()) != null
                && !Objects.equals(currentKeys.getEwkRang(),
                turnfestConfig.getCacheKeys().getEwkRang())) syncs.add(
                syncSingleResults());
        else if ((currentKeys == null ? null : currentKeys.getEwkRang()) == null) syncs.add(
                syncSingleResults());
        if ((currentKeys == null ? null : currentKeys.getVwkRang()) != null
                && !Objects.equals(currentKeys.getVwkRang(),
                turnfestConfig.getCacheKeys().getVwkRang())) syncs.add(
                syncClubResults());
        else if ((currentKeys == null ? null : currentKeys.getVwkRang()) == null) syncs.add(
                syncClubResults());
        if ((currentKeys == null ? null : currentKeys.getTwkRang()) != null
                && !Objects.equals(currentKeys.getTwkRang(),
                turnfestConfig.getCacheKeys().getTwkRang())) syncs.add(
                syncTeamResults());
        else if ((currentKeys == null ? null : currentKeys.getTwkRang()) == null) syncs.add(
                syncTeamResults());
        if ((currentKeys == null ? null : currentKeys.getLmmRang()) != null
                && !Objects.equals(currentKeys.getLmmRang(),
                turnfestConfig.getCacheKeys().getLmmRang())) syncs.add(
                syncAthleticsResults());
        else if ((currentKeys == null ? null : currentKeys.getLmmRang()) == null) syncs.add(
                syncAthleticsResults());
        if ((currentKeys == null ? null : currentKeys.getSpieleRang()) != null
                && !Objects.equals(currentKeys.getSpieleRang(),
                turnfestConfig.getCacheKeys().getSpieleRang())) syncs.add(
                syncGameResults());
        else if ((currentKeys == null ? null : currentKeys.getSpieleRang()) == null) syncs.add(
                syncGameResults());

        // The config's keys are stored as the last step of the chain, so the next call compares
        // against the keys of this sync.
        return b_2.d(b_2.f(syncs),
                        b_2.e(() -> saveCacheKeys(TurnfestSyncRepository.this,
                                turnfestConfig)))
                .j(a_2.b());
    }

    private static List athleticEventsOf(TurnfestService.AthleticsEventsResponse it) {
        return it.getEvents();
    }

    /**
     * The favorite flags, locations and clubs are filled in on the detached objects before they
     * are written, so the written rows already carry them. The same order is used by every save
     * method for events.
     */
    private static List saveAthleticsEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, AthleticsEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        // The instance is closed only after the write, and the same list is returned for the next
        // step in the chain.
        realm.n0((it) -> copyAthleticsEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    /**
     * Writes the events for one type; each copy method below does the same for its own class.
     */
    private static void copyAthleticsEvents(List events, Realm it) {
        it.m0(AthleticsEvent.class);
        it.C0(events);
    }

    private static List athleticResultsOf(TurnfestService.AthleticsResultsResponse it) {
        return it.getResults();
    }

    /**
     * Results only get clubs attached; unlike events, they carry no favorite flag and no location.
     */
    private static List saveAthleticsResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.n0((it) -> copyAthleticsResults(results, (Realm) it));
        realm.close();
        return results;
    }
    private static void copyAthleticsResults(List results, Realm it) {
        it.m0(AthleticsResult.class);
        it.C0(results);
    }

    private  static List clubEventsOf(TurnfestService.ClubEventsResponse it) {
        return it.getEvents();
    }

    private  static List saveClubEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, IxbeDor.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.n0((it) -> copyClubEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    private  static void copyClubEvents(List events, Realm it) {
        it.m0(IxbeDor.class);
        it.C0(events);
    }

    private  static List clubResultsOf(TurnfestService.ClubResultsResponse it) {
        return it.getResults();
    }

    private  static List saveClubResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.n0((it) -> copyClubResults(results, (Realm) it));
        realm.close();
        return results;
    }

    private  static void copyClubResults(List results, Realm it) {
        it.m0(TalvoTia.class);
        it.C0(results);
    }

    private  static List gameEventsOf(TurnfestService.GameEventsResponse it) {
        return it.getEvents();
    }

    private  static List saveGameEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, GameEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.n0((it) -> copyGameEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    private  static void copyGameEvents(List events, Realm it) {
        it.m0(GameEvent.class);
        it.C0(events);
    }


    private  static List gameResultsOf(TurnfestService.GameResultsResponse it) {
        return it.getResults();
    }

    private  static List saveGameResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.n0((it) -> copyGameResults(results, (Realm) it));
        realm.close();
        return results;
    }
    private  static void copyGameResults(List results, Realm it) {
        it.m0(GameResult.class);
        it.C0(results);
    }

    /**
     * The general events response is already a list, so this chain has no unwrapping step.
     */
    private  static List saveGeneralEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, GeneralEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.n0((it) -> copyGeneralEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    private  static void copyGeneralEvents(List events, Realm it) {
        it.m0(GeneralEvent.class);
        it.C0(events);
    }

    private  static List singleEventsOf(TurnfestService.SingleEventsResponse it) {
        return it.getEvents();
    }

    private  static List saveSingleEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, SingleEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.n0((it) -> copySingleEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    private  static void copySingleEvents(List events, Realm it) {
        it.m0(SingleEvent.class);
        it.C0(events);
    }

    private  static List singleResultsOf(TurnfestService.SingleResultsResponse it) {
        return it.getResults();
    }

    private  static List saveSingleResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.n0((it) -> copySingleResults(results, (Realm) it));
        realm.close();
        return results;
    }

    private  static void copySingleResults(List results, Realm it) {
        it.m0(SingleResult.class);
        it.C0(results);
    }

    private static List teamEventsOf(TurnfestService.TeamEventsResponse it) {
        return it.getEvents();
    }

    private static List saveTeamEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, TeamEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.n0((it) -> copyTeamEvents(events, (Realm) it));
        realm.close();
        return events;
    }

    private static void copyTeamEvents(List events, Realm it) {
        it.m0(TeamEvent.class);
        it.C0(events);
    }

    private static List teamResultsOf(TurnfestService.TeamResultsResponse it) {
        return it.getResults();
    }

    private static List saveTeamResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.n0((it) -> copyTeamResults(results, (Realm) it));
        realm.close();
        return results;
    }

    private static void copyTeamResults(List results, Realm it) {
        it.m0(TeamResult.class);
        it.C0(results);
    }

    /**
     * The config is returned unchanged so the chain can continue with it after it is stored.
     */
    private static TurnfestConfig saveConfig(TurnfestSyncRepository repository, TurnfestConfig turnfestConfig) {
        repository.preferences.setTurnfestConfig(turnfestConfig);
        return turnfestConfig;
    }

    /**
     * Looks up each event's club by its club id in the stored clubs.
     */
    private void attachClubs(Realm realm, List<? extends Event> events) {
        for (Event event : events) {
            Club club = (Club) realm.where(Club.class).h("id", event.getClubId()).q();
            // Events whose club is not stored get the unknown club, so every event leaves with a
            // non-null club.
            if (club == null) {
                event.setClub(Club.unknownClub());
            } else {
                event.setClub(club);
            }
        }
    }

    // A location matches either by its id or by its anlage_id.
    private void attachLocations(Realm realm, List<? extends Event> events) {
        for (Event event : events) {
            Location location = (Location) realm.where(Location.class)
                    .h("id", event.getLocationId())
                    .v()
                    .h("anlage_id", event.getLocationId())
                    .q();
            // A location id of 0 always yields the unknown location, even when a stored row has id
            // or anlage_id 0.
            if (location != null && event.getLocationId() != 0) {
                event.setLocation(location);
            } else {
                // Falling back to the unknown location means every event leaves this loop with a
                // non-null location.
                event.setLocation(Location.unknownLocation());
            }
        }
    }

    // Carries the favorite flag of already stored events over to the freshly loaded ones.
    private void markFavorites(Realm realm, List<? extends Event> events, Class<? extends Event> type) {
        RealmResults favorites = realm.where(type).g("favorite", Boolean.TRUE).p();
        // With no stored favorites there is nothing to carry over, so the id list is not built.
        if (favorites.isEmpty()) {
            return;
        }
        List<Long> favoriteIds = new ArrayList<>();
        for (Event favorite : (RealmResults<Event>) favorites) {
            favoriteIds.add(Long.valueOf(favorite.getId()));
        }
        // Favorites are only ever set here, never cleared. An event that is no longer among the
        // stored favorites keeps whatever flag it arrived with.
        for (Event event : events) {
            if (favoriteIds.contains(event.getId())) {
                event.setFavorite(true);
            }
        }
    }

    /**
     * Looks up each result's club by its club id in the stored clubs.
     */
    private void attachClubsToResults(Realm realm, List<? extends Result> results) {
        for (Result result : results) {
            Club club = (Club) realm.where(Club.class).i("id", result.getClubId()).q();
            // As with events, results whose club is not stored get the unknown club rather than
            // null.
            if (club == null) {
                result.setClub(Club.unknownClub());
            } else {
                result.setClub(club);
            }
        }
    }
}
