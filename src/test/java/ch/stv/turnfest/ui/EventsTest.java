/*
 * Robolectric tests of the events overview, its kinds and categories, and the event lists, run on
 * synced festival data. The tests move through screens by clicking rows and opening each started
 * intent. Then they check the shown texts after searches typed into the action-bar search view and
 * after filters chosen in a separate filter screen. That filter screen's result is passed back to
 * the list by hand. Two cases change the Realm first: one removes all team events, and one adds an
 * undated single event and a custom general event.
 */
package ch.stv.turnfest.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.data.model.event.team.TeamEvent;
import ch.stv.turnfest.ui.event.EventActivity;
import ch.stv.wyland23.R;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Events overview, categories and event lists, on the server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventsTest extends AppTestSupport {

    /**
     * Runs before each test, so every case starts from the synced data.
     */
    @Before
    public void sync() {
        syncFestival();
    }

    @Test
    public void overviewListsTheKindsAndSearchFindsAnEventByPartOfItsTitle() {
        EventActivity events = open(homeTile(EventActivity.class));
        assertTrue(shown(events).containsAll(asList("Rahmenprogramm", "Einzelturnen", "Teamwettkampf",
                "Vereinsturnen", "Spiele", "Leichtathletik", "Favoriten")));
        // "gottes" matches inside "Turnergottesdienst", so the search matches part of a title.
        search(events, "gottes");
        // Filtering is not instant, so the test polls until the match appears before checking that
        // kind rows and other events are gone.
        waitFor(() -> shown(events).contains("Turnergottesdienst"));
        assertFalse(shown(events).contains("Einzelturnen"));
        assertFalse(shown(events).contains("Eröffnungsfeier"));
        row(events.findViewById(R.id.eventsRecyclerView), "Turnergottesdienst").performClick();
        Intent detail = nextStartedActivity();
        assertEquals(Event.Type.GENERAL, detail.getSerializableExtra("EXTRA_EVENT_TYPE"));
        // The id default of 0 makes the check fail if the extra is missing.
        assertEquals(3L, detail.getLongExtra("EXTRA_ID", 0));
    }

    @Test
    public void kindWithoutEventsIsComingSoon() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deleting every team event leaves the Teamwettkampf kind with none.
            realm.executeTransaction(r -> r.delete(TeamEvent.class));
        }
        EventActivity events = open(homeTile(EventActivity.class));
        row(events.findViewById(R.id.eventsRecyclerView), "Teamwettkampf").performClick();
        // An empty kind starts no activity and shows the coming-soon dialog instead.
        assertNull(shadowOf(events).getNextStartedActivity());
        assertEquals(events.getString(R.string.events_coming_soon),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void categoryLeadsToItsEvents() {
        Activity list = eventList("Vereinsturnen", "Kat 3");
        assertEquals("Kat 3", list.getTitle().toString());
        assertTrue(shown(list).containsAll(asList("TV Hinterdorf Aktive", "STV Sonnenhalde Aktive")));
        // An event of another category stays out of the Kat 3 list.
        assertFalse(shown(list).contains("TV Beispielwil Aktive"));
    }

    @Test
    public void listFilteredByClubAndDateShowsOnlyThatClubsEventsOfThatDay() {
        Activity list = eventList("Einzelturnen", "K6");
        List<String> all = asList("Graf Nina", "Frei Lea", "Wyss Sara");
        assertTrue(shown(list).containsAll(all));
        // "wys" finds "Wyss Sara" although the first letter's case differs.
        search(list, "wys");
        assertFalse(shown(list).contains("Frei Lea"));
        row(list.findViewById(R.id.listRecyclerView), "Wyss Sara").performClick();
        // A row of the filtered list still opens the single event with id 3008.
        assertEquals(3008L, nextStartedActivity().getLongExtra("EXTRA_ID", 0));
        // Clearing the query restores the full category.
        search(list, "");
        assertTrue(shown(list).containsAll(all));
        // The club filter is behind the button with id sort and the date filter behind selectAll.
        // After both, Frei Lea is the only one of the three names left.
        choose(list, R.id.sort, "STV Talwiesen");
        choose(list, R.id.selectAll, day(12));
        assertTrue(shown(list).contains("Frei Lea"));
        assertFalse(shown(list).contains("Graf Nina"));
        assertFalse(shown(list).contains("Wyss Sara"));
    }

    @Test
    public void undatedEventsComeFirstAndCustomEventsAreLeftOut() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                SingleEvent undated = new SingleEvent();
                // No start time is set on this single event, which makes it the undated case.
                undated.id = 3999;
                undated.category = "K6";
                undated.firstName = "Ohne";
                undated.lastName = "Zeit";
                // The club is taken from the synced data with id 108.
                undated.club = r.where(Club.class).equalTo("id", 108).findFirst();
                undated.disciplines = new RealmList<>();
                r.copyToRealm(undated);
                GeneralEvent custom = new GeneralEvent();
                custom.id = 99;
                // This type value marks the event that the Rahmenprogramm list must leave out.
                custom.type = "custom";
                custom.title = "Eigener Termin";
                custom.startTime = 1813053600; // Tuesday 15 June 2027, 10:00 UTC: no other event that day
                custom.location = r.where(Location.class).findFirst();
                r.copyToRealm(custom);
            });
        }
        List<String> single = shown(eventList("Einzelturnen", "K6"));
        int undated = single.indexOf("Zeit Ohne");
        // The undated entry must be present and come before the 12 June date header. If that
        // header is missing, indexOf gives -1 and the check fails.
        assertTrue(single.toString(), undated >= 0 && undated < single.indexOf(day(12)));
        // Null skips the category step, because this kind opens its event list directly.
        Activity general = eventList("Rahmenprogramm", null);
        assertTrue(shown(general).contains("Turnshow"));
        assertFalse(shown(general).contains("Eigener Termin"));
        // selectAll opens the date filter, which offers 19 June but not 15 June, the custom
        // event's day.
        general.findViewById(R.id.selectAll).performClick();
        List<String> dates = shown(open(nextStartedActivity()));
        assertTrue(dates.contains(day(19)));
        assertFalse(dates.contains(day(15)));
    }

    /** A festival day as the list's date headers and date filter name it. */
    private static String day(int june) {
        // Formats with the default locale. For example, day(12) gives 12 June 2027 as the weekday
        // name, "12.", the month name and 2027.
        return new LocalDate(2027, 6, june).toString("EEEE, dd. MMMM yyyy");
    }

    /** Home, events, the kind and (where given) its category: the list shown. */
    private static Activity eventList(String kind, String category) {
        EventActivity events = open(homeTile(EventActivity.class));
        row(events.findViewById(R.id.eventsRecyclerView), kind).performClick();
        Activity next = open(nextStartedActivity());
        // Kinds with categories open a category list first, whose rows sit in recyclerView.
        if (category != null) {
            row(next.findViewById(R.id.recyclerView), category).performClick();
            next = open(nextStartedActivity());
        }
        return next;
    }

    /** Types the text into the screen's search field (opened from the action bar). */
    private static void search(Activity activity, String text) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // The menu is filled after the activity starts, so the test waits for the search item
        // before expanding it.
        waitFor(() -> bar.getMenu().findItem(R.id.search) != null);
        // The query is set without submitting, so any filtering the tests see follows from the
        // text change alone.
        bar.getMenu().findItem(R.id.search).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery(text, false);
    }

    /** Taps the filter button, picks the option in FilterActivity and hands its answer back. */
    private static void choose(Activity list, int button, String option) {
        list.findViewById(button).performClick();
        // The request is kept, because receiveResult must be given the same intent that started
        // the filter screen.
        Intent request = nextStartedActivity();
        Activity filter = open(request);
        row(filter.findViewById(R.id.recyclerView), option).performClick();
        // Robolectric does not return a finished activity's result to its caller on its own, so
        // the filter's result code and data are handed to the list explicitly.
        shadowOf(list).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
