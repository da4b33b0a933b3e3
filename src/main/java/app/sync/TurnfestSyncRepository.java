/*
 * Downloads festival data from a remote service and mirrors it into the local Realm database and
 * into preferences. Each sync method fetches one schedule or ranking and unwraps its list. It then
 * gives every item a club, and events also a location and their stored favorite flag, before
 * replacing all stored rows of that type in one transaction. syncAll reads the stored festival
 * config and cache keys when it is subscribed to, refetches only the rankings whose keys changed
 * or are missing, and saves the new keys only after all of those finish. Event creation, update
 * and deletion and the news and media feeds go straight to the service on the io scheduler without
 * touching Realm, while club ids are kept in a file and the club login id in preferences.
 */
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
import ch.stv.turnfest.data.model.event.club.ClubEvent;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;

import app.prefs.FileDataHandler;
import app.prefs.PreferencesStore;

public final class TurnfestSyncRepository {

    private final TurnfestService service;
    /**
     * Holds the festival config, the stored ranking cache keys and the club login id; fetchConfig
     * writes the config, and syncAll reads it along with the keys and later writes new keys.
     */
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
     * Every ranking sync follows this shape: fetch, unwrap the list, attach clubs and store it,
     * then ignoreElements drops the list so callers only see completion or an error. There is no
     * subscribeOn here, so these private syncs run on the io scheduler set in syncChangedResults.
     */
    private Completable syncGameResults() {
        return service
                .getGameRanking()
                .map(it -> gameResultsOf(it))
                .map(results -> saveGameResults(this, results))
                .ignoreElements();
    }

    private Completable syncAthleticsResults() {
        return service
                .getAthleticsRanking()
                .map(it -> athleticResultsOf(it))
                .map(results -> saveAthleticsResults(this, results))
                .ignoreElements();
    }

    /**
     * Event syncs use the same fetch, unwrap and save chain but set no scheduler of their own, so
     * the Realm work in the save step runs on whatever thread the service observable emits on.
     */
    public Completable syncAthleticsEvents() {
        return service
                .getAthleticsSchedule()
                .map(it -> athleticEventsOf(it))
                .map(events -> saveAthleticsEvents(this, events))
                .ignoreElements();
    }

    /**
     * getEvents already yields the list itself, so there is no unwrapping step before saving.
     */
    public Completable syncGeneralEvents() {
        return service
                .getEvents()
                .map(events -> saveGeneralEvents(this, events))
                .ignoreElements();
    }

    public Completable syncSingleEvents() {
        return service
                .getSingleSchedule()
                .map(it -> singleEventsOf(it))
                .map(events -> saveSingleEvents(this, events))
                .ignoreElements();
    }

    private Completable syncSingleResults() {
        return service
                .getSingleRanking()
                .map(it -> singleResultsOf(it))
                .map(results -> saveSingleResults(this, results))
                .ignoreElements();
    }

    public Completable syncClubEvents() {
        return service
                .getClubSchedule()
                .map(it -> clubEventsOf(it))
                .map(events -> saveClubEvents(this, events))
                .ignoreElements();
    }

    public Completable syncGameEvents() {
        return service
                .getGameSchedule()
                .map(it -> gameEventsOf(it))
                .map(events -> saveGameEvents(this, events))
                .ignoreElements();
    }

    public Completable syncTeamEvents() {
        return service
                .getTeamSchedule()
                .map(it -> teamEventsOf(it))
                .map(events -> saveTeamEvents(this, events))
                .ignoreElements();
    }


    private Completable syncTeamResults() {
        return service
                .getTeamRanking()
                .map(it -> teamResultsOf(it))
                .map(results -> saveTeamResults(this, results))
                .ignoreElements();
    }

    private Completable syncClubResults() {
        return service
                .getClubRanking()
                .map(it -> clubResultsOf(it))
                .map(results -> saveClubResults(this, results))
                .ignoreElements();
    }

    /**
     * Stores the festival config through saveConfig; syncAll fails with a NullPointerException
     * until some config has been stored this way.
     */
    public Completable fetchConfig() {
        return service
                .getFestival()
                .map(config -> saveConfig(this, config))
                .ignoreElements();
    }

