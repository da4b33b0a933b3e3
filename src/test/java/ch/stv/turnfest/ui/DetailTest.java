/*
 * Robolectric tests that sync the festival data before each case, then walk from the home tiles
 * through list rows, buttons and menu items to event detail, result detail and the favourites
 * list. Each click starts an activity, and the test takes that intent from nextStartedActivity and
 * opens it, so the order of clicks and opens must follow the screens the app launches. One case
 * sets favourite flags directly in the default Realm before opening the list. The two helpers at
 * the end share the route from the events overview.
 */
package ch.stv.turnfest.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.data.model.event.game.GameEvent;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.ui.event.EventActivity;
import ch.stv.turnfest.ui.result.ResultActivity;
import ch.stv.wyland23.R;

import io.realm.Realm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Event and result detail, favourites, on the server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DetailTest extends AppTestSupport {

    /**
     * Runs before each test, so the names, dates and ids asserted below come from freshly synced
     * data.
     */
    @Before
    public void sync() {
        syncFestival();
    }

    @Test
    public void eventDetailShowsItsRows() {
        Activity detail = openGeneralEvent("Eröffnungsfeier");
        // The message argument prints every shown text when the check fails.
        assertTrue(shown(detail).toString(), shown(detail).containsAll(asList("Eröffnungsfeier", "11.06.2027",
                "Bühne Festplatz", "Offizielle Eröffnung des ersten Wochenendes mit Fahnenmarsch.")));
    }

    @Test
    public void resultDetailShowsItsRankingRows() {
        ResultActivity results = open(homeTile(ResultActivity.class));
        // Results load in the background, so the test waits for the progress bar to go before it
        // clicks the single button.
        waitFor(() -> results.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        results.findViewById(R.id.singleButton).performClick();
        Activity categories = open(nextStartedActivity());
        row(categories.findViewById(R.id.recyclerView), "K5").performClick();
        Activity list = open(nextStartedActivity());
        row(list.findViewById(R.id.recyclerView), "1. Meier Lukas").performClick();
        Activity detail = open(nextStartedActivity());
        List<String> rows = shown(detail);
        assertTrue(rows.toString(), rows.get(0).startsWith("1. Rang\nLukas Meier"));
        // Takes the five texts from "Note" on: the label, the total 46.10, then "Noten", "BO" and
        // 8.90. If "Note" is missing, indexOf gives -1 and subList throws.
        assertEquals(asList("Note", "46.10", "Noten", "BO", "8.90"), rows.subList(rows.indexOf("Note"), rows.indexOf("Note") + 5));
        Toolbar bar = detail.findViewById(androidx.appcompat.R.id.action_bar);
        // The favourite action is hidden on a result detail; on an event detail the next test uses
        // it.
        assertFalse(bar.getMenu().findItem(R.id.favorite).isVisible());
    }

    @Test
    public void markedFavouriteIsListedUntilUnmarked() {
        // Marks the event through the favourite item of its detail toolbar.
        shadowOf(openGeneralEvent("Turnshow")).clickMenuItem(R.id.favorite);
        Activity favorites = openFavorites();
        assertTrue(shown(favorites).contains("Turnshow"));
        row(favorites.findViewById(R.id.recyclerView), "Turnshow").performClick();
        Activity detail = open(nextStartedActivity());
        // The same item on the detail opened from favourites unmarks it.
        shadowOf(detail).clickMenuItem(R.id.favorite);
        detail.finish();
        // After the detail finishes, the favourites list must refresh on its own until the empty
        // view shows and the list is hidden.
        waitFor(() -> favorites.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favorites.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void favouritesOfEveryKindRunByStartTime() {
        // All three flags are written in one transaction, and try-with-resources closes this Realm
        // instance afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.where(SingleEvent.class).equalTo("id", 3008L).findFirst().setFavorite(true);
                r.where(GeneralEvent.class).equalTo("id", 1L).findFirst().setFavorite(true);
                r.where(GameEvent.class).equalTo("id", 8001L).findFirst().setFavorite(true);
            });
        }
        // Expected start-time order, one marked entry of each kind: the game event 8001, the
        // general event 1 and the single event 3008.
        List<String> order = asList("TV Beispielwil Aktive 1", "Eröffnungsfeier", "Wyss Sara");
        List<String> shown = shown(openFavorites());
        // retainAll drops headers and all other texts but keeps the shown order, so equality
        // checks the sequence of the three entries.
        shown.retainAll(order);
        assertEquals(order, shown);
    }

    /**
     * Goes home, events, the Rahmenprogramm kind, then the row with the given title, and returns
     * the opened detail.
     */
    private static Activity openGeneralEvent(String title) {
        EventActivity events = open(homeTile(EventActivity.class));
        row(events.findViewById(R.id.eventsRecyclerView), "Rahmenprogramm").performClick();
        Activity list = open(nextStartedActivity());
        row(list.findViewById(R.id.listRecyclerView), title).performClick();
        return open(nextStartedActivity());
    }

    private static Activity openFavorites() {
        EventActivity events = open(homeTile(EventActivity.class));
        // Favourites are a row of the events overview, not a home tile.
        row(events.findViewById(R.id.eventsRecyclerView), "Favoriten").performClick();
        return open(nextStartedActivity());
    }
}
