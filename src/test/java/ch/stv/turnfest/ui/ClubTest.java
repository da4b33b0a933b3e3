/*
 * Drives the club screens through real activities against the stub server. openClub syncs the
 * festival data, opens the club screen from its home tile and taps clubs by name. The helpers at
 * the end run the custom event editor, its location picker and its date and time dialogs, and hand
 * each activity's result back with receiveResult. The server records push registrations and custom
 * events, which the tests read to check what the app sent.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferencesStore;
import app.clubresults.ClubResultsFragment;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.ui.club.ClubActivity;
import ch.stv.turnfest.ui.event.custom.CustomEventActivity;
import ch.stv.turnfest.ui.map.locations.LocationsActivity;
import ch.stv.wyland23.R;

import club.ClubSyncRepository;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My club: clubs followed with push, their events and results, custom club events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClubTest extends AppTestSupport {

    /**
     * Clubs are tapped in the order given, each through row, which only finds rows the list
     * currently holds as children.
     */
    private ClubActivity openClub(String... clubs) {
        syncFestival();
        ClubActivity club = open(homeTile(ClubActivity.class));
        for (String name : clubs) {
            row(club.findViewById(R.id.clubList), name).performClick();
        }
        return club;
    }

    @Test
    public void twoChosenClubsShowTheirEventsAndResultsAndAreRegisteredForPush() {
        ClubActivity club = openClub("TV Beispielwil Aktive", "STV Musterhausen Aktive");
        // Waits for two registrations, one per tap. The second carries both clubs, ids 101 and
        // 103, joined by a comma.
        waitFor(() -> server.getPushRegistrations().size() == 2);
        Map<String, String> push = server.getPushRegistrations().get(1);
        assertEquals("101,103", push.get("club_ids"));
        // The push user id must be the OneSignal device's id, and the same club ids must also go
        // out as OneSignal tags.
        assertEquals(OneSignal.getDeviceState().getUserId(), push.get("user_id"));
        assertEquals("101,103", OneSignal.getSentTags().get("club_ids"));
        // The events tab must show entries of the chosen clubs; the club that was not chosen, TV
        // Beispielwil Damen, must not appear.
        club.findViewById(R.id.tabEvents).performClick();
        waitFor(() -> shown(club).containsAll(List.of("Meier Lukas", "Keller Jonas")));
        assertFalse(shown(club).toString().contains("TV Beispielwil Damen"));
        club.findViewById(R.id.tabResults).performClick();
        // Result rows read rank then name, and 3. Baumann Mia must be absent from the chosen
        // clubs' results.
        waitFor(() -> shown(club).containsAll(List.of("1. Meier Lukas", "2. Keller Jonas")));
        assertFalse(shown(club).contains("3. Baumann Mia"));
    }

    @Test
    public void withNoClubChosenTheEventsAndResultsAreEmpty() {
        ClubActivity club = openClub();
        // One loop checks both tabs. Each waits for the tab's adapter to be set before reading its
        // count of zero.
        for (int tab : new int[] {R.id.tabEvents, R.id.tabResults}) {
            club.findViewById(tab).performClick();
            RecyclerView list = club.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void allClubsAreOfferedSortedAndAnEleventhIsRefused() {
        // All twelve clubs in the order the list is expected to show them. Only the first eleven
        // are tapped.
        String[] clubs = {"DTV Lindenberg Damen", "STV Bergtal Aktive", "STV Musterhausen Aktive",
                "STV Sonnenhalde Aktive", "STV Talwiesen Jugend", "TV Beispielwil Aktive", "TV Beispielwil Damen",
                "TV Grünau Jugend", "TV Hinterdorf Aktive", "TV Oberfeld Damen", "TV Rosenau Aktive", "TV Seeblick Jugend"};
        ClubActivity club = openClub(Arrays.copyOf(clubs, 11));
        // The eleventh tap is refused with the limit toast, leaving ten followed club ids.
        assertEquals(club.getString(R.string.club_selection_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(10, koin(ClubSyncRepository.class).getClubIds().size());
        // The list still offers all twelve clubs. Their names are shown texts 3 to 14, after the
        // three texts shown above the list.
        assertEquals(12, ((RecyclerView) club.findViewById(R.id.clubList)).getAdapter().getItemCount());
        assertEquals(List.of(clubs), shown(club).subList(3, 15));
    }

    @Test
    public void anOpenedNotificationLandsOnTheClubResultsAndOneInForegroundIsNotShown() throws Exception {
        syncFestival();
        // Follows club 101 directly through the repository, without the club screen.
        koin(ClubSyncRepository.class).setClubIds(List.of(101));
        OSNotification notification = new OSNotification(new JSONObject().put("club_id", 101));
        OSNotificationReceivedEvent arriving = new OSNotificationReceivedEvent(notification);
        // The foreground handler must complete the event and show nothing: getShownNotification is
        // null.
        OneSignal.getNotificationWillShowInForegroundHandler().notificationWillShowInForeground(arriving);
        assertTrue(arriving.isCompleted());
        assertNull(arriving.getShownNotification());
        // Opening the notification for club 101 starts the club screen, which must land on its
        // results fragment.
        OneSignal.getNotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(notification));
        ClubActivity club = open(nextStartedActivity());
        waitFor(() -> shown(club).contains("1. Meier Lukas"));
        assertTrue(club.getSupportFragmentManager().findFragmentById(R.id.clubContainer) instanceof ClubResultsFragment);
    }

    @Test
    public void aCustomEventIsCreatedChangedAndDeleted() {
        ClubActivity club = tapAddInTheEventsOfAClubLoggedIn();
        // Creates the event; the server then holds it as its only custom event.
        edit(club, custom -> fill(custom, "Vereinsversammlung"));
        assertEquals("Vereinsversammlung", server.getCustomEvents().get(0).get("title").getAsString());
        ViewGroup events = club.findViewById(R.id.recyclerView);
        // Tapping the row reopens the editor on that event, and only the title is changed before
        // saving.
        row(events, "Vereinsversammlung").performClick();
        edit(club, custom -> {
            ((EditText) custom.findViewById(R.id.titleInput)).setText("Generalversammlung");
            custom.findViewById(R.id.saveButton).performClick();
        });
        assertEquals("Generalversammlung", server.getCustomEvents().get(0).get("title").getAsString());
        row(events, "Generalversammlung").performClick();
        // Deleting removes the event from the server and, once the result is handed back, from the
        // list.
        edit(club, custom -> custom.findViewById(R.id.deleteButton).performClick());
        assertTrue(server.getCustomEvents().isEmpty());
        assertFalse(shown(club).contains("Generalversammlung"));
    }

    @Test
    public void savingWithAnEmptyTitleIsRefused() {
        tapAddInTheEventsOfAClubLoggedIn();
        CustomEventActivity custom = open(nextStartedActivity());
        // An empty title with every other field set must be refused with a toast, keep the editor
        // open and send nothing.
        fill(custom, "");
        assertEquals(custom.getString(R.string.custom_event_error_input), ShadowToast.getTextOfLatestToast());
        assertFalse(custom.isFinishing());
        assertTrue(server.getCustomEvents().isEmpty());
    }

    @Test
    public void leavingTheEditScreenWhileItSavesDropsTheAnswerWithoutACrash() throws Exception {
        tapAddInTheEventsOfAClubLoggedIn();
        ActivityController<CustomEventActivity> custom = Robolectric.buildActivity(CustomEventActivity.class, nextStartedActivity()).setup();
        fill(custom.get(), "Vereinsversammlung");
        // Destroys the editor while its save is still in flight.
        custom.pause().stop().destroy();
        // The sleep and idle let the server's answer arrive and its callbacks run on the main
        // looper after the destroy.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Any error RxJava could hand to no subscriber would be in crashes, so an empty list means
        // the late answer was dropped without one.
        assertEquals(List.of(), crashes);
    }

    /** Logs in as club 101, follows it, opens its events and taps "add" there. */
    private ClubActivity tapAddInTheEventsOfAClubLoggedIn() {
        koin(PreferencesStore.class).setClubLoginId(101);
        ClubActivity club = openClub("TV Beispielwil Aktive");
        club.findViewById(R.id.tabEvents).performClick();
        // The add button is looked up until it exists, because the events tab builds it after the
        // click.
        waitFor(() -> club.findViewById(R.id.add) != null);
        club.findViewById(R.id.add).performClick();
        return club;
    }

    /** Fills in the custom event (location from the picker, date and time from their dialogs) and saves it. */
    private static void fill(CustomEventActivity custom, String title) {
        ((EditText) custom.findViewById(R.id.titleInput)).setText(title);
        ((EditText) custom.findViewById(R.id.infoInput)).setText("Im Festzelt");
        // The location comes from LocationsActivity: tapping a row sets its result, and handBack
        // delivers that result to the editor.
        custom.findViewById(R.id.locationText).performClick();
        LocationsActivity locations = open(nextStartedActivity());
        row(locations.findViewById(R.id.recyclerView), "Wettkampfhalle Nord").performClick();
        handBack(custom, locations);
        custom.findViewById(R.id.dateText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so this is 11 June 2027.
        date.updateDate(2027, 5, 11);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted work before the next field is tapped, so getLatestDialog
        // then returns the time dialog.
        shadowOf(Looper.getMainLooper()).idle();
        custom.findViewById(R.id.timeText).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, so this is 06:30.
        time.updateTime(6, 30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        custom.findViewById(R.id.saveButton).performClick();
    }

    /** Opens the CustomEventActivity the club screen started, acts in it and hands its result back once it is done. */
    private static void edit(ClubActivity club, Consumer<CustomEventActivity> action) {
        CustomEventActivity custom = open(nextStartedActivity());
        action.accept(custom);
        // The editor finishes itself once its save or delete completes, and its result is read
        // only after that.
        waitFor(custom::isFinishing);
        handBack(club, custom);
    }

    private static void handBack(Activity to, Activity from) {
        // Delivers from's result code and data to the activity to, matched to the pending request
        // by from's starting intent, as the system would on return.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
