/*
 * Each test runs against its own copy of the stub server's data directory, served on the port of
 * the server AppTestSupport started. A test can therefore change files without touching the shared
 * data. sync drives the loader through its callback. The server's request log, cut at a count
 * taken before a sync, shows which paths that sync called.
 */
package ch.stv.turnfest.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import ch.stv.turnfest.AppTestSupport;
import app.prefs.PreferencesStore;
import app.sync.TurnfestSyncRepository;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.turnfest.data.model.result.team.TeamResult;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up sync against the stub API server: only parts whose cache keys changed reload. */
@RunWith(RobolectricTestRunner.class)
public class TurnfestDataLoaderTest extends AppTestSupport {

    private Path data;
    private PreferencesStore store;
    private TurnfestDataLoader loader;
    private TurnfestSyncRepository repository;

    @Before
    public void setUp() throws Exception {
        // Copies every file of the default data into a fresh temporary directory that the tests
        // may edit.
        data = Files.createTempDirectory("apidata");
        try (Stream<Path> files = Files.list(Paths.get(ApiServer.DEFAULT_DATA_DIR))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // Restarts the server on the same port, now serving the copied files.
        int port = server.getPort();
        server.stop();
        server = ApiServer.start(port, data);
        store = koin(PreferencesStore.class);
        loader = koin(TurnfestDataLoader.class);
        repository = koin(TurnfestSyncRepository.class);
    }

    @Test
    public void aSyncAfterTheFirstLoadsOnlyChangedParts() throws Exception {
        // The first sync stores the festival config, so later syncs have keys to compare against.
        assertTrue(sync());
        assertTrue(store.getTurnfestConfig() != null);

        // The request count before a sync marks where that sync's requests start in the server's
        // log.
        int before = server.getRequests().size();
        assertTrue(sync());
        // With nothing changed, the second sync requests only festival, sponsorcategory and
        // folder, in that order.
        assertEquals(List.of("festival", "sponsorcategory", "folder"), pathsSince(before));

        // Changing one schedule file makes the third sync request the same three paths plus
        // stv/ewk/zeitplanung, four in all.
        touch("ewk_zeitplanung.json");
        before = server.getRequests().size();
        assertTrue(sync());
        List<String> paths = pathsSince(before);
        assertTrue(paths.contains("stv/ewk/zeitplanung"));
        assertEquals(4, paths.size());
    }

    @Test
    public void failedSyncKeepsOldKeys() throws Exception {
        assertTrue(sync());
        TurnfestConfig.CacheKeys keys = store.getZeitplanCacheKeys();
        // Replacing the file with an empty JSON object makes this sync fail.
        Files.write(data.resolve("vwk_zeitplanung.json"), "{}".getBytes(StandardCharsets.UTF_8));
        assertFalse(sync());
        // The stored Zeitplan keys keep their earlier value, while the stored config already
        // differs from them.
        assertEquals(keys, store.getZeitplanCacheKeys());
        assertNotEquals(keys, store.getTurnfestConfig().getCacheKeys());
    }

    @Test
    public void resultsSyncStoresTeamResults() throws Exception {
        assertTrue(sync());
        // Fetches the config, then runs the full sync, blocking until both complete.
        repository.fetchConfig().andThen(repository.syncAll()).blockingAwait();
        Realm realm = Realm.getDefaultInstance();
        TeamResult result = realm.where(TeamResult.class).equalTo("clubId", 102).findFirst();
        assertEquals("Gerätekombination", result.getDisciplines().get(0));
        assertEquals(1, result.getRanking().getRank());
        assertEquals(102, result.getClub().getId());
        realm.close();
    }

    @Test
    public void aRequestBeforeTheUserIsRegisteredCarriesNoAdminToken() {
        int before = server.getRequests().size();
        assertNotNull(repository.fetchConfig().blockingGet());
        // Index before picks the request fetchConfig made, which is the first one logged after the
        // count.
        assertNull(server.getRequests().get(before).get("authorization"));
    }

    private void touch(String file) throws Exception {
        Path path = data.resolve(file);
        // Appends a newline, so the file's content changes while the JSON it holds stays the same.
        Files.write(path, (new String(Files.readAllBytes(path), StandardCharsets.UTF_8) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private List<String> pathsSince(int from) {
        List<String> paths = new ArrayList<>();
        List<Map<String, String>> requests = server.getRequests();
        for (Map<String, String> request : requests.subList(from, requests.size())) {
            // Strips the leading /api/ so paths read as in the assertions; for example,
            // /api/festival becomes festival.
            paths.add(request.get("path").replaceFirst("^/api/", ""));
        }
        return paths;
    }

    /** Runs the loader and waits for its callback on the main looper. */
    private boolean sync() {
        // A boxed Boolean, so null means no callback yet. The array lets the anonymous callback
        // write it.
        Boolean[] outcome = new Boolean[1];
        loader.setCallback(new TurnfestDataLoader.SyncCallback() {
            @Override
            public void onFailure() {
                outcome[0] = false;
            }

            @Override
            public void onSuccess() {
                outcome[0] = true;
            }
        });
        loader.start();
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }
}