    /**
     * The GeneralEvent the service returns is passed through as is and is not written to Realm.
     */
    public Observable<GeneralEvent> addEvent(
            CustomEvent event
    ) {
        return service
                .createEvent(event)
                .subscribeOn(Schedulers.io());
    }


    public Observable<GeneralEvent> updateEvent(
            long id,
            CustomEvent event
    ) {
        return service
                .updateEvent(id, event)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Like addEvent and updateEvent, only the remote call is made; the local GeneralEvent rows
     * stay unchanged until the next general event sync.
     */
    public Completable deleteEvent(
            long id
    ) {
        return service
                .deleteEvent(id)
                .subscribeOn(Schedulers.io());
    }

    public PreferencesStore getPreferences() {
        return preferences;
    }

    public Observable<List<NewsEntry>> fetchNewsFeed() {
        return service
                .getNews()
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<MediaEntry>> fetchMediaFeed() {
        return service
                .getMedia()
                .subscribeOn(Schedulers.io());
    }

    public int getClubLoginId() {
        return preferences.getClubLoginId();
    }

    public void setClubLoginId(int clubId) {
        preferences.setClubLoginId(clubId);
    }

    /**
     * A club login id of 0 is treated as "not set", so resetClubLoginId makes this return false.
     */
    public boolean hasClubLoginId() {
        return preferences.getClubLoginId() != 0;
    }

    public void resetClubLoginId() {
        preferences.setClubLoginId(0);
    }

    /**
     * Returns whatever FileDataHandler reads from ClubIds.data, cast unchecked to a list of
     * integers; setClubIds writes to the same file name.
     */
    public List<Integer> getClubIds() {
        return (List<Integer>) fileHandler.read("ClubIds.data");
    }

    public void setClubIds(List<Integer> clubIds) {
        fileHandler.write(clubIds, "ClubIds.data");
    }

    /**
     * Runs only after every queued ranking sync has completed, so new keys are recorded only for a
     * run in which every queued ranking downloaded. Completable.fromCallable discards the returned
     * value; only the preference write matters.
     */
    private static Object saveCacheKeys(TurnfestSyncRepository repository,
                                        TurnfestConfig turnfestConfig) {
        repository.preferences.setRangCacheKeys(turnfestConfig.getCacheKeys());
        return Completable.complete();
    }

    // Refetches every result list whose stored cache key is missing or differs from the config,
    // then stores the config's cache keys.
    public Completable syncAll() {
        // defer postpones reading the config and cache keys until subscription, so each
        // subscription compares against the preferences as they are at that moment. It also turns
        // a missing config into an onError for the subscriber instead of an exception thrown from
        // syncAll.
        return Completable.defer(this::syncChangedResults);
    }

    private Completable syncChangedResults() {
        TurnfestConfig turnfestConfig = preferences.getTurnfestConfig();
        Objects.requireNonNull(turnfestConfig);
        // This is null before any cache keys have been saved; then every null-safe check below
        // yields null and all five rankings are queued.
        TurnfestConfig.CacheKeys currentKeys = preferences.getRangCacheKeys();
        List<Completable> syncs = new ArrayList<>();
        // Example: a stored ewkRang of "a" against a config value of "b" takes the first branch, a
        // stored null takes the second, and "b" against "b" queues nothing. The config's keys are
        // read only when a stored key exists. The same pattern repeats for vwkRang, twkRang,
        // lmmRang and spieleRang with the club, team, athletics and game rankings.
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

        // merge subscribes to all queued syncs at once and completes when all do, or fails on the
        // first error. concatArray starts the cache key write only after that success, so a failed
        // run keeps the old keys and queues the same rankings again next time. With an empty list,
        // merge completes at once and only the keys are written.
        return Completable.concatArray(Completable.merge(syncs),
                        Completable.fromCallable(() -> saveCacheKeys(TurnfestSyncRepository.this,
                                turnfestConfig)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unwraps the service's list container; the raw List is passed to the save step unchanged.
     */
    private static List athleticEventsOf(TurnfestService.AthleticsEventList it) {
        return it.getEvents();
    }

    /**
     * Enrichment runs before the transaction because copyAthleticsEvents deletes every stored
     * AthleticsEvent, and with them the favorite flags that markFavorites reads. One Realm
     * instance serves both the lookups and the write, and it is closed before the list is passed
     * on.
     */
    private static List saveAthleticsEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, AthleticsEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        // executeTransaction runs synchronously on this thread, commits on success and cancels if
        // the lambda throws, leaving the old rows in place.
        realm.executeTransaction((it) -> copyAthleticsEvents(events, it));
        // Closed on the thread that opened it, since Realm instances are bound to their thread;
        // the returned list is the one passed in, not the managed copies that copyToRealm creates.
        realm.close();
        return events;
    }

    /**
     * Deleting and copying inside one transaction replaces the whole table at once, so readers
     * never see an empty or half-filled set of athletics events.
     */
    private static void copyAthleticsEvents(List events, Realm realm) {
        realm.delete(AthleticsEvent.class);
        realm.copyToRealm(events);
    }

    private static List athleticResultsOf(TurnfestService.AthleticsResultList it) {
        return it.getResults();
    }

    /**
     * Results get clubs only; favorites and locations are applied to events alone.
     */
    private static List saveAthleticsResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.executeTransaction((it) -> copyAthleticsResults(results, it));
        realm.close();
        return results;
    }
    private static void copyAthleticsResults(List results, Realm realm) {
        realm.delete(AthleticsResult.class);
        realm.copyToRealm(results);
    }

    private  static List clubEventsOf(TurnfestService.ClubEventList it) {
        return it.getEvents();
    }

    /**
     * Club events go through the same steps in the same order as in saveAthleticsEvents: enrich,
     * replace, close.
     */
    private  static List saveClubEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, ClubEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.executeTransaction((it) -> copyClubEvents(events, it));
        realm.close();
        return events;
    }

    private  static void copyClubEvents(List events, Realm realm) {
        realm.delete(ClubEvent.class);
        realm.copyToRealm(events);
    }

    private  static List clubResultsOf(TurnfestService.ClubResultList it) {
        return it.getResults();
    }

    private  static List saveClubResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.executeTransaction((it) -> copyClubResults(results, it));
        realm.close();
        return results;
    }

    private  static void copyClubResults(List results, Realm realm) {
        realm.delete(ClubResult.class);
        realm.copyToRealm(results);
    }

    private  static List gameEventsOf(TurnfestService.GameEventList it) {
        return it.getEvents();
    }

    /**
     * markFavorites looks only at stored GameEvent rows here, so favorite flags never carry over
     * between event types.
     */
    private  static List saveGameEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, GameEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.executeTransaction((it) -> copyGameEvents(events, it));
        realm.close();
        return events;
    }

