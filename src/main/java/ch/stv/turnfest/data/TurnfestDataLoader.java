/*
 * Runs the startup sync: it ensures a user API token exists, then downloads festival data into the
 * local Realm database and the preferences store, and reports one outcome through SyncCallback.
 * Control goes start → initUser on an IO thread → loadContent, which fetches the config, sponsor
 * groups and folders in order → loadEvents, which refetches only the club, location and schedule
 * data whose cache key changed. The preferences store is shared state: the config stored first is
 * what loadEvents reads, and the cache keys saved last decide what the next run skips.
 */
package ch.stv.turnfest.data;

import android.content.Context;

import api.TurnfestService;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.ClubResponse;
import ch.stv.turnfest.data.model.Folder;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.SponsorGroup;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.wyland23.R;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferencesStore;

import app.sync.TurnfestSyncRepository;

import timber.log.Timber;

public final class TurnfestDataLoader {
  private final Context context;
  private final TurnfestSyncRepository dataManager;
  private final TurnfestService turnfestService;
  private final PreferencesStore store;
  /**
   * Optional; each notify method checks it for null, so a run without a callback still stores data
   * but reports nothing.
   */
  private SyncCallback callback;

  public TurnfestDataLoader(
      Context context, TurnfestSyncRepository dataManager, TurnfestService turnfestService) {
    this.context = context;
    this.dataManager = dataManager;
    this.turnfestService = turnfestService;
    // Taken from the repository, so this loader and the repository's sync methods share one
    // preferences store.
    this.store = dataManager.getPreferences();
  }

