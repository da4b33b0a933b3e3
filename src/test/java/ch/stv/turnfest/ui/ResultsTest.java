/*
 * Drives the results screens under Robolectric against the local API server: the overview, its
 * refresh, the category lists, their filters and both searches. Refreshes are judged by the
 * request paths the server logs after a given index. The server hashes each cache key in GET
 * festival from its data file, so a key changes only when that file does.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.data.model.result.athletics.AthleticsResult;
import ch.stv.turnfest.data.model.result.club.ClubResult;
import ch.stv.turnfest.data.model.result.game.GameResult;
import ch.stv.turnfest.data.model.result.single.SingleResult;
import ch.stv.turnfest.data.model.result.team.TeamResult;
import ch.stv.turnfest.ui.category.CategoryActivity;
import ch.stv.turnfest.ui.detail.DetailActivity;
import ch.stv.turnfest.ui.filter.FilterActivity;
import ch.stv.turnfest.ui.result.ResultActivity;
import ch.stv.turnfest.ui.result.list.ResultListActivity;
import ch.stv.wyland23.R;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Results overview, results sync and results lists, from the home menu's "results" tile. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTestSupport {

    /**
     * Returns once the progress bar is gone, which the tests take as the end of the results load.
     */
    private ResultActivity openResults() {
        syncFestival();
        ResultActivity results = open(homeTile(ResultActivity.class));
        waitFor(() -> results.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return results;
    }

    /**
     * Taps the kind button, then the named category; each step's started intent is opened before
     * the next step.
     */
    private ResultListActivity openList(int kindButton, String category) {
        ResultActivity results = openResults();
        results.findViewById(kindButton).performClick();
        CategoryActivity categories = open(nextStartedActivity());
        row(categories.findViewById(R.id.recyclerView), category).performClick();
        return open(nextStartedActivity());
    }

    @Test
    public void refreshLoadsAllFiveKindsThenNoneWithUnchangedKeys() {
        ResultActivity results = openResults();
        Realm realm = Realm.getDefaultInstance();
        for (Class<?> kind : new Class<?>[] {ClubResult.class, SingleResult.class, TeamResult.class,
                GameResult.class, AthleticsResult.class}) {
            // The raw Class cast lets each kind pass to realm.where; every kind must hold at least
            // one row after the first load.
            assertTrue(kind.getName(), realm.where((Class) kind).count() > 0);
        }
        // Only requests after this index are compared. With the data unchanged each key hashes as
        // before, so the refresh fetches the festival alone.
        int before = server.getRequests().size();
        shadowOf(results).clickMenuItem(R.id.refresh);
        waitFor(() -> results.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(List.of("/api/festival"), paths(before));
    }

    @Test
    public void aFailedRankingStoresNoKeysSoTheNextRefreshFetchesItAgain() throws Exception {
        // A temp copy of the data can be rewritten without touching the default folder. The old
        // port is reused so the app's requests still reach the server.
        Path data = Files.createTempDirectory("apidata");
        for (Path file : Files.newDirectoryStream(Paths.get(ApiServer.DEFAULT_DATA_DIR))) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        int port = server.getPort();
        server.stop();
        server = ApiServer.start(port, data);
        ResultActivity results = openResults();
        // Rewritten after the first load, twk_rang.json hashes to a new key, so each refresh
        // fetches the ranking and shows the load error.
        Files.write(data.resolve("twk_rang.json"), "[]".getBytes());
        // Two rounds show that the failed ranking's key was not stored; had it been, the second
        // refresh would request only the festival.
        for (int i = 0; i < 2; i++) {
            int before = server.getRequests().size();
            shadowOf(results).clickMenuItem(R.id.refresh);
            waitFor(() -> results.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(List.of("/api/festival", "/api/stv/twk/rang"), paths(before));
            assertEquals(results.getString(R.string.results_load_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void filteringByAClubShowsOnlyItsResults() {
        ResultListActivity list = openList(R.id.singleButton, "K6");
        list.findViewById(R.id.clubFilter).performClick();
        // STV Talwiesen, which has several results, is offered exactly once, and other clubs such
        // as TV Seeblick stay on offer.
        List<String> offered = shown(filter(list, "STV Talwiesen"));
        assertEquals(1, Collections.frequency(offered, "STV Talwiesen"));
        assertTrue(offered.contains("TV Seeblick"));
        List<String> shown = shown(list);
        // Ranks 2 and 3 keep their place from the whole category once Graf Nina's club is filtered
        // out.
        assertTrue(shown.containsAll(List.of("2. Frei Lea", "3. Wyss Sara")));
        assertFalse(shown.contains("1. Graf Nina"));
    }

    @Test
    public void disciplineAndClubFiltersCombine() {
        ResultListActivity list = openList(R.id.gameButton, "Herren");
        list.findViewById(R.id.disciplineFilter).performClick();
        filter(list, "Volleyball");
        assertTrue(shown(list).containsAll(List.of("1. TV Rosenau Aktive 2", "2. STV Sonnenhalde Aktive 1")));
        assertFalse(shown(list).contains("1. TV Beispielwil Aktive 1"));
        list.findViewById(R.id.clubFilter).performClick();
        // The club filter narrows the volleyball rows: the Sonnenhalde team goes and the Rosenau
        // team stays.
        filter(list, "TV Rosenau");
        assertTrue(shown(list).contains("1. TV Rosenau Aktive 2"));
        assertFalse(shown(list).contains("2. STV Sonnenhalde Aktive 1"));
    }

    @Test
    public void searchFindsAResultByPartOfANameAndOpensItsDetail() {
        ResultActivity results = openResults();
        results.findViewById(R.id.search).performClick();
        ((EditText) results.findViewById(R.id.search_src_text)).setText("eie");
        assertTrue(shown(results).toString(), shown(results).contains("1. Meier Lukas"));
        row(results.findViewById(R.id.searchList), "1. Meier Lukas").performClick();
        DetailActivity detail = open(nextStartedActivity());
        assertTrue(shown(detail).get(0).contains("Lukas Meier"));
    }

    @Test
    public void theListsSearchOpensTheDetailOfTheResultFound() {
        ResultListActivity list = openList(R.id.singleButton, "K6");
        list.findViewById(R.id.search).performClick();
        ((EditText) list.findViewById(R.id.search_src_text)).setText("wyss");
        assertFalse(shown(list).contains("1. Graf Nina"));
        row(list.findViewById(R.id.recyclerView), "3. Wyss Sara").performClick();
        DetailActivity detail = open(nextStartedActivity());
        assertTrue(shown(detail).get(0).contains("Sara Wyss"));

        // a filter chosen after the search ends it: a tap opens the row of the filtered list
        list.findViewById(R.id.clubFilter).performClick();
        filter(list, "STV Talwiesen");
        row(list.findViewById(R.id.recyclerView), "3. Wyss Sara").performClick();
        assertTrue(shown(open(nextStartedActivity())).get(0).contains("Sara Wyss"));
    }

    @Test
    public void anAthleticsTeamWithoutARankingIsListed() {
        ResultListActivity list = openList(R.id.athleticsButton, "Aktive");
        assertTrue(shown(list).containsAll(List.of("1. TV Hinterdorf Aktive", "STV Sonnenhalde Aktive")));
    }

    /** Chooses the value in the FilterActivity the list opened and hands its answer back to the list. */
    private static FilterActivity filter(ResultListActivity list, String value) {
        FilterActivity filter = open(nextStartedActivity());
        row(filter.findViewById(R.id.recyclerView), value).performClick();
        // Robolectric does not route activity results by itself, so the filter's result code and
        // intent are handed to the list as the answer to the filter's intent.
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        return filter;
    }

    /**
     * Collects the path of each request the server logged from index from onwards, oldest first.
     */
    private List<String> paths(int from) {
        List<String> paths = new ArrayList<>();
        for (Map<String, String> request : server.getRequests().subList(from, server.getRequests().size())) {
            paths.add(request.get("path"));
        }
        return paths;
    }
}
