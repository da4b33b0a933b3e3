/*
 * Checks that each of the nine tournament buttons on the game plans screen starts a view intent
 * for a web page under one live-results address, and that all nine pages differ.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.ui.event.gameplans.GamePlansActivity;
import ch.stv.wyland23.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlansTest extends AppTestSupport {

    @Test
    public void eachOfTheNineButtonsOpensItsTournamentPage() {
        // Built from the intent its home tile would start, without syncing festival data first.
        GamePlansActivity plans = Robolectric.buildActivity(GamePlansActivity.class, homeTile(GamePlansActivity.class)).setup().get();
        int[] buttons = {R.id.unihockey, R.id.schnurball, R.id.volleyball_turnerinnen, R.id.volleyball_turner,
            R.id.volleyball_mixed, R.id.korbball_turner, R.id.korbball_turnerinnen, R.id.faustball_men, R.id.faustball_senior};
        // A set, so the size check of 9 fails if any two buttons open the same page.
        Set<String> pages = new HashSet<>();
        for (int button : buttons) {
            plans.findViewById(button).performClick();
            Intent page = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The message argument shows the address that failed the prefix check.
            assertTrue(page.getDataString(), page.getDataString().startsWith("https://www.tournify.de/live/ktf"));
            pages.add(page.getDataString());
        }
        assertEquals(9, pages.size());
        assertTrue(pages.contains("https://www.tournify.de/live/ktfunihockey"));
    }
}