  /**
   * concatArray subscribes to each part only after the previous one completes, so the config is
   * stored before the others fetch; the first error skips the rest and loadEvents.
   */
  private void loadContent() {
    Completable.concatArray(syncTurnfestConfig(), syncSponsorGroups(), syncFolders())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::loadEvents, error -> onLoadContentError(this, error));
  }

  private static void onLoadContentError(TurnfestDataLoader loader, Throwable error) {
    Timber.e(error, "Failed to load content");
    loader.notifyFailure();
  }

  @SuppressWarnings("ConstantConditions")
  private void loadEvents() {
    TurnfestConfig config = store.getTurnfestConfig();
    // Keys saved by the last successful run, or null before the first one.
    TurnfestConfig.CacheKeys keys = store.getZeitplanCacheKeys();
    List<Completable> completables = new ArrayList<>();

    if (keys == config.getCacheKeys()) {
      notifySuccess();
      return;
    }

    // Only reload the parts whose stored cache key is missing or differs from the current config.
    List<Completable> infra = new ArrayList<>();
    // A sync is queued when there are no stored keys, the stored key is null, or it differs from
    // the config's key; on a first run keys is null and all eight syncs are queued, while if only
    // the "anlagen" key changed, only syncLocations is.
    if (keys == null || keys.getVerein() == null || !keys.getVerein().equals(config.getCacheKeys().getVerein())) {
      infra.add(syncClubs());
    }
    if (keys == null || keys.getAnlagen() == null || !keys.getAnlagen().equals(config.getCacheKeys().getAnlagen())) {
      infra.add(syncLocations());
    }
    // merge runs the queued syncs in parallel; an empty list completes at once.
    completables.add(Completable.merge(infra));

    List<Completable> events = new ArrayList<>();
    if (keys == null || keys.getEwkZeitplanung() == null || !keys.getEwkZeitplanung().equals(config.getCacheKeys().getEwkZeitplanung())) {
      events.add(dataManager.syncSingleEvents());
    }
    if (keys == null || keys.getVwkZeitplanung() == null || !keys.getVwkZeitplanung().equals(config.getCacheKeys().getVwkZeitplanung())) {
      events.add(dataManager.syncClubEvents());
    }
    if (keys == null || keys.getLmmZeitplanung() == null || !keys.getLmmZeitplanung().equals(config.getCacheKeys().getLmmZeitplanung())) {
      events.add(dataManager.syncAthleticsEvents());
    }
    if (keys == null || keys.getTwkZeitplanung() == null || !keys.getTwkZeitplanung().equals(config.getCacheKeys().getTwkZeitplanung())) {
      events.add(dataManager.syncTeamEvents());
    }
    if (keys == null || keys.getSpieleZeitplanung() == null || !keys.getSpieleZeitplanung().equals(config.getCacheKeys().getSpieleZeitplanung())) {
      events.add(dataManager.syncGameEvents());
    }
    if (keys == null || keys.getEvent() == null || !keys.getEvent().equals(config.getCacheKeys().getEvent())) {
      events.add(dataManager.syncGeneralEvents());
    }

    // Queued after the clubs-and-locations merge, so schedule syncs start only once those are
    // written.
    completables.add(Completable.merge(events));
    // defer delays saveCacheKeys until concat reaches it, so keys are stored only after every
    // queued sync succeeded; a direct call would store them while the chain is built, and a failed
    // part would be skipped next run.
    completables.add(Completable.defer(() -> saveCacheKeys(this, config)));

    // Resubscribed on the IO thread because this method runs on the main thread after
    // loadContent's observeOn.
    Completable.concat(completables)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::notifySuccess, error -> onLoadEventsError(this, error));
  }

  private static Completable saveCacheKeys(TurnfestDataLoader loader, TurnfestConfig config) {
    loader.store.setZeitplanCacheKeys(config.getCacheKeys());
    return Completable.complete();
  }

  private static void onLoadEventsError(TurnfestDataLoader loader, Throwable error) {
    Timber.e(error, "Failed to load events");
    loader.notifyFailure();
  }

  private Completable syncFolders() {
    return turnfestService
        .getFolders()
        .map(
            folders -> {
              // Each sync opens and closes its own Realm instance on the IO thread running the
              // map.
              Realm realm = Realm.getDefaultInstance();
              realm.beginTransaction();
              // Delete and copy share one transaction, so the server list replaces the stored
              // folders in a single commit.
              realm.delete(Folder.class);
              realm.copyToRealm(folders);
              realm.commitTransaction();
              realm.close();
              return folders;
            })
        .ignoreElements();
  }

  private Completable syncLocations() {
    return turnfestService
        .getLocations()
        .map(
            locations -> {
              Realm realm = Realm.getDefaultInstance();
              realm.beginTransaction();
              // Only server locations are removed; rows flagged as user locations survive the
              // refresh.
              realm.where(Location.class).equalTo("userLocation", Boolean.FALSE).findAll().deleteAllFromRealm();
              realm.copyToRealm(locations);
              realm.commitTransaction();
              realm.close();
              return locations;
            })
        .ignoreElements();
  }

  private Completable syncSponsorGroups() {
    return turnfestService
        .getSponsorGroups()
        .map(
            sponsorGroups -> {
              Realm realm = Realm.getDefaultInstance();
              realm.beginTransaction();
              realm.delete(SponsorGroup.class);
              realm.copyToRealm(sponsorGroups);
              realm.commitTransaction();
              realm.close();
              return sponsorGroups;
            })
        .ignoreElements();
  }

  private Completable syncTurnfestConfig() {
    return turnfestService
        .getFestival()
        .map(
            turnfestConfig -> {
              // The config goes to the preferences store, not Realm; loadEvents reads it from
              // there.
              store.setTurnfestConfig(turnfestConfig);
              return turnfestConfig;
            })
        .ignoreElements();
  }

  private void notifyFailure() {
    if (callback != null) {
      callback.onFailure();
    }
  }

  private void notifySuccess() {
    store.setConfigLoaded();
    if (callback != null) {
      callback.onSuccess();
    }
  }

  /**
   * Returns true if a token is already stored or the request succeeds; false on a non-success HTTP
   * status. IO and JSON errors are thrown to the Single in start and reach its error handler.
   */
  private boolean initUser() throws IOException, JSONException {
    if (store.getApiToken() != null) {
      store.setUserId(store.getUserId());
      return true;
    }

    OkHttpClient client = new OkHttpClient();
    FormBody body =
        new FormBody.Builder()
            .add("festival_id", context.getString(R.string.TURNFEST_ID))
            .build();
    Request request =
        new Request.Builder()
            .post(body)
            .addHeader("Authorization", "Bearer " + context.getString(R.string.ADMIN_TOKEN))
            .url(context.getString(R.string.URL_INIT_USER))
            .build();
    // Blocking call, which is why start runs it on the IO scheduler.
    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

    if (response.isSuccessful()) {
      // Expects a string "token" and an int "id"; a missing key throws JSONException.
      JSONObject object = new JSONObject(response.body().string());
      store.setApiToken(object.getString("token"));
      store.setUserId(object.getInt("id"));
      return true;
    }

    response.close();
    return false;
  }

  private Completable syncClubs() {
    return turnfestService
        .getClubs()
        .map(
            (ClubResponse clubResponse) -> {
              Realm realm = Realm.getDefaultInstance();
              realm.beginTransaction();
              realm.delete(Club.class);
              realm.copyToRealm(clubResponse.getClubs());
              realm.commitTransaction();
              realm.close();
              return clubResponse.getClubs();
            })
        .ignoreElements();
  }

  private static void onInitUserError(TurnfestDataLoader loader, Throwable error) {
    Timber.e(error, "Failed to init user");
    loader.notifyFailure();
  }

  @SuppressWarnings("ConstantConditions")
  private static Boolean initUserWithToken(TurnfestDataLoader loader) throws Exception {
    return loader.initUser();
  }

  /**
   * The Boolean is not checked here, so content loading starts whatever initUser returned.
   */
  private static void onInitUserSuccess(TurnfestDataLoader loader, Boolean loggedIn) {
    loader.loadContent();
    Timber.i("Data loaded");
  }

  private static void onInitUserWithTokenError(TurnfestDataLoader loader, Throwable error) {
    Timber.e(error, "Failed to init user");
    loader.notifyFailure();
  }

  @SuppressWarnings("ConstantConditions")
  private static Boolean initUserWithoutToken(TurnfestDataLoader loader) throws Exception {
    return loader.initUser();
  }

  /**
   * Used when start found no token: false means a non-success response, and the run ends in
   * failure.
   */
  private static void onInitUserResult(TurnfestDataLoader loader, Boolean loggedIn) {
    if (loggedIn) {
      loader.loadContent();
    } else {
      loader.notifyFailure();
    }
  }

  public final void setCallback(SyncCallback callback) {
    this.callback = callback;
  }

  /**
   * Reads the token on the calling thread, then runs initUser on the IO scheduler and handles its
   * result on the main thread.
   */
  public final void start() {
    if (store.getApiToken() == null) {
      Single.fromCallable(() -> initUserWithoutToken(this))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(loggedIn -> onInitUserResult(this, loggedIn), error -> onInitUserError(this, error));
    } else {
      Single.fromCallable(() -> initUserWithToken(this))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(loggedIn -> onInitUserSuccess(this, loggedIn), error -> onInitUserWithTokenError(this, error));
    }
  }

  /**
   * Each start run ends in one of these two calls, on the Android main thread.
   */
  public interface SyncCallback {
    void onFailure();

    void onSuccess();
  }
}