    private  static void copyGameEvents(List events, Realm realm) {
        realm.delete(GameEvent.class);
        realm.copyToRealm(events);
    }


    private  static List gameResultsOf(TurnfestService.GameResultList it) {
        return it.getResults();
    }

    private  static List saveGameResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.executeTransaction((it) -> copyGameResults(results, it));
        realm.close();
        return results;
    }
    private  static void copyGameResults(List results, Realm realm) {
        realm.delete(GameResult.class);
        realm.copyToRealm(results);
    }

    /**
     * General events arrive already unwrapped from getEvents but are enriched and replaced just
     * like the other event types.
     */
    private  static List saveGeneralEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, GeneralEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.executeTransaction((it) -> copyGeneralEvents(events, it));
        realm.close();
        return events;
    }

    private  static void copyGeneralEvents(List events, Realm realm) {
        realm.delete(GeneralEvent.class);
        realm.copyToRealm(events);
    }

    private  static List singleEventsOf(TurnfestService.SingleEventList it) {
        return it.getEvents();
    }

    private  static List saveSingleEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, SingleEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.executeTransaction((it) -> copySingleEvents(events, it));
        realm.close();
        return events;
    }

    private  static void copySingleEvents(List events, Realm realm) {
        realm.delete(SingleEvent.class);
        realm.copyToRealm(events);
    }

    private  static List singleResultsOf(TurnfestService.SingleResultList it) {
        return it.getResults();
    }

    private  static List saveSingleResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.executeTransaction((it) -> copySingleResults(results, it));
        realm.close();
        return results;
    }

    private  static void copySingleResults(List results, Realm realm) {
        realm.delete(SingleResult.class);
        realm.copyToRealm(results);
    }

    private static List teamEventsOf(TurnfestService.TeamEventList it) {
        return it.getEvents();
    }

    /**
     * Team events follow the same order as the other saves: favorites, locations, clubs, then the
     * replacing transaction.
     */
    private static List saveTeamEvents(TurnfestSyncRepository repository, List events) {
        Realm realm = Realm.getDefaultInstance();
        repository.markFavorites(realm, events, TeamEvent.class);
        repository.attachLocations(realm, events);
        repository.attachClubs(realm, events);
        realm.executeTransaction((it) -> copyTeamEvents(events, it));
        realm.close();
        return events;
    }

    private static void copyTeamEvents(List events, Realm realm) {
        realm.delete(TeamEvent.class);
        realm.copyToRealm(events);
    }

    private static List teamResultsOf(TurnfestService.TeamResultList it) {
        return it.getResults();
    }

    /**
     * Team results, like the other results, get clubs only before their table is replaced.
     */
    private static List saveTeamResults(TurnfestSyncRepository repository, List results) {
        Realm realm = Realm.getDefaultInstance();
        repository.attachClubsToResults(realm, results);
        realm.executeTransaction((it) -> copyTeamResults(results, it));
        realm.close();
        return results;
    }

    private static void copyTeamResults(List results, Realm realm) {
        realm.delete(TeamResult.class);
        realm.copyToRealm(results);
    }

    /**
     * Returns the config so that map has a value to emit; fetchConfig discards it through
     * ignoreElements.
     */
    private static TurnfestConfig saveConfig(TurnfestSyncRepository repository, TurnfestConfig turnfestConfig) {
        repository.preferences.setTurnfestConfig(turnfestConfig);
        return turnfestConfig;
    }

    /**
     * Looks up each event's club by id in the local Club table, one query per event. Events whose
     * club is not stored get Club.unknownClub() rather than null, so every saved event carries a
     * club.
     */
    private void attachClubs(Realm realm, List<? extends Event> events) {
        for (Event event : events) {
            Club club = realm.where(Club.class).equalTo("id", event.getClubId()).findFirst();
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
            Location location = realm.where(Location.class)
                    .equalTo("id", event.getLocationId())
                    .or()
                    .equalTo("anlage_id", event.getLocationId())
                    .findFirst();
            // A location id of 0 always gives the unknown location, even if some Location row
            // matched the query, for example one whose anlage_id is 0.
            if (location != null && event.getLocationId() != 0) {
                event.setLocation(location);
            } else {
                event.setLocation(Location.unknownLocation());
            }
        }
    }

    // Carries the favorite flag of already stored events over to the freshly loaded ones.
    private void markFavorites(Realm realm, List<? extends Event> events, Class<? extends Event> type) {
        // Reads only rows of the given type that are flagged as favorite; if none are stored there
        // is nothing to carry over, and the new list is left as fetched.
        RealmResults favorites = realm.where(type).equalTo("favorite", Boolean.TRUE).findAll();
        if (favorites.isEmpty()) {
            return;
        }
        List<Long> favoriteIds = new ArrayList<>();
        // The ids are gathered into a list, so each contains call scans all favorite ids; the loop
        // below only sets the flag on matching events and never clears it.
        for (Event favorite : (RealmResults<Event>) favorites) {
            favoriteIds.add(Long.valueOf(favorite.getId()));
        }
        for (Event event : events) {
            if (favoriteIds.contains(event.getId())) {
                event.setFavorite(true);
            }
        }
    }

    /**
     * Same lookup as attachClubs, but for results: a result whose club id has no stored Club gets
     * Club.unknownClub().
     */
    private void attachClubsToResults(Realm realm, List<? extends Result> results) {
        for (Result result : results) {
            Club club = realm.where(Club.class).equalTo("id", result.getClubId()).findFirst();
            if (club == null) {
                result.setClub(Club.unknownClub());
            } else {
                result.setClub(club);
            }
        }
    }
}
