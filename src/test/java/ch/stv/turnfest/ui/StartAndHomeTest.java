/*
 * Covers the start screen's first sync and its navigation to the main screen, plus the main
 * screen's countdown, help panel and menu tiles, under Robolectric against the local API server.
 * The main looper is advanced by hand to follow the delayed navigation across a pause. A stopped
 * server forces the retry dialog.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.single.SingleEvent;
import ch.stv.turnfest.ui.main.MainActivity;
import ch.stv.turnfest.ui.map.MapActivity;
import ch.stv.turnfest.ui.start.StartActivity;
import ch.stv.wyland23.R;

import io.realm.Realm;

import java.time.Duration;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends AppTestSupport {

    @Test
    public void startSyncStoresTheFestivalThenOpensMain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Realm realm = Realm.getDefaultInstance();
        // More than one club, location and single event must be stored from the served data.
        assertTrue(realm.where(Club.class).count() > 1);
        assertTrue(realm.where(Location.class).count() > 1);
        assertTrue(realm.where(SingleEvent.class).count() > 1);
    }

    @Test
    public void leavingDuringTheSplashDelayOpensMainOnReturn() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // the sync is done once the delayed navigation waits in the queue
        waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 1000);
        start.pause().stop();
        // Two seconds of looper time run the delayed task while the screen is stopped, yet no
        // activity may start then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Coming back must open main, so a navigation skipped while the screen was stopped is made
        // up on return.
        start.start().resume();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedStartShowsRetryAndRetryReachesMain() {
        // With the server stopped the sync fails, and the test waits for the start screen's
        // dialog.
        server.stop();
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.btn_retry),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A new server on the default port answers the retry; issued tokens sit in a static map,
        // so any token obtained before still counts.
        server = ApiServer.start();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCountsDownShowsHelpAndOpensTheTappedScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String countdown = ((TextView) main.findViewById(R.id.countdownText)).getText().toString();
        // Each unit may be singular or plural, hence the optional letter after Tag, Stunde, Minute
        // and Sekunde.
        assertTrue(countdown, countdown.matches("\\d+ Tage?, \\d+ Stunden?, \\d+ Minuten?, \\d+ Sekunden?"));
        DateTime festival = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss")
                .parseDateTime(main.getString(R.string.festival_date));
        // A day-and-time period keeps days from being folded into months: for a festival 40 days
        // and 3 hours away, the countdown must start with 40 and a space.
        int days = new Period(DateTime.now(), festival, PeriodType.dayTime()).getDays();
        assertTrue(countdown, countdown.startsWith(days + " "));
        assertEquals(View.VISIBLE, main.findViewById(R.id.helpLayout).getVisibility());
        ViewGroup menu = main.findViewById(R.id.menuGrid);
        View mapTile = null;
        // Tiles are matched by a tag holding the class name of the screen they open.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (MapActivity.class.getName().equals(menu.getChildAt(i).getTag())) {
                mapTile = menu.getChildAt(i);
            }
        }
        assertNotNull(mapTile);
        mapTile.performClick();
        // Read from main's own shadow, so only an activity that main started is seen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
    }
}
